/*
 * Builds a plain Volley string request and adds nothing to StringRequest.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

/**
 * Keeps scorer and url as private properties, and passes the other four arguments unchanged to
 * StringRequest.
 */
class PlayerSearchRequest (private val scorer: Add_Team_Scorer,private val url:String,method:Int, requestUrl: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) :  StringRequest(method, requestUrl, listener, errorListener ) {



}
