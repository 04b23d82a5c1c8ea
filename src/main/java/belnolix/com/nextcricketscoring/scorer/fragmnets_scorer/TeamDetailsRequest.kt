/*
 * StringRequest that passes the method, URL and listeners straight to Volley. It adds no body,
 * headers or response handling of its own.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class TeamDetailsRequest(private val fragment: SelectPlaying_players, private val url: String, requestMethod: Int, Requesturl: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(requestMethod, Requesturl, listener, errorListener) {

}
