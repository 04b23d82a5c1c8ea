/*
 * Volley string request that adds form parameters: the match id from Constant_sc, the WinTeamID
 * and ManPlayerID read from the activity, and Constant.access_id as UserID.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import java.util.HashMap

import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

class SubmitDataRequest(private val activity: S_Manofmatch_Activty, private val url: String,
                        method: Int, url1: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener
) : StringRequest(method, url1, listener, errorListener) {
    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String?>? {

        // Values are read when Volley builds the body, not at construction, so the activity's
        // current values are sent; the map type allows null values.
        val params = HashMap<String, String?>()
        params.put("MID", Constant_sc.match_id)
        params.put("WinTeamID", activity.WinTeamID)
        params.put("ManPlayerID", activity.ManPlayerID)
        params.put("UserID", Constant.access_id)
        return params
    }
}
