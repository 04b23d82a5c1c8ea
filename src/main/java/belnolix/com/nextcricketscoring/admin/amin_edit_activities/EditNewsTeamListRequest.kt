/*
 * StringRequest subclass that holds an EditNewsActivity and a url beside the request and adds no
 * behaviour.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

/**
 * StringRequest is given only requestUrl; url is kept as its own property.
 */
class EditNewsTeamListRequest internal constructor(private val activity: EditNewsActivity, internal val url: String, method: Int,
                                           requestUrl: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) :
        StringRequest(method, requestUrl, listener, errorListener)
