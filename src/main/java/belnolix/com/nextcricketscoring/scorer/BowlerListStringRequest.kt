/*
 * Volley string request that sends to url1 with the match ID and the screen's current inning as
 * form parameters, and passes the reply or failure to the listeners it was given.
 */
package belnolix.com.nextcricketscoring.scorer

import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

class BowlerListStringRequest (private val screen: ScoringScreen, private val url: String, private val list: ArrayList<Model_class_one>, private val newBowlRv: RecyclerView, private val processing: ProgressBar,
    method: Int,
    url1: String, response: Response.Listener<String>, errorListener: Response.ErrorListener
) : StringRequest(method, url1, response, errorListener) {
    /**
     * Volley calls this only when it builds the body, so screen.inning is read when the request is
     * sent, not when it is constructed.
     */
    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        // the POST parameters:
        params["MID"] = Constant_sc.match_id
        params["InngID"] = screen.inning
        return params
    }
}
