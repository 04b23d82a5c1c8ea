/*
 * Volley string request that sends a commentary setting for the current match. It carries only the
 * match id and the status string given at construction.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

internal class CommentryStringRequest(
    private val screen: ScoringScreen,
    private val status: String,
    private val url: String,
    method: Int,
    requestUrl: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(method, requestUrl, listener, errorListener) {
    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        // The match id comes from the shared Constant_sc holder, not from the screen, and is read
        // when Volley asks for the body.
        params.put("MID", Constant_sc.match_id)
        params.put("Commentary", status)
        return params
    }
}
