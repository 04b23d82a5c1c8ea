/*
 * Volley string request that sends one match's details as form fields, read from an AddMatchGroups
 * instance plus a separately given venue.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import java.util.HashMap

class UpdateNewsRequest(private val groups: AddMatchGroups, private val venue:String, private val url:String, method: Int, requestUrl: String,
                        listener: Response.Listener<String>, errorListener: Response.ErrorListener
) : StringRequest(method, requestUrl, listener, errorListener) {

    /**
     * Volley calls this while building the body of a POST or PUT, so the groups fields are read at
     * send time, not at construction; for GET no body is sent.
     */
    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        params["TournamentID"] = groups.TournamentID
        params["MatchID"] = groups.updateid
        params["Team1"] = groups.t1name
        params["Team2"] = groups.t2name
        params["Date"] = groups.mdate
        params["Venue"] = venue
        params["MatchType"] = groups.MType
        params["OverLimit"] = groups.olimit
        params["Over"] = groups.mOver
        params["Time"] = groups.matchTime
        params["Category"] = groups.tourtype
        return params
    }


}
