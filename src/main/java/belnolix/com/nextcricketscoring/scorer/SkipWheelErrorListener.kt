/*
 * Volley error listener that ignores any failure.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response
import com.android.volley.VolleyError

class SkipWheelErrorListener : Response.ErrorListener {
    /**
     * The body is empty, so a failure causes no log entry and no change on screen.
     */
    override fun onErrorResponse(error: VolleyError) {

    }
    companion object {
        @JvmField val INSTANCE = SkipWheelErrorListener()
    }

}
