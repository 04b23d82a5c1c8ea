/*
 * Volley string request that sends the same match ID and inning parameters as
 * BowlerListStringRequest to url1.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

class SelectBowlerStringRequest  (private val screen: ScoringScreen, private val url: String, method: Int,
    url1: String, response: Response.Listener<String>, errorListener: Response.ErrorListener
) : StringRequest(method, url1, response, errorListener) {
    /**
     * Volley builds the body from this map when the request is sent, so the inning value is read
     * at that moment.
     */
    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        params["MID"] = Constant_sc.match_id
        params["InngID"] = screen.inning
        return params
    }
}
