/*
 * Volley string request for the hide-player call. It adds no headers or parameters and passes
 * method, url1 and both listeners straight to StringRequest.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class ActivityPlayerDeatils_Showteam1dialoge_4_1_stringRequest_1 internal constructor(private val deatils: ActivityPlayerDeatils_Showteam1dialoge_4_1,url: String, method: Int, url1: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method,url1, listener, errorListener)
