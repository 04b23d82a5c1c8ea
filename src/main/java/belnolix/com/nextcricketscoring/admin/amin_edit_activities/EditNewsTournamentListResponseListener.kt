/*
 * Fills the tournament list of the picker dialog from TournamentDialogClickListener's request. It
 * reads the activity's list_tourna and the dialog's Ref-held views through outer. Every path ends
 * with the progress view hidden and either the list or the "no list" view shown.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.util.Log
import android.view.View
import com.android.volley.Response
import org.json.JSONArray
import org.json.JSONException
import belnolix.com.nextcricketscoring.admin.admin_adapters.TournamentListAdapterDialog
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

internal class EditNewsTournamentListResponseListener internal constructor(private val outer: TournamentDialogClickListener) : Response.Listener<String> {

    /**
     * Replaces the activity's tournament list with the entries in a JSON array of objects.
     */
    override fun onResponse(response: String) {
        Log.i("VOLLEY_res", "my responce>>$response")

        try {
            // Clearing first means an empty array, a parse failure or a missing key leaves the
            // list empty rather than stale.
            outer.activity.list_tourna.clear()
            // The adapter is told at once, so the RecyclerView never draws rows that were just
            // removed.
            outer.recycle_list.element!!.adapter?.notifyDataSetChanged()
            // The body must be a JSON array at top level; an object body throws and lands in the
            // catch.
            val jsonArr = JSONArray(response)
            val arr = jsonArr.length()
            // An empty array shows the "no list" view and hides progress, and the adapter is kept.
            if (arr == 0) {
                outer.nolist.element!!.visibility = View.VISIBLE
                outer.process.element!!.visibility = View.GONE
            } else {
                for (i in 0 until arr) {
                    val lotteryObject = jsonArr.getJSONObject(i)
                    // getString throws JSONException when a key is absent, which sends control to
                    // the catch block and shows the "no list" view.
                    val id = lotteryObject.getString("TournamentID")
                    val name = lotteryObject.getString("Name")

                    // Model_class_one is given Name first and TournamentID second.
                    outer.activity.list_tourna.add(Model_class_one(name, id))
                }

                // A new adapter is attached on every response rather than notifying the old one.
                val adapter_list = TournamentListAdapterDialog(outer.activity, outer.activity.list_tourna)
                outer.recycle_list.element!!.adapter = adapter_list

                // Example: [{"TournamentID":"4","Name":"Cup"}] adds one entry, shows the list, and
                // hides both the "no list" view and the progress view.
                outer.nolist.element!!.visibility = View.GONE
                outer.process.element!!.visibility = View.GONE
            }
        } catch (t: JSONException) {
            // A malformed body is treated the same as an empty list: "no list" shown, progress
            // hidden.
            t.printStackTrace()
            outer.nolist.element!!.visibility = View.VISIBLE
            outer.process.element!!.visibility = View.GONE
        }

    }
}
