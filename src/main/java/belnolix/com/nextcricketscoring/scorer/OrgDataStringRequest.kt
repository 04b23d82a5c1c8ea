/*
 * A Volley StringRequest that passes its method, requestUrl and listeners straight to
 * StringRequest, while also holding a ScoringScreen and a url.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class OrgDataStringRequest(private val screen: ScoringScreen, private val url: String,
                           method: Int, requestUrl: String,
                           listener: Response.Listener<String>,
                           errorListener: Response.ErrorListener) :
    StringRequest(method, requestUrl, listener, errorListener)
{

}
