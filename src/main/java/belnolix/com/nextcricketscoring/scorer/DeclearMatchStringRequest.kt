/*
 * A Volley string request that sends a declared match result as form fields. The fields are the
 * match id from Constant_sc plus the team id and the description passed in here.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc
import java.util.HashMap

class DeclearMatchStringRequest( private val screen: ScoringScreen,
                                private val id:String,
                                private val msg:String,
                                 private val URL:String,method: Int, requestUrl: String, listener: Response.Listener<String>,
                                               errorListener: Response.ErrorListener)
    : StringRequest(method, requestUrl, listener, errorListener) {
    override fun getParams(): MutableMap<String, String> {
        val map = HashMap<String, String>()
        map.put("MID", Constant_sc.match_id)
        map.put("TeamID",id)
        map.put("Description",msg)
        // Status is always sent as "self", whatever id and msg hold.
        map.put("Status","self")
        return map
    }
}
