/*
 * Turns the group-team reply, a JSON array of objects with TeamID and Name, into groups.listT1 and
 * shows it in the dialog's RecyclerView. Parsing failures show the empty view instead.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.util.Log
import android.view.View

import com.android.volley.Response

import org.json.JSONArray
import org.json.JSONException

import belnolix.com.nextcricketscoring.admin.admin_adapters.TournamentListAdapterDialog
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

internal class Team1ResponseListener(private val owner: Team1LoadClickListener) : Response.Listener<String> {
    override fun onResponse(response: String) {
        Log.i("VOLLEY_res", "my responce>>$response")
        try {
            // Cleared before parsing so an empty or failed reply leaves no entries from an earlier
            // load.
            owner.groups.listT1.clear()
            // The adapter still attached from an earlier load shares this list, so notifying drops
            // its rows at once; on the first load there is no adapter, hence the safe call.
            owner.recycle_list.element.adapter?.notifyDataSetChanged()
            val jsonArray = JSONArray(response)
            val length = jsonArray.length()
            // On an empty array the adapter is kept and only the empty view is shown.
            if (length == 0) {
                owner.nolist.element.visibility = View.VISIBLE
                owner.process.element.visibility = View.GONE
            } else {
                for (i in 0 until length) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val tID: String = jsonObject.getString("TeamID")
                    // The name is read from the Name key here, not TeamName as in the team-list
                    // reply.
                    val name: String = jsonObject.getString("Name")
                    owner.groups.listT1.add(Model_class_one(name, tID))
                }
                // A new adapter over listT1 replaces the old one; three objects in the reply give
                // three rows.
                owner.recycle_list.element.adapter = TournamentListAdapterDialog(owner.groups, owner.groups.listT1)
                owner.nolist.element.visibility = View.GONE
                owner.process.element.visibility = View.GONE
            }
        } catch (e: JSONException) {
            // Also reached when an item lacks TeamID or Name: items before it stay in listT1, but
            // the adapter is not replaced.
            e.printStackTrace()
            owner.groups.applicationContext?.let {
                owner.nolist.element.visibility = View.VISIBLE
                owner.process.element.visibility = View.GONE
            }
        }
    }
}
