/*
 * Error listener with an empty body, so a failed request leaves the screen unchanged.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import com.android.volley.Response
import com.android.volley.VolleyError

internal object MatchDetailsActivityScheduleCancelMatchStringRequest3 : Response.ErrorListener {
    override fun onErrorResponse(e: VolleyError) {
    }
}
