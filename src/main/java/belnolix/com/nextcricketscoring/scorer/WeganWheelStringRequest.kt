/*
 * Open Volley string request that posts the current match id and innings. Both are read from
 * Constant_sc and the screen when the body is built.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

internal open class WeganWheelStringRequest(
    private val screen: ScoringScreen,
    private val url: String,
    method: Int,
    requestUrl: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(method, requestUrl, listener, errorListener) {
    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        params.put("MID", Constant_sc.match_id)
        // The innings goes out under the key Inning, not InngID as in the bowler-change requests.
        params.put("Inning", screen.inning)
        return params
    }
}
