/*
 * Volley StringRequest whose form body sends the tournament ID from groups under TID and the group
 * name passed to the constructor under GroupName; Team2ListRequest builds the identical body.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class Team1ListRequest(private val groups: AddMatchGroups, private val gname: String, private val url: String, method: Int, requestUrl: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, requestUrl, listener, errorListener) {



    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        params.put("TID", groups.TournamentID)
        params.put("GroupName", gname)
        return params
    }

}
