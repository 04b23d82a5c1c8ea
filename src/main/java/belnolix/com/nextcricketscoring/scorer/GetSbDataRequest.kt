/*
 * Open Volley string request that passes its method, request URL and both listeners unchanged to
 * StringRequest, while also holding a scoring screen and target URL.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

open class GetSbDataRequest(private val screen: ScoringScreen, private val targetUrl: String, method: Int, requestUrl: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, requestUrl, listener, errorListener)
