/*
 * Builds the Volley string request that fetches a match inning's players. It posts the match ID
 * and the screen's current inning as form parameters. Parsing and display are left to the listener
 * passed to StringRequest, even though the lists, RecyclerView and layouts are also handed to this
 * request.
 */
package belnolix.com.nextcricketscoring.scorer

import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import java.util.ArrayList
import java.util.HashMap

import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

internal class PlayerListRequest(private val screen: ScoringScreen, private val url: String, private val list_batt: ArrayList<Model_class_one>, private val list_bowl: ArrayList<Model_class_one>, private val team_list: RecyclerView, private val progress_lay: RelativeLayout, private val fail_lay: RelativeLayout, method: Int, requestUrl: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, requestUrl, listener, errorListener) {


    override fun getParams(): Map<String, String>? {
        //Creating parameters
        val params = HashMap<String, String>()

        //Adding parameters
        params["MID"] = Constant_sc.match_id
        // The inning is read from the screen each time Volley asks for the parameters, not when
        // the request is built, so it must be set before the request is sent.
        params["InngID"] = screen.inning

        //returning parameters
        return params
    }
}
