/*
 * Volley request that sends penalty runs for one team in the current match and inning to url1.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

class SubmitPenaltyRunsStringRequest ( private val screen: ScoringScreen, private val team1ID: String, private val runs: String,
    private val url: String, method: Int,
    url1: String, response: Response.Listener<String>, errorListener: Response.ErrorListener
    ) : StringRequest(method, url1, response, errorListener) {
        /**
         * Runs stay a string, so the server receives the caller's text unchanged, such as "5"; the
         * inning is read from the screen when the body is built.
         */
        override fun getParams(): Map<String, String> {
            val params = HashMap<String, String>()
            // the POST parameters:
            params["MID"] = Constant_sc.match_id
            params["InngID"] = screen.inning
            params["TeamID"] = team1ID
            params["Run"] = runs
            return params
        }
    }
