/*
 * Builds a Volley string request whose form body carries an edited news item to the server.
 * Heading, text, date and time are fixed when the request is created. The tournament, match,
 * image, source and record id are read from the AddBlogActivity only when Volley asks for the
 * body.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant

internal class AddBlogActivityUpdateNewsRequest(
    private val activity: AddBlogActivity,
    private val heading: String,
    private val descrip: String,
    private val date: String,
    private val time: String,
    private val url: String,
    method: Int,
    url1: String,
    res_listen: Response.Listener<String>,
    error_listen: Response.ErrorListener
) : StringRequest(method, url1, res_listen, error_listen) {

    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        params["Heading"] = heading
        params["Text"] = descrip
        params["UserId"] = Constant.access_id
        // Changes made to these activity fields after the request is queued but before its body is
        // built are sent in the body.
        params["TournamentID"] = activity.TournamentID
        params["MID"] = activity.Match_id
        params["Image"] = activity.encoded
        params["Source"] = activity.ssource
        params["id"] = activity.update_id
        params["Date"] = date
        params["Time"] = time
        return params
    }
}
