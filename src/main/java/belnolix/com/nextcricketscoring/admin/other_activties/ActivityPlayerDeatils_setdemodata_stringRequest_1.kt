/*
 * Bare StringRequest for the demo data call, forwarding method, url1 and both listeners, with no
 * headers or parameters added.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class ActivityPlayerDeatils_setdemodata_stringRequest_1(private val deatils: ActivityPlayerDeatils,url: String, method: Int, url1: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method,url1, listener, errorListener)
