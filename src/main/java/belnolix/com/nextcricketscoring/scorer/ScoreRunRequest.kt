/*
 * Posts one scored delivery as form parameters: the match ID, the screen's inning and the run
 * count. Extra details are added only for extras.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import java.util.HashMap

import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

open class ScoreRunRequest(private val screen: ScoringScreen, private val runs: String, private val type: String, private val url: String, method: Int, requestUrl: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, requestUrl, listener, errorListener) {
    override fun getParams(): Map<String, String> {
            // Posting parameters for the scored runs
            val params = HashMap<String, String>()

            params["MID"] = Constant_sc.match_id
            params["IngID"] = screen.inning
            params["Score"] = runs
            // An empty type means plain runs, so no Extra key is sent. For example, runs "4" with
            // type "NB" sends Extra=NB plus the screen's no-ball run type as NBActivity.
            if (type != "") {
                params["Extra"] = type
                if (type == "NB") {
                    params["NBActivity"] = screen.nb_runs_type
                }
            }

            return params
        }
}
