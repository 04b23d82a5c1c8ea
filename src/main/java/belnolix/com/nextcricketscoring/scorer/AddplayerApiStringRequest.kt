/*
 * Posts a new player's team id, name, phone and user id, plus the image held in the screen's
 * encoded field, as form fields of a Volley string request.
 */
package belnolix.com.nextcricketscoring.scorer

import android.app.Dialog
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant

class AddplayerApiStringRequest internal constructor(private val screen: ScoringScreen, private val teamId: String, private val name: String, private val phone: String, private val url: String, private val dialog: Dialog
                                                     , private val load: String, method:Int, endpoint:String,
                                                     listener:Response.Listener<String>, errorListener:Response.ErrorListener) : StringRequest(method,endpoint,listener,errorListener){

    /**
     * screen.encoded is read only when Volley builds the body, so the image must already be set on
     * the screen before the request is queued.
     */
    override fun getParams(): Map<String, String> {
        val paramas = HashMap<String,String>()
        paramas["TeamID"] = teamId
        paramas["PlayerName"] = name
        paramas["Phone"] = phone
        paramas["UserID"] = Constant.access_id
        paramas["Image"] = screen.encoded
        return paramas
    }
}
