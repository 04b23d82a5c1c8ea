/*
 * Volley request that uploads a new player. Its form body carries the scorer's team ID, the given
 * name and phone, the access ID from Constant and the scorer's encoded image.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.app.Dialog

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import belnolix.com.nextcricketscoring.admin.admin_constant.Constant

class Team2AddPlayerRequest(
    private val scorer: Add_Team2_Scorer, private val nam: String,
    private val phone: String,
    private val apiUrl: String, private val dialog: Dialog, method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(method, url, listener, errorListener) {
    /**
     * Every value is read when Volley builds the body, so an image picked or rotated before
     * sending is the one uploaded.
     */
    override fun getParams(): Map<String, String> {
        val params =
            HashMap<String, String>()
        params["TeamID"] = scorer.teamid
        params["PlayerName"] = nam
        params["Phone"] = phone
        params["UserID"] = Constant.access_id
        params["Image"] = scorer.encoded
        return params

    }
}
