/*
 * Volley string request with no behaviour of its own, so the default StringRequest sends no form
 * parameters; method, URL and callbacks pass straight through.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

internal class ScoringLogoutRequest(private val screen:ScoringScreen, private val url: String,
method: Int, requestUrl: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener?): StringRequest(method, requestUrl, listener, errorListener) {

}
