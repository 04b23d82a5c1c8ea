/*
 * Starts the match share flow on click by posting to the share endpoint for the current match. The
 * outcome goes to ShareResponseListener or ShareErrorListener, which reach the activity through
 * this listener.
 */
package belnolix.com.nextcricketscoring.scorer

import android.view.View

import com.android.volley.Request
import com.android.volley.toolbox.Volley

import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

internal class ShareClickListener(val activity: S_Manofmatch_Activty) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.Toasting("Please Wait")
        val queue = Volley.newRequestQueue(activity)
        // The match id is appended directly to the endpoint, and the same string is passed as both
        // url arguments.
        val url = Constant.shareMatch + Constant_sc.match_id
        val stringRequest = ShareRequest(
                this, url, Request.Method.POST, url, ShareResponseListener(this),
                ShareErrorListener(this))
        queue.add(stringRequest)
    }
}
