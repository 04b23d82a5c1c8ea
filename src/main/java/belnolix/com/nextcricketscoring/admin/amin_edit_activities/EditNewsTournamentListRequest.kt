/*
 * Builds a Volley string request: method, requestUrl and both listeners go straight to
 * StringRequest, which sends it and delivers the result.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

/**
 * requestUrl, not url, is the address handed to Volley.
 */
class EditNewsTournamentListRequest(private val activity: EditNewsActivity, private val url: String, method: Int, requestUrl: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, requestUrl, listener, errorListener) {
}
