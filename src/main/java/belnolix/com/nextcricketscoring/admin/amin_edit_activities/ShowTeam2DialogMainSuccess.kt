/*
 * Parses the team-list reply, a JSON array of objects with TeamID and TeamName, into
 * groups.listteams and shows it in recycle_list through TournamentListAdapterDialog. An empty
 * array, or a reply that cannot be parsed, shows the empty-list view instead.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.android.volley.Response
import org.json.JSONArray
import org.json.JSONException
import belnolix.com.nextcricketscoring.admin.admin_adapters.TournamentListAdapterDialog
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

class ShowTeam2DialogMainSuccess(private val click: ShowTeam2DialogMainClick) : Response.Listener<String> {
    override fun onResponse(response: String) {
        Log.i("VOLLEY_res","my responce>>"+response)
        try {
            // The list is cleared before parsing, so teams from an earlier reply never remain.
            click.groups.listteams.clear()
            val jsonArray = JSONArray(response)
            val count = jsonArray.length()

            if(count==0){
                click.nolist.visibility = View.VISIBLE
                click.process.visibility = View.GONE
            }else {
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val id = jsonObject.getString("TeamID")
                    val value = jsonObject.getString("TeamName")
                    // Model_class_one takes the name first and the id second.
                    click.groups.listteams.add(Model_class_one(value, id))
                }
                // A new adapter is built on every reply, and the cast requires groups to be a
                // FragmentActivity.
                val adapter = TournamentListAdapterDialog(click.groups as FragmentActivity, click.groups.listteams)
                click.recycle_list.adapter = adapter
                click.nolist.visibility = View.GONE
                click.process.visibility = View.GONE
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            if (click.groups.applicationContext != null)
            {
                click.nolist.visibility = View.VISIBLE
                click.process.visibility = View.GONE
            }

        }

    }


}
