/*
 * StringRequest subclass built by TournamentDialogClickListener, which passes itself as outer and
 * the tournament list address as both url and requestUrl.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class EditNewsTournamentDialogRequest internal constructor(private val outer: TournamentDialogClickListener, internal val url: String, method: Int,
                                                 requestUrl: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) :
        StringRequest(method, requestUrl, listener, errorListener)
