/*
 * A Volley string request tied to the scoring screen; it overrides nothing, so it sends and parses
 * exactly as its StringRequest base does.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class DashboardStringRequest( private val screen: ScoringScreen,
                              private val URL:String,method: Int, requestUrl: String, listener: Response.Listener<String>,
                              errorListener: Response.ErrorListener)
    : StringRequest(method, requestUrl, listener, errorListener) {
}
