/*
 * Turns the team-list reply, a JSON array of objects with TeamID and TeamName, into
 * groups.listteams and shows it in the dialog's RecyclerView. The reply leads to one of three
 * states: the empty view for an empty array, the filled list for a non-empty array, or the empty
 * view again when parsing throws.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.util.Log
import android.view.View

import com.android.volley.Response

import org.json.JSONArray
import org.json.JSONException

import belnolix.com.nextcricketscoring.admin.admin_adapters.TournamentListAdapterDialog
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

internal class MainTeamResponseListener(private val owner: MainTeamLoadClickListener) : Response.Listener<String> {
    override fun onResponse(response: String) {
        Log.i("VOLLEY_res", "my responce>>$response")
        try {
            // Cleared before parsing, so an empty or unparsable reply leaves no entries from an
            // earlier load in the shared list.
            owner.groups.listteams.clear()
            val jsonArray = JSONArray(response)
            val length = jsonArray.length()
            if (length == 0) {
                owner.nolist.element.visibility = View.VISIBLE
                owner.process.element.visibility = View.GONE
            } else {
                for (i in 0 until length) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val tID: String = jsonObject.getString("TeamID")
                    val name: String = jsonObject.getString("TeamName")
                    owner.groups.listteams.add(Model_class_one(name, tID))
                }
                // Each successful load sets a new adapter over the shared list; a reply of two
                // objects gives an adapter with two entries.
                owner.recycle_list.element.adapter = TournamentListAdapterDialog(owner.groups, owner.groups.listteams)
                owner.nolist.element.visibility = View.GONE
                owner.process.element.visibility = View.GONE
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            owner.groups.applicationContext?.let {
                owner.nolist.element.visibility = View.VISIBLE
                owner.process.element.visibility = View.GONE
            }
        }
    }
}
