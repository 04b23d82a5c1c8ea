/*
 * Declares a Volley string request whose sending, parsing and callbacks all come from
 * StringRequest, because the constructor passes method, requestUrl and both listeners straight to
 * it.
 */
package belnolix.com.nextcricketscoring.scorer

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import kotlin.jvm.internal.Ref

/**
 * With no getParams override, no form parameters are attached, and the reply reaches the given
 * listener as a raw string.
 */
class PenaltyRunsRequest(private val url: String, private val Team1ID: Ref.ObjectRef<String>, private val Team2ID: Ref.ObjectRef<String>,
                         private val team1name: TextView, private val team2name: TextView, private val progress_lay: LinearLayout,
                         private val error_lay: RelativeLayout, method: Int, requestUrl: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, requestUrl, listener, errorListener)
