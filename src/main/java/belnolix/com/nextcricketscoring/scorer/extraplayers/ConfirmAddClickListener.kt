/*
 * Runs when the user confirms adding an existing player. It shows the progress bar and builds an
 * AddPlayerRequest for the chosen model's ID, aimed at Constant.addTeamPlayer, then queues it.
 * Success goes to AddPlayerResponseListener. Failure goes to an inline handler that toasts and
 * hides the progress bar.
 */
package belnolix.com.nextcricketscoring.scorer.extraplayers

import android.content.DialogInterface
import android.util.Log
import android.view.View
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

/**
 * owner is public because AddPlayerRequest and AddPlayerResponseListener read the screen and the
 * dialog through it.
 */
internal class ConfirmAddClickListener(val owner: PlayerItemClickListener, private val model: Model_class_one) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        val pid = model.ID
        owner.owner.progress.visibility = View.VISIBLE
        // A new request queue is created on every click, tied to the hosting activity.
        val requestQueue = Volley.newRequestQueue(owner.owner.fragmentActivity)
        val playerdelete = Constant.addTeamPlayer
        // The same constant is passed as both the stored url and the target url2.
        val stringRequest = AddPlayerRequest(this, pid, playerdelete, Request.Method.POST, playerdelete, AddPlayerResponseListener(this), object : Response.ErrorListener {
            override fun onErrorResponse(e: VolleyError) {

                Log.i("VOLLEY_res", "eerr2>>$e")
                owner.owner.toast("Something went wrong... Please try again later")
                owner.owner.progress.visibility = View.GONE

            }
        })
        requestQueue.add(stringRequest)
    }
}
