/*
 * Volley StringRequest whose form body describes a match between two group teams. It sends the
 * same tournament, team, date, venue, type, over, time and UserID fields, read from groups when
 * the body is built, plus both group team IDs.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant

class SubmitDataRequest(private val groups: AddMatchGroups, private val van: String, private val url: String, method: Int, requestUrl: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, requestUrl, listener, errorListener) {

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
        params.put("UserID", Constant.access_id)
        params.put("Time", groups.matchTime)
        params.put("GroupTeamID1", groups.group1id)
        params.put("GroupTeamID2", groups.group2id)
        val s = groups.group1.text.toString().trim { it <= ' ' }
        val s1 = groups.group2.text.toString().trim { it <= ' ' }
        // GroupName is sent only when both group fields show the same trimmed text; with different
        // groups the key is left out of the body.
        if (s == s1) {
            params.put("GroupName", groups.group1.text.toString().trim { it <= ' ' })
        }
        return params
    }

}
