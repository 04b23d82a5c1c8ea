/*
 * Volley StringRequest built by ShowteamdialogeClickListener for the match-list GET; method, URL
 * and listeners are passed unchanged to StringRequest.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class ShowteamdialogeStringRequest(private val clickListener: ShowteamdialogeClickListener,
                                   private val endpoint: String,
                                   method: Int,
                                   requestUrl: String,
                                   responseListener: Response.Listener<String>,
                                   errorListener: Response.ErrorListener) : StringRequest(method, requestUrl, responseListener, errorListener)
