/*
 * Volley string request that posts two form fields, MID from the activity's matchid and PID from
 * its ManPlayerID. Volley calls getParams when it builds the body, so the values sent are the ones
 * held when the request runs.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class MatchDetailsActivityChangeManMatchPlayerStringRequest1(
        private val activity: MatchDetailsActivity,
        private val URL: String,
        method: Int,
        url: String,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
) : StringRequest(method, url, listener, errorListener) {
    /**
     * The keys MID and PID go out exactly as written here, so renaming either changes what the
     * server receives.
     */
    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        params.put("MID", activity.matchid)
        params.put("PID", activity.ManPlayerID)

        return params
    }
}
