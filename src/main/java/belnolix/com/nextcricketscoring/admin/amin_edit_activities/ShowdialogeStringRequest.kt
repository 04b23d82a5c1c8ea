/*
 * Volley StringRequest built by ShowdialogeClickListener for the tournament-list POST; method, URL
 * and listeners are passed unchanged to StringRequest.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class ShowdialogeStringRequest(private val clickListener: ShowdialogeClickListener,
                               private val endpoint: String,
                               method: Int,
                               requestUrl: String,
                               responseListener: Response.Listener<String>,
                               errorListener: Response.ErrorListener) : StringRequest(method, requestUrl, responseListener, errorListener)
