/*
 * Builds a plain Volley string request and overrides nothing in StringRequest.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

/**
 * Keeps url apart from requestUrl, and only requestUrl, method and the listeners reach Volley.
 */
class TeamSearchRequest(private val scorer: Add_Team_Scorer, private val url:String,method:Int,requestUrl: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) :  StringRequest(method, requestUrl, listener, errorListener )
