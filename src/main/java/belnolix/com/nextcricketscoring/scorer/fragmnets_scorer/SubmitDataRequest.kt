/*
 * POST request that sends the opening players for innings 1 of the current match as form fields.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import java.util.HashMap

import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

class SubmitDataRequest(private val fragment: SelectPlaying_players, private val url: String, requestMethod: Int, Requesturl: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(requestMethod, Requesturl, listener, errorListener) {

    /**
     * Volley calls this when it builds the body, so the fragment's ids are read then, not at
     * construction. Inning "1" and FinishStatus "N" are fixed.
     */
    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        params["MID"] = Constant_sc.match_id
        params["Inning"] = "1"
        params["FacingBatsmanID"] = fragment.str_id
        params["SecondBatsmanID"] = fragment.n_str_id
        params["BowlerID"] = fragment.bowler_id
        params["UserID"] = Constant.access_id
        params["FinishStatus"] = "N"
        params["SuperOver"] = ""
        return params
    }
}
