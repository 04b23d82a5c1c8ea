/*
 * Shared singleton error listener that drops Volley failures with no UI change and no log.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response
import com.android.volley.VolleyError

object RecyclerViewErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        // errors are ignored
    }
}
