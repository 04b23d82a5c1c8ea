/*
 * Plain Volley string request. Method, URL and listeners pass straight to StringRequest, and with
 * no getParams override it posts no form parameters.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class RecyclerViewRequest(private val screen: ScoringScreen, private val url: String, method: Int, requestUrl: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, requestUrl, listener, errorListener)
