/*
 * Plain Volley string request with no extra parameters or headers; its method, target url2 and
 * listeners all come from the caller.
 */
package belnolix.com.nextcricketscoring.scorer.extraplayers

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

internal class GetTeamsRequest(private val owner: Add_Teamone_extraplayer, private val url: String, method: Int, url2: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, url2, listener, errorListener) {

}
