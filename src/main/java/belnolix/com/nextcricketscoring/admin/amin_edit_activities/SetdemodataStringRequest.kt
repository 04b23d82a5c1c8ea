/*
 * Volley StringRequest tied to an AddBlogActivity; method, URL and both listeners go unchanged to
 * StringRequest, which hands the response body to the listener as a String.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class SetdemodataStringRequest(private val activity: AddBlogActivity,
                               private val endpoint: String,
                               method: Int,
                               requestUrl: String,
                               responseListener: Response.Listener<String>,
                               errorListener: Response.ErrorListener) : StringRequest(method, requestUrl, responseListener, errorListener)
