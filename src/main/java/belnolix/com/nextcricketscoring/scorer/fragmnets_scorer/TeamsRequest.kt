/*
 * A plain Volley string request that adds no body or headers, so the method, URL and listeners
 * passed in decide its behaviour.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class TeamsRequest(private val outer: Add_Team_Scorer, private val endpoint: String, method: Int, url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener) {

}
