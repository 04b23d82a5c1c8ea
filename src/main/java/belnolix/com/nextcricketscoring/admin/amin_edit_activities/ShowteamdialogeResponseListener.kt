/*
 * Handles the body of the match-list GET sent by ShowteamdialogeClickListener. It empties the
 * activity's shared listteams, parses the body as a JSON array and refills the list with one
 * Model_class_one per element, built from MatchTeam, MatchDate and MatchID in that order. A filled
 * list gets a fresh TeamsListAdapterDialog on the shared RecyclerView; on a parsed body the
 * progress view is hidden either way.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.util.Log
import android.view.View
import com.android.volley.Response
import org.json.JSONArray
import org.json.JSONException
import belnolix.com.nextcricketscoring.admin.admin_adapters.TeamsListAdapterDialog
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

class ShowteamdialogeResponseListener<T>(private val clickListener: ShowteamdialogeClickListener) : Response.Listener<String> {
    override fun onResponse(response: String?) {
        Log.i("VOLLEY_res", "my responce>>$response")
        try {
            clickListener.activity.listteams.clear()
            // The old adapter is told about the cleared list before parsing, so it does not keep
            // showing matches that are gone.
            clickListener.recycle_list.lateinitElement("recycle_list").adapter?.notifyDataSetChanged()
            val jsonArray = JSONArray(response)
            val len = jsonArray.length()
            // With no matches the empty view is shown and the progress view hidden.
            if (len == 0) {
                clickListener.nolist.lateinitElement("nolist").visibility = View.VISIBLE
                clickListener.process.lateinitElement("process").visibility = View.GONE
            }
            else {
                for (i in 0 until len) {
                    val objects = jsonArray.getJSONObject(i)
                    // Each getString throws JSONException when its key is missing, so one bad
                    // element jumps to the catch while rows added before it stay in listteams.
                    val matchid = objects.getString("MatchID")
                    val matchdate = objects.getString("MatchDate")
                    val matchname = objects.getString("MatchTeam")
                    clickListener.activity.listteams.add(Model_class_one(matchname, matchdate, matchid))
                }
                // A new adapter is built on each successful load rather than notifying the
                // previous one.
                val adapter = TeamsListAdapterDialog(clickListener.activity, clickListener.activity.listteams)
                clickListener.recycle_list.lateinitElement("recycle_list").adapter = adapter
                clickListener.nolist.lateinitElement("nolist").visibility = View.GONE
                clickListener.process.lateinitElement("process").visibility = View.GONE
            }
        }
        catch (e: JSONException) {
            e.printStackTrace()
            // When the activity reports no application context, the view updates are skipped.
            if (clickListener.activity.applicationContext != null) {
                clickListener.nolist.lateinitElement("nolist").visibility = View.VISIBLE
                clickListener.process.lateinitElement("process").visibility = View.GONE
            }
        }
    }

}
