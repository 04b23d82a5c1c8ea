/*
 * Parses the match list returned for the team dialog and shows it in the dialog's RecyclerView.
 * The response is read as a JSON array, and each element becomes a Model_class_one stored in the
 * activity's listteams list. That list is then wrapped in a new TeamsListAdapterDialog. The
 * progress view is hidden on every path, and the empty-list view is shown for an empty array or
 * malformed JSON.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.util.Log
import android.view.View
import com.android.volley.Response
import org.json.JSONArray
import org.json.JSONException
import belnolix.com.nextcricketscoring.admin.admin_adapters.TeamsListAdapterDialog
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

internal class GetAllMatchesResponseListener internal constructor(private val outer: TeamDialogClickListener) : Response.Listener<String> {

    override fun onResponse(response: String) {
        Log.i("VOLLEY_res", "my responce>>$response")

        try {
            // The list is cleared and the current adapter notified first, so old rows disappear
            // even if parsing fails below.
            outer.activity.listteams.clear()
            outer.recycle_list.element!!.adapter?.notifyDataSetChanged()
            val jsonArr = JSONArray(response)
            val arr = jsonArr.length()

            if (arr == 0) {
                outer.nolist.element!!.visibility = View.VISIBLE
                outer.process.element!!.visibility = View.GONE
            } else {
                for (i in 0 until arr) {

                    val lotteryObject = jsonArr.getJSONObject(i)
                    val id = lotteryObject.getString("MatchID")
                    val date = lotteryObject.getString("MatchDate")
                    val team = lotteryObject.getString("MatchTeam")

                    // Fields go in team, date, id order. A missing key throws JSONException, which
                    // the catch below turns into the empty-list view.
                    outer.activity.listteams.add(Model_class_one(team, date, id))
                }

                // A new adapter is attached on each successful response rather than reusing the
                // old one.
                val adapter_list = TeamsListAdapterDialog(outer.activity, outer.activity.listteams)
                outer.recycle_list.element!!.adapter = adapter_list

                outer.nolist.element!!.visibility = View.GONE
                outer.process.element!!.visibility = View.GONE

            }
        } catch (t: JSONException) {
            t.printStackTrace()

            outer.nolist.element!!.visibility = View.VISIBLE
            outer.process.element!!.visibility = View.GONE
        }

    }
}
