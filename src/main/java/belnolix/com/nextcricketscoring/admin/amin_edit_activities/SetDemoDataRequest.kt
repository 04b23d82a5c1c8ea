/*
 * A Volley StringRequest that adds nothing; method, URL and both listeners go straight to
 * StringRequest.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class SetDemoDataRequest(private val groups: AddMatchGroups, private val url: String, method: Int, requestUrl: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, requestUrl, listener, errorListener)
