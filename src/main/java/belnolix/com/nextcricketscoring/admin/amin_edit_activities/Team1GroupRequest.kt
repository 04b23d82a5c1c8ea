/*
 * A POST string request for one group's teams; only the form parameters are added on top of
 * StringRequest.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import java.util.HashMap

internal class Team1GroupRequest(
    private val owner: Team1LoadClickListener,
    private val requestUrl: String,
    method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(method, url, listener, errorListener) {

    /**
     * Volley reads these when it builds the body, so GroupName is group1's text at send time. TID
     * is the groups activity's TournamentID.
     */
    protected override fun getParams(): Map<String, String> {
        val hashMap = HashMap<String, String>()
        hashMap["TID"] = owner.groups.TournamentID
        hashMap["GroupName"] = owner.groups.group1.text.toString()
        return hashMap
    }
}
