/*
 * Builds the form-encoded POST body for a new player from the constructor's name and phone, plus
 * values read from the fragment.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.app.Dialog
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant

class AddPlayerRequest(private val outer: Add_Team_Scorer, private val nam: String, private val phone: String, private val endpoint: String, private val dialog:Dialog, method: Int, url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener) {

    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {

        // Volley calls getParams when it encodes the body, so teamid and encoded are read from the
        // fragment at send time, not when the request is built.
        val params = HashMap<String, String>()






        params.put("TeamID",  outer.teamid)
        params.put("PlayerName", nam)
        params.put("Phone", phone)
        params.put("UserID", Constant.access_id)
        // Image carries the fragment's encoded string, which RotateClickListener rewrites after
        // each rotation.
        params.put("Image", outer.encoded)




        return params
    }
}
