/*
 * Sends the hide request for the confirmed player and refreshes the team dialog on success. It
 * shows the progress layout and posts to hidePlayer with the row's id. On any reply it toasts the
 * raw body, closes the list dialog and asks the activity to rebuild it through Showteam1dialoge.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.widget.Toast
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import org.json.JSONException
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant

internal class ActivityPlayerDeatils_Showteam1dialoge_4_1(val itemClickListener: ActivityPlayerDeatils_Showteam1dialoge_4, val position: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, j: Int) {
        dialog.cancel()
        /*progressbar show*/
        itemClickListener.process.element.visibility = View.VISIBLE
        /*layout no list hide*/
        itemClickListener.nolist.element.visibility = View.GONE
        val requestQueue = Volley.newRequestQueue(itemClickListener.deatils)

        // The player id comes from listT1 at the captured position and is appended to the path
        // rather than sent as a parameter.
        val url = Constant.hidePlayer + itemClickListener.listT1[position].id
        val stringRequest = ActivityPlayerDeatils_Showteam1dialoge_4_1_stringRequest_1(this,url, Request.Method.POST, url, Response.Listener<String> { response ->
            Log.i("VOLLEY_res", "my responce>>$response")
            try {
                // Any server reply counts as success, and its raw text is what the toast shows.
                Toast.makeText(itemClickListener.deatils, response, Toast.LENGTH_SHORT).show()
                itemClickListener.dialog.dismiss()
                // The list is reloaded through Showteam1dialoge instead of removing the row from
                // listT1 in place.
                itemClickListener.deatils.Showteam1dialoge()

            } catch (e: JSONException) {
                e.printStackTrace()
                /*layout no list show*/
                itemClickListener.nolist.element.visibility = View.VISIBLE
                /*progress hide*/
                itemClickListener.process.element.visibility = View.GONE
            }
        }, Response.ErrorListener {
            /*layout no list show*/
            itemClickListener.nolist.element.visibility = View.VISIBLE
            /*progress hide*/
            itemClickListener.process.element.visibility = View.GONE
        })
        requestQueue.add(stringRequest)
    }

}
