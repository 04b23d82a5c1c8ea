/*
 * Volley string request: the response body goes to listener, and any failure goes to
 * errorListener.
 */
package belnolix.com.nextcricketscoring.scorer.extraplayers

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

/**
 * owner and strValue are kept private, and method and url pass straight to StringRequest.
 */
class SearchTeamsRequest(private val owner: Add_Teamone_extraplayer, private val strValue: String, method: Int, url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener)
