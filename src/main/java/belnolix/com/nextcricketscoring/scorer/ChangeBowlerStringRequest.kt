/*
 * Volley string request that posts a player id together with the shared match id and the screen's
 * current innings. Replies and errors go to the supplied listeners.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

internal class ChangeBowlerStringRequest(
    private val screen: ScoringScreen,
    private val id: String,
    private val url: String,
    method: Int,
    requestUrl: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(method, requestUrl, listener, errorListener) {
    /**
     * Volley calls this to form-encode the body of POST or PUT requests; with other methods the
     * map is not sent.
     */
    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        params.put("PID", id)
        params.put("MID", Constant_sc.match_id)
        params.put("InngID", screen.inning)
        return params
    }
}
