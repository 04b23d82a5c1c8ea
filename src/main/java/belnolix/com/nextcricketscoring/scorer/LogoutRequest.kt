/*
 * Volley string request built like GetWinTeamStatusRequest: url1 sets the address, and activity
 * and url are held privately.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class LogoutRequest(private val activity: S_Manofmatch_Activty, private val url: String,
                    method: Int, url1: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener
) : StringRequest(method, url1, listener, errorListener)
