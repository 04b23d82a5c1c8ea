/*
 * Sends a player search as a Volley POST whose form body, built in getParams, carries the current
 * user's access id, a PID fixed at 1 and the query text given to the constructor.
 */
package belnolix.com.nextcricketscoring.organiser.org_fragments

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant

open class AllPlayerDetailSearchRequest(private val text: String, i: Int, url: String, listener: Response.Listener<String?>, errorListener: Response.ErrorListener) : StringRequest(i, url, listener, errorListener){

    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {
        // Posting parameters to the search url
        val params = HashMap<String, String>()
        params.put("UserID", Constant.access_id)
        params.put("PID", "1")
        params.put("search",text)


        return params
    }

}
