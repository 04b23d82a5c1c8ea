/*
 * Handles the server reply to a date change by parsing it as a JSON object: a "Result" of
 * "Success" copies mdate into the date view and closes the dialog.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.util.Log
import com.android.volley.Response
import com.google.android.material.snackbar.Snackbar
import org.json.JSONException
import org.json.JSONObject

class CalanderDialogSuccess(private val click: CalendarDateListener) : Response.Listener<String> {
    override fun onResponse(response: String) {
        Log.i("VOLLEY_res","my responce>>"+response)
        try {
            val object1 = JSONObject(response)
            val msg = object1.getString("Result")
            if(msg=="Success")
            {
                click.groups.date.text = click.groups.mdate
                click.dialog.dismiss()
            }else
            {
                // Any other Result text is shown to the user as a snackbar, and the dialog stays
                // open.
                Snackbar.make(click.layout, msg, Snackbar.LENGTH_SHORT).show()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            Log.i("VOLLEY_res","my responce>>"+e)
            // A reply that is not JSON, or has no Result key, is treated like a success.
            click.groups.date.text = click.groups.mdate
            click.dialog.dismiss()

        }

    }


}
