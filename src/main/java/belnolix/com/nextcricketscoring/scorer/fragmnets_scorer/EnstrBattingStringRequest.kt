/*
 * StringRequest subclass that forwards method, url and both listeners unchanged to StringRequest;
 * its own body adds no behavior.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class EnstrBattingStringRequest(private val outer: BattingDialogClickListener, private val sourceUrl: String, method: Int, url: String,listener: Response.Listener<String>,errorListener: Response.ErrorListener):
        StringRequest(method, url, listener, errorListener){
}
