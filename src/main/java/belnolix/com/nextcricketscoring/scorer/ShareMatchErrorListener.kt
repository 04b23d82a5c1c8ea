/*
 * Error side of the Share Match request that MoreOptionsClickListener queues. Its log line uses
 * the VOLLEY_res tag and prefix that Backend.answers counts.
 */
package belnolix.com.nextcricketscoring.scorer

import android.util.Log

import com.android.volley.Response
import com.android.volley.VolleyError

/**
 * Any network or server failure shows the same toast as a failed share response and logs the
 * error.
 */
class ShareMatchErrorListener(private val parent:MoreOptionsClickListener): Response.ErrorListener {
    override fun onErrorResponse(e: VolleyError?) {
        parent.parent.Toasting("Error while sending share request")
        Log.i("VOLLEY_res", "my responce>>$e")
    }
}
