/*
 * Form body for linking a player to a team: the player id given at construction, and the team id
 * read through the confirm listener's outer item-click listener.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class AddplayerStringRequest internal constructor(private val confirm: AddplayerConfirmListener, private val pid: String, private val url: String, method:Int, endpoint:String,
                                                  listener:Response.Listener<String>, errorListener:Response.ErrorListener) : StringRequest(method,endpoint,listener,errorListener){

    override fun getParams(): Map<String, String> {
        val paramas = HashMap<String,String>()
        paramas["PID"] = pid
        paramas["TeamID"] = confirm.outer.teamId
        return paramas
    }
}
