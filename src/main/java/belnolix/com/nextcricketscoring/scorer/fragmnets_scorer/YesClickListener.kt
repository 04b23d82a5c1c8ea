/*
 * Sends the request that adds the confirmed player to the team when the user taps Yes. It shows
 * the progress bar and builds a PlayerRequest with the player's ID for a POST to
 * Constant.addTeamPlayer. Success goes to PlayerAddedResponseListener and failure to the inline
 * error listener, and both hide the progress bar again.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.content.DialogInterface
import android.util.Log
import android.view.View
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

class YesClickListener(val outer: PlayerItemClickListener, private val model: Model_class_one) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        val id  = model.getID()

        outer.outer.progress.visibility=View.VISIBLE
        // A new request queue is made on each click from the fragment's activity.
        val queue  = Volley.newRequestQueue(outer.outer.fragmentActivity)
        val endpoint  =  Constant.addTeamPlayer
        // The endpoint constant is the full URL, with nothing appended.
        val url = endpoint
        val playerRequest : StringRequest =   PlayerRequest(this,id,endpoint,Request.Method.POST,url,PlayerAddedResponseListener(this),

                object : Response.ErrorListener {
                    override fun onErrorResponse(error: VolleyError) {

                        // Volley sends network errors, timeouts and non-2xx replies here, and each
                        // of them gets the same generic toast.
                        Log.i("VOLLEY_res", "eerr2>>"+error)         // for debuging
                        outer.outer.toast("Something went wrong... Please try again later")
                        outer.outer.progress.visibility=View.GONE
                    }
                })

        queue.add(playerRequest)

    }
}
