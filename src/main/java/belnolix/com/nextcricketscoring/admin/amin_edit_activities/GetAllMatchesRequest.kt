/*
 * StringRequest subclass made by TeamDialogClickListener with GET, carrying that listener as outer
 * and the GetAllMatches address as both url and requestUrl.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class GetAllMatchesRequest internal constructor(private val outer: TeamDialogClickListener, internal val url: String, method: Int,
                                                requestUrl: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) :
        StringRequest(method, requestUrl, listener, errorListener)
