/*
 * Response listener that discards whatever reply the server sends, exposed as one shared instance.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response

class SkipWheelResponseListener : Response.Listener<String> {
    override fun onResponse(response: String) {

    }
    companion object {
        @JvmField val INSTANCE = SkipWheelResponseListener()
    }
}
