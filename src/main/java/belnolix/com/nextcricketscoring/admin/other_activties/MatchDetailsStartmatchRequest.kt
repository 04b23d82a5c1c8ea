/*
 * A Volley StringRequest that adds two form fields to its body, the access id from Constant and
 * the activity's matchid, and leaves everything else to StringRequest.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import java.util.HashMap

import belnolix.com.nextcricketscoring.admin.admin_constant.Constant

class MatchDetailsStartmatchRequest(
    private val activity: MatchDetailsActivity,
    private val URL: String,
    method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(method, url, listener, errorListener) {

    /**
     * Volley reads these while building the request body, so the values in use at send time are
     * the ones sent.
     */
    override fun getParams(): MutableMap<String, String> {
        val hashMap: MutableMap<String, String> = HashMap()
        hashMap.put("id", Constant.access_id)
        hashMap.put("MID", activity.matchid)
        return hashMap
    }
}
