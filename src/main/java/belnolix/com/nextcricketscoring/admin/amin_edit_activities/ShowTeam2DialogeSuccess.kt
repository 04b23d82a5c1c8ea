/*
 * Parses the group-teams reply, a JSON array of TeamID and TeamName objects, into groups.listT2
 * and binds it to recycle_list with TournamentListAdapterDialog. An empty array or a parse failure
 * shows the empty-list view instead of the list.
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

class ShowTeam2DialogeSuccess(private val click: ShowTeam2DialogeClick) : Response.Listener<String> {
    override fun onResponse(response: String) {
        Log.i("VOLLEY_res","my responce>>"+response)
        try {
            // Clearing first means listT2 holds only this reply's teams; for example, an array of
            // two objects gives two entries.
            click.groups.listT2.clear()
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
                    click.groups.listT2.add(Model_class_one(value, id))
                }
                // A new adapter is built on every reply, and the cast requires groups to be a
                // FragmentActivity.
                val adapter = TournamentListAdapterDialog(click.groups as FragmentActivity, click.groups.listT2)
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
