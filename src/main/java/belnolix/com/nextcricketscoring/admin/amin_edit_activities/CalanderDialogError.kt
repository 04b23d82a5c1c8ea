/*
 * Volley error callback for a date-update request: it still copies click.groups.mdate into the
 * date view and closes the dialog.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.util.Log
import com.android.volley.Response
import com.android.volley.VolleyError

class CalanderDialogError(private val click: CalendarDateListener) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        click.dialog.dismiss()
        Log.i("VOLLEY_res","my responce>>"+error)
        click.groups.date.text = click.groups.mdate
        click.dialog.dismiss()
    }
}
