/*
 * Loads a tournament's groups on click and shows them in a RecyclerView. The three views arrive in
 * Ref.ObjectRef holders that must already hold non-null views when the click happens. A click
 * shows the progress view and hides the empty view, POSTs to Constant.groupName plus
 * groups.TournamentID, then refills groups.listgroup and attaches a new
 * TournamentListAdapterDialog. An empty array, a parse failure or a network error each end with
 * the progress view hidden and the empty view shown.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONException
import belnolix.com.nextcricketscoring.admin.admin_adapters.TournamentListAdapterDialog
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

internal class GroupSelectClickListener(private val groups: AddMatchGroups, private val process: Ref.ObjectRef<RelativeLayout?>, private val nolist: Ref.ObjectRef<LinearLayout?>, private val recycle_list: Ref.ObjectRef<RecyclerView?>) : View.OnClickListener {

    override fun onClick(v: View?) {
        process.element!!.visibility = View.VISIBLE
        nolist.element!!.visibility = View.GONE
        val queue = Volley.newRequestQueue(groups)
        val str_req = object : StringRequest(Request.Method.POST, Constant.groupName + groups.TournamentID,
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>$response")
                    var id: String
                    var name: String
                    try {
                        // The shared list is cleared before parsing, so a failure part-way leaves
                        // only the entries read before the bad element.
                        groups.listgroup.clear()
                        val jsonarray = JSONArray(response)
                        var size = jsonarray.length()
                        if (size == 0) {
                            nolist.element!!.visibility = View.VISIBLE
                            process.element!!.visibility = View.GONE
                        } else {
                            var i = 0
                            // Each element needs string fields GroupID and Name; a reply of two
                            // such objects yields two Model_class_one entries in reply order,
                            // built with the name first and the id second.
                            while (i < size) {
                                val jsonobject = jsonarray.getJSONObject(i)
                                id = jsonobject.getString("GroupID")
                                name = jsonobject.getString("Name")
                                groups.listgroup.add(Model_class_one(name, id))

                                i++
                            }
                            // A fresh adapter is made on every successful load rather than the old
                            // one being updated.
                            val adapter = TournamentListAdapterDialog(groups, groups.listgroup!!)
                            recycle_list.element!!.adapter = adapter
                            nolist.element!!.visibility = View.GONE
                            process.element!!.visibility = View.GONE
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        // The views are only touched while groups still has an application
                        // context.
                        if (groups.applicationContext != null) {
                            nolist.element!!.visibility = View.VISIBLE
                            process.element!!.visibility = View.GONE
                        }
                    }
                },
                Response.ErrorListener {  error ->
                    if (groups.applicationContext != null) {
                        nolist.element!!.visibility = View.VISIBLE
                        process.element!!.visibility = View.GONE
                    }
                }) {

        }
        queue.add(str_req)
    }

}
