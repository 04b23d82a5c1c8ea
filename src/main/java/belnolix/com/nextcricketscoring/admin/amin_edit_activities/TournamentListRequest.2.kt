/*
 * Volley string request with no overrides: method, requestUrl and listeners go to StringRequest,
 * while groups and url are only held as private properties.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class MatchGroupsTournamentListRequest(
    private val groups: AddMatchGroups, private val url: String, method: Int,
    requestUrl: String,
    listener: Response.Listener<String>, errorListener: Response.ErrorListener
) : StringRequest(method, requestUrl, listener, errorListener)
