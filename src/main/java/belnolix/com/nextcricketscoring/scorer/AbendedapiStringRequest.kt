/*
 * Builds a Volley string request that posts a match status and its description as form fields,
 * together with the current match id and user id.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

class AbendedapiStringRequest internal constructor(private val screen: ScoringScreen, private val status: String, private val msg: String, method:Int, endpoint:String,
                                                   listener:Response.Listener<String>, errorListener:Response.ErrorListener) : StringRequest(method,endpoint,listener,errorListener){

    /**
     * Volley calls this when it encodes the body, so the shared match id and user id are read
     * then, not when the request is built.
     */
    override fun getParams(): Map<String, String> {
        val paramas = HashMap<String,String>()
        paramas["MID"] = Constant_sc.match_id
        paramas["Status"] =status
        paramas["Description"] = msg
        paramas["UserID"] = Constant.access_id
        return paramas
    }
}
