/*
 * Volley StringRequest whose form body carries a match's details. Tournament, team names, date,
 * match type, over limit, overs and time are read from groups when Volley builds the body. Venue
 * comes from the constructor and UserID from Constant.access_id, so changes to groups made before
 * the body is built are included.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant

class SubmitDataMainRequest(private val groups: AddMatchGroups, private val van: String, private val url: String, method: Int, requestUrl: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, requestUrl, listener, errorListener) {

    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        params.put("TournamentID", groups.TournamentID)
        params.put("Team1", groups.t1name)
        params.put("Team2", groups.t2name)
        params.put("Date", groups.mdate)
        params.put("Venue", van)
        params.put("MatchType", groups.MType)
        params.put("OverLimit", groups.olimit)
        params.put("Over", groups.mOver)
        params.put("Time", groups.matchTime)
        params.put("UserID", Constant.access_id)
        return params
    }

}
