/*
 * Builds a Volley StringRequest from the given method, url and listeners and overrides nothing, so
 * no body parameters are sent.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class MatchDetailsGetdataRequest(
    private val activity: MatchDetailsActivity,
    private val URL: String,
    method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(method, url, listener, errorListener)
