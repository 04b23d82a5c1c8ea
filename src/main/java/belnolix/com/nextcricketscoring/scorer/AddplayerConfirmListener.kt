/*
 * When the prompt is confirmed, adds an existing player to a team by posting the player's ID
 * through a Volley request, and shows the screen's progress bar while it runs. On success, the
 * server reply is shown as a toast, the progress bar is hidden and selection continues: a bowler
 * when load is empty, otherwise a new batsman for load. Any Volley error shows a generic toast and
 * hides the progress bar.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface
import android.util.Log
import android.view.View
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import org.json.JSONException
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

internal class AddplayerConfirmListener(val outer: AddplayerItemClickListener,private val
                                        model: Model_class_one) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        val id = model.ID
        outer.screen.progress.visibility = View.VISIBLE
        // A new request queue is created on every confirmation.
        val requestQueue = Volley.newRequestQueue(outer.screen)
        val link = Constant.addTeamPlayer
        // link is passed both as the stored url and as the endpoint that Volley posts to.
        val stringRequest = AddplayerStringRequest(this, id,link, Request.Method.POST,link,
                Response.Listener { response ->
                    Log.i("VOLLEY_res","my responce>>"+response)
                    try {
                        outer.screen.toast(response);

                        outer.screen.progress.visibility = View.GONE
                        // load comes from the item-click listener. An empty value takes the bowler
                        // path with "Yes", and any other value is passed on to selctnewbatsman.
                        if (outer.load == "") {

                            outer.screen.selectbowler("Yes")
                        } else {
                            outer.screen.selctnewbatsman(outer.load)
                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.i("VOLLEY_res","error>>"+e)

                        outer.screen.toast("Something went wrong... Please try again later")
                        outer.screen.progress.visibility = View.GONE
                    }
                }, Response.ErrorListener { e: VolleyError ->
            Log.i("VOLLEY_res","eerr2>>"+e)
            outer.screen.toast("Something went wrong... Please try again later")
            outer.screen.progress.visibility = View.GONE
        })
        requestQueue.add(stringRequest)
    }
}
