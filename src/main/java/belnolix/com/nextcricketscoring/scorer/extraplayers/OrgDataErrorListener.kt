/*
 * Logs each failed Volley request at info level; no retry or message to the user follows.
 */
package belnolix.com.nextcricketscoring.scorer.extraplayers

import android.util.Log
import com.android.volley.Response
import com.android.volley.VolleyError

internal object OrgDataErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        Log.i("VOLLEY_res", "eerr2>>$error")
    }
}
