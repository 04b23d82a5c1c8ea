/*
 * Singleton Volley error listener that drops every failed request's error without any action.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response
import com.android.volley.VolleyError

internal object WeganWheelErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        // Errors are ignored
    }
}
