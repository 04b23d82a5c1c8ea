/*
 * A Volley StringRequest to url1 with no added parameters or overrides, left open for subclassing.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

open class SkipWheelStringRequest (private val url: String, method: Int,
    url1: String, response: Response.Listener<String>, errorListener: Response.ErrorListener
) : StringRequest(method, url1, response, errorListener)
