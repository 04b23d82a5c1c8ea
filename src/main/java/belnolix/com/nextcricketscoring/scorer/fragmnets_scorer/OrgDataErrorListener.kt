/*
 * Error listener that only logs the Volley error, with nothing shown to the user and no state
 * changed.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.util.Log

import com.android.volley.Response
import com.android.volley.VolleyError

internal object OrgDataErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        Log.i("VOLLEY_res", "eerr2>>$error")
    }
}
