/*
 * Error listener whose empty body lets any request failure pass with no effect.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response
import com.android.volley.VolleyError

class StopWheelErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {

    }
    companion object {
        /**
         * The listener is stateless, so this one instance is shared.
         */
        @JvmField val INSTANCE = StopWheelErrorListener()
    }
}
