/*
 * Volley string request that links an existing player to a team by sending the player ID and the
 * team ID as form parameters.
 */
package belnolix.com.nextcricketscoring.scorer.extraplayers

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

internal class AddPlayerRequest(private val confirm: ConfirmAddClickListener, private val pid: String, private val url: String, method: Int, url2: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, url2, listener, errorListener) {

    override fun getParams(): Map<String, String> {

        val stringMap = HashMap<String, String>()
        stringMap.put("PID", pid)
        // The team ID comes from the Add_Teamone_extraplayer reached through the confirm
        // listener's owner chain, and is read when Volley builds the body.
        stringMap.put("TeamID", confirm.owner.owner.teamid)
        return stringMap
    }
}
