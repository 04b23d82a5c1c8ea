/*
 * StringRequest for the main team-list GET; it adds no parameters, so only method, url1 and the
 * two listeners shape the call.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class ShowTeam2DialogMainRequest(private val click: ShowTeam2DialogMainClick,url: String, method: Int, url1: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, url1, listener, errorListener) {

}
