/*
 * Volley string request with no overrides, so it sends no form fields and acts as a plain
 * StringRequest with the given method, url and listeners.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class MatchDetailsActivityScheduleCancelMatchStringRequest1(
        private val activity: MatchDetailsActivity,
        private val URL: String,
        method: Int,
        url: String,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
) : StringRequest(method, url, listener, errorListener)
