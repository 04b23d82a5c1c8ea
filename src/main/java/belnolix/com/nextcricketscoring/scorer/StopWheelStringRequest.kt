/*
 * Adds no parameters or behaviour to StringRequest: it sends to url1, reports through the given
 * listeners, and is open for subclassing.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

open class StopWheelStringRequest (private val screen: ScoringScreen, private val url: String, method: Int,
    url1: String, response: Response.Listener<String>, errorListener: Response.ErrorListener
) : StringRequest(method, url1, response, errorListener)
