/*
 * Plain Volley StringRequest for fetching teams that adds no params or headers, so the method, URL
 * and listeners passed in define the call.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class GetTeamsRequest(
    private val scorer: Add_Team2_Scorer, private val apiUrl: String,
    method: Int, url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener
) : StringRequest(method, url, listener, errorListener)
