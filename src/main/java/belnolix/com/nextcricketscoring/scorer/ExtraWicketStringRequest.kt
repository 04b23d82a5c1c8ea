/*
 * Posts a wicket that came with an extra. It sends the match, innings, wicket type, ball-count
 * flag and new batsman id, all read from the screen when Volley builds the body.
 */
package belnolix.com.nextcricketscoring.scorer

import android.util.Log
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

open class ExtraWicketStringRequest internal constructor(private val screen: ScoringScreen, private val id: String, private val url: String, method:Int, endpoint:String,
                                                    listener:Response.Listener<String>, errorListener:Response.ErrorListener) : StringRequest(method,endpoint,listener,errorListener){

    override fun getParams(): Map<String, String> {
        val paramas = HashMap<String,String>()
        paramas["MID"] = Constant_sc.match_id
        paramas["InngID"] = screen.inning
        paramas["Status"] =screen.wicktype
        paramas["NewBatsmanID"] = id
        paramas["Isballcount"] =screen.isballcount
        // For types "NBWK", "LW", "BW", "WDWS" and "WDRO", it adds the run-out batsman and
        // fielder, the runs taken, catchby_id as the stumping id, and StrikeChange "NO". Any other
        // type sends only the five base fields.
        if(screen.wicktype == "NBWK" || screen.wicktype == "LW" || screen.wicktype == "BW" || screen.wicktype == "WDWS" || screen.wicktype == "WDRO") {
            paramas["RunOutBatsmanID"] = screen.wicktbatid
            paramas["Run"] = screen.runwithwick
            paramas["RunOutFielderID"] = screen.runOutFielderID
            paramas["StumpedPlayerID"] = screen.catchby_id
            paramas["StrikeChange"] = "NO"
            Log.i("VOLLEY_res","in if condiation>>"+screen.wicktbatid+" >> "+screen.runwithwick+" >>"+ screen.runOutFielderID)
        }
        return paramas
    }
}
