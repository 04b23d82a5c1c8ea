/*
 * Passes method, URL and listeners straight to StringRequest and overrides nothing, so no form
 * parameters are sent.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

internal class TournamentListRequest(
    private val owner: TournamentLoadClickListener,
    private val requestUrl: String,
    method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(method, url, listener, errorListener)
