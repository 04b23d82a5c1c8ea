/*
 * Handles a successful team-list reply by parsing Result.TeamList into the shared listT1. It then
 * either shows the empty-list layout or binds a fresh ListAdapterDialog to the dialog's
 * RecyclerView. The progress layout is hidden on every caught path.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import android.util.Log
import android.view.View
import com.android.volley.Response
import org.json.JSONException
import org.json.JSONObject
import belnolix.com.nextcricketscoring.admin.admin_adapters.ListAdapterDialog
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

internal class ActivityPlayerDeatils_Showteam1dialoge_3_stringRequest_2<T>(private val clickListener: ActivityPlayerDeatils_Showteam1dialoge_3) : Response.Listener<String> {
    override fun onResponse(response: String?) {
        Log.i("VOLLEY_res", "my responce>>$response")
        try {
            // Cleared first, so a repeat click does not append the previous entries again.
            clickListener.listT1.clear()
            val jobj = JSONObject(response)
            val result = jobj.getJSONObject("Result")
            val TeamList = result.getJSONArray("TeamList")
            val resultLength = TeamList.length()
            // An empty TeamList looks the same to the user as a parse error.
            if (resultLength == 0) {
                /*layout no list show*/
                clickListener.nolist.element.visibility = View.VISIBLE
                /*progress hide*/
                clickListener.process.element.visibility = View.GONE
            } else {
                for (h in 0 until resultLength) {
                    val xx = TeamList.getJSONObject(h)
                    val id = xx.getString("ID")
                    val displayname = xx.getString("Name")
                    // Each entry needs ID and Name. For example, if the second of three entries
                    // lacks Name, the code jumps to the catch after one item is added, and no
                    // adapter is set.
                    clickListener.listT1.add(Model_class_one.user(id, displayname))
                }
                /*cridata adpter set*/
                val adapter = ListAdapterDialog(clickListener.deatils, clickListener.listT1)
                clickListener.recycle_list.element.adapter = adapter
                /*layout no list hide*/
                clickListener.nolist.element.visibility = View.GONE
                /*progress hide*/
                clickListener.process.element.visibility = View.GONE
            }
        } catch (e: JSONException) {
            // Shows the empty-list layout even when some entries were already parsed into listT1.
            e.printStackTrace()
            /*layout no list show*/
            clickListener.nolist.element.visibility = View.VISIBLE
            /*progress hide*/
            clickListener.process.element.visibility = View.GONE
        }
    }

}
