/*
 * Handles the body of the tournament-list POST sent by ShowdialogeClickListener. It empties the
 * activity's shared list_tourna, parses the body as a JSON array and refills the list with one
 * Model_class_one per element, built from Name and TournamentID. A filled list gets a fresh
 * TournamentListAdapterDialog on the shared RecyclerView; on a parsed body the progress view is
 * hidden either way.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.util.Log
import android.view.View
import com.android.volley.Response
import org.json.JSONArray
import org.json.JSONException
import belnolix.com.nextcricketscoring.admin.admin_adapters.TournamentListAdapterDialog
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

class ShowdialogeResponseListener<T>(private val clickListener: ShowdialogeClickListener) : Response.Listener<String> {
    override fun onResponse(response: String?) {
        Log.i("VOLLEY_res", "my responce>>$response")
        try {
            clickListener.activity.list_tourna.clear()
            // The old adapter is told about the cleared list before parsing starts, so it does not
            // keep showing rows that are gone.
            clickListener.recycle_list.lateinitElement("recycle_list").adapter?.notifyDataSetChanged()
            val jsonArray = JSONArray(response)
            val len = jsonArray.length()
            // On an empty array the empty view is shown and the progress view hidden.
            if (len == 0) {
                clickListener.nolist.lateinitElement("nolist").visibility = View.VISIBLE
                clickListener.process.lateinitElement("process").visibility = View.GONE
            }
            else {
                for (i in 0 until len) {
                    val objects = jsonArray.getJSONObject(i)
                    // getString throws JSONException when a key is missing, so one bad element
                    // jumps to the catch below while rows added before it stay in list_tourna.
                    val tournamentid = objects.getString("TournamentID")
                    val nametourna = objects.getString("Name")
                    clickListener.activity.list_tourna.add(Model_class_one(nametourna, tournamentid))
                }
                // A new adapter is built on each successful load rather than notifying the
                // previous one.
                val adapter = TournamentListAdapterDialog(clickListener.activity, clickListener.activity.list_tourna)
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
