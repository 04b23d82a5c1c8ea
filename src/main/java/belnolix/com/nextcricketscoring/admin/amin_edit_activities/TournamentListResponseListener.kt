/*
 * Turns the tournament-list reply, a JSON array of objects with TournamentID and Name, into
 * groups.listtourna and shows it in the dialog's RecyclerView. An empty array or a parse failure
 * shows the empty view instead.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.util.Log
import android.view.View

import com.android.volley.Response

import org.json.JSONArray
import org.json.JSONException

import belnolix.com.nextcricketscoring.admin.admin_adapters.TournamentListAdapterDialog
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

internal class TournamentListResponseListener(private val owner: TournamentLoadClickListener) : Response.Listener<String> {
    override fun onResponse(response: String) {
        Log.i("VOLLEY_res", "my responce>>$response")
        try {
            // Cleared before parsing so no earlier tournaments survive an empty or failed reply.
            owner.groups.listtourna.clear()
            // Any adapter from an earlier load shares this list, so it shows no rows right away;
            // none exists on the first load.
            owner.recycle_list.element.adapter?.notifyDataSetChanged()
            val jsonArray = JSONArray(response)
            val length = jsonArray.length()
            if (length == 0) {
                owner.nolist.element.visibility = View.VISIBLE
                owner.process.element.visibility = View.GONE
                // Returning early leaves the old adapter attached over the now-empty list.
                return
            }
            for (i in 0 until length) {
                val jsonObject = jsonArray.getJSONObject(i)
                val tID: String = jsonObject.getString("TournamentID")
                val name: String = jsonObject.getString("Name")
                // Each object adds one entry, with Name as the label and TournamentID as the id.
                owner.groups.listtourna.add(Model_class_one(name, tID))
            }
            owner.recycle_list.element.adapter = TournamentListAdapterDialog(owner.groups, owner.groups.listtourna)
            owner.nolist.element.visibility = View.GONE
            owner.process.element.visibility = View.GONE
        } catch (e: JSONException) {
            e.printStackTrace()
            owner.groups.applicationContext?.let {
                owner.nolist.element.visibility = View.VISIBLE
                owner.process.element.visibility = View.GONE
            }
        }
    }
}
