/*
 * POST request for one group's teams, whose form body carries the tournament id and the group2
 * text.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class ShowTeam2DialogeRequest(private val click: ShowTeam2DialogeClick,url: String, method: Int, url1: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, url1, listener, errorListener) {
    /**
     * Volley calls this while building the body, so group2 is read when the request is sent.
     */
    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        params["TID"] = click.groups.TournamentID
        params["GroupName"] = click.groups.group2.text.toString()
        return params
    }
}
