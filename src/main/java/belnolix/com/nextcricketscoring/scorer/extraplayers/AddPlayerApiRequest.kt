/*
 * Volley string request that carries a new player's team ID, name, phone, user ID and encoded
 * image as form parameters, which Volley sends as the body for POST or PUT.
 */
package belnolix.com.nextcricketscoring.scorer.extraplayers

import android.app.Dialog
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant

internal class AddPlayerApiRequest(private val owner: Add_Teamone_extraplayer, private val nam: String, private val phone: String, private val url: String, private val dialog: Dialog, method: Int, url2: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, url2, listener, errorListener) {

    override fun getParams(): Map<String, String> {

        val stringMap = HashMap<String, String>()

        // TeamID and Image are read from owner when Volley builds the body, so encoded must
        // already hold the picture string at that point.
        stringMap.put("TeamID", owner.teamid)
        stringMap.put("PlayerName", nam)
        stringMap.put("Phone", phone)
        stringMap.put("UserID", Constant.access_id)
        stringMap.put("Image", owner.encoded)
        return stringMap
    }
}
