/*
 * Requests the batsmen who can replace a dismissed one. It posts the match ID, the screen's inning
 * and the dismissed batsman's ID.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import java.util.HashMap

import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

class SelectNewBatsmanRequest(private val screen: ScoringScreen, private val url: String, method: Int, requestUrl: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, requestUrl, listener, errorListener) {

    override fun getParams(): Map<String, String> {
        //Creating parameters
        val params = HashMap<String, String>()

        //Adding parameters
        params["MID"] = Constant_sc.match_id

        params["InngID"] = screen.inning
        // wicktbatid is read only when Volley builds the body, so the screen must set it before
        // the request is sent.
        params["WicketBatsmanID"] = screen.wicktbatid

        //returning parameters
        return params
    }
}
