/*
 * Volley string request that adds the current match id and the screen's inning as form parameters,
 * and hands the response to the listener it was given. Volley reads getParams only for methods
 * that send a body, such as POST.
 */
package belnolix.com.nextcricketscoring.scorer

import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import java.util.HashMap

import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

internal class CatchByIdRequest(private val screen:ScoringScreen, private val url: String,
                                private val processing: ProgressBar,
                                private val list: ArrayList<*>,
                                private val newBat: RecyclerView,
                                method: Int, requestUrl: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener?): StringRequest(method, requestUrl, listener, errorListener) {

    /**
     * Builds a new map on each call, reading Constant_sc.match_id and screen.inning when Volley
     * asks for the body. Values changed after the request is built are therefore the ones sent.
     */
    override fun getParams(): Map<String, String> {

        val MyData: MutableMap<String, String> = HashMap()

        MyData["MID"] = Constant_sc.match_id
        MyData["InngID"] = screen.inning
        return MyData

    }
}
