/*
 * Volley string request: the response body goes to listener, and failures go to errorListener.
 */
package belnolix.com.nextcricketscoring.scorer.extraplayers

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

/**
 * method and url pass unchanged to StringRequest, and callers can read stringStuff.
 */
class OrgDataRequest(private val owner: Add_Teamone_extraplayer, val stringStuff: String, method: Int, url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener)
