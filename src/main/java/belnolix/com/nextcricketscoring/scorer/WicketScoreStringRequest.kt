/*
 * Posts a wicket for the current innings. The base fields are the match, innings, wicket type and
 * ball-count flag, and further fields are chosen by the screen's wicket type. All values are read
 * from the screen when Volley builds the body.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

open class WicketScoreStringRequest internal constructor(private val screen: ScoringScreen, private val id: String, private val url: String, method:Int, endpoint:String,
                                                    listener:Response.Listener<String>, errorListener:Response.ErrorListener) : StringRequest(method,endpoint,listener,errorListener){

    override fun getParams(): Map<String, String> {
        val paramas = HashMap<String,String>()
        paramas["MID"] = Constant_sc.match_id
        paramas["InngID"] = screen.inning
        paramas["Status"] =screen.wicktype
        paramas["Isballcount"] =screen.isballcount

        // An empty id leaves NewBatsmanID out of the body entirely.
        if(id != "") {
            paramas["NewBatsmanID"] = id
        }

        // catchby_id is the fielder for both Caught and Stumped, and only Caught and RunOut send
        // StrikeChange "NO". RetiredHurt, RO, OB and HB send the batsman as RetiredBatsmanID with
        // runs, MW sends only RunOutBatsmanID, and any other type adds nothing.
        if(screen.wicktype == "Caught"){
            paramas["CaughtPlayerID"] = screen.catchby_id //fielder
            paramas["StrikeChange"] = "NO"
        }else if(screen.wicktype == "Stumped") {
            paramas["StumpedPlayerID"] = screen.catchby_id //fielder
        }else if(screen.wicktype == "RunOut"){
            paramas["RunOutBatsmanID"] = screen.wicktbatid
            paramas["Run"] = screen.runwithwick
            paramas["RunOutFielderID"] = screen.runOutFielderID
            paramas["StrikeChange"] = "NO"
        }else if(screen.wicktype == "RetiredHurt" || screen.wicktype == "RO"||screen.wicktype == "OB" || screen.wicktype == "HB"){
            paramas["RetiredBatsmanID"] = screen.wicktbatid
            paramas["Run"] = screen.runwithwick
        }else if(screen.wicktype == "MW"){
            paramas["RunOutBatsmanID"] =screen.wicktbatid
        }
        return paramas
    }
}
