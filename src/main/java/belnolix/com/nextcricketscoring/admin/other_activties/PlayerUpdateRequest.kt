/*
 * Sends a player's details as form fields in a Volley string request. Some fields come from the
 * constructor and others are read from the ActivityPlayerDeatils screen at the moment Volley asks
 * for the body, not when the request is built.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import java.util.HashMap

//use this class for multiple parameters
class PlayerUpdateRequest(
    private val deatils: ActivityPlayerDeatils,
    private val nam: String,
    private val loactio: String,
    private val phone: String,
    private val requestUrl: String,
    method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) :
    StringRequest(method, url, listener,errorListener) {

    /**
     * PlayerName and Image are always sent; ID, DOB, Location, PlayingRole, BattingStyle,
     * BowlingStyle and Phone are added only when they are non-empty, so empty values are left out
     * of the body entirely.
     */
    override fun getParams(): MutableMap<String, String> {
        val params: MutableMap<String, String> = HashMap()
        params["PlayerName"]=nam
        if(deatils.updateid!=""){
            params["ID"] = deatils.updateid
        }
        if(deatils.stringdob!=""){
            params["DOB"] = deatils.stringdob
        }
        if(loactio!=""){
            params["Location"] = loactio
        }
        if(deatils.plaingrole!=""){
            params["PlayingRole"] = deatils.plaingrole
        }
        if(deatils.s_batting_style!=""){
            params["BattingStyle"] = deatils.s_batting_style
        }
        if(deatils.s_bawling_style!=""){
            params["BowlingStyle"] = deatils.s_bawling_style
        }
        if(phone!=""){
            params["Phone"] = phone
        }
        params["Image"] = deatils.encoded
        return params
    }
}
