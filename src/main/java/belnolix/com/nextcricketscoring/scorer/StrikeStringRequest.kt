/*
 * Volley string request that sends a batsman choice for the current match and innings. Responses
 * go to the supplied listeners.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

internal class StrikeStringRequest(
    private val screen: ScoringScreen, private val runs: String,
    private val url: String,
    method: Int,
    requestUrl: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(method, requestUrl, listener, errorListener) {
    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        params.put("MID", Constant_sc.match_id)
        params.put("Inning", screen.inning)
        // The constructor value named runs is the one sent under BatsmanID; the innings key here
        // is Inning.
        params.put("BatsmanID", runs)
        return params
    }
}
