/*
 * Posts a run count for one side of the current innings, along with the match id, as form fields
 * of a Volley string request.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

open class AddScorePointwheelStringRequest internal constructor(private val screen: ScoringScreen, private val side: String, private val runs: String, private val url: String, method:Int, endpoint:String,
                                                           listener:Response.Listener<String>, errorListener:Response.ErrorListener) : StringRequest(method,endpoint,listener,errorListener){

    /**
     * screen.inning is read here, when Volley encodes the body, so it reflects the innings at send
     * time rather than when the request was built.
     */
    override fun getParams(): Map<String, String> {
        val paramas = HashMap<String,String>()
        paramas["MID"] = Constant_sc.match_id
        paramas["Inning"] = screen.inning
        paramas["Side"] = side
        paramas["Run"] =runs
        return paramas
    }
}
