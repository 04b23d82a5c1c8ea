/*
 * Volley string request whose method, url1 and listeners go straight to StringRequest; url1 alone
 * sets the address, while activity and url are kept privately.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class GetWinTeamStatusRequest(private val activity: S_Manofmatch_Activty, private val url: String,
                              method: Int, url1: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener
) : StringRequest(method, url1, listener, errorListener)
