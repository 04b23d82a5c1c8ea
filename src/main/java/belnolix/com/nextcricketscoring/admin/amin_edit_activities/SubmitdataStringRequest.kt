/*
 * Volley StringRequest that sends a blog entry as form fields. Heading, text, date and time come
 * in as arguments, while user id, tournament, match, source and image are read from Constant and
 * the activity when the fields are first built. The shared loading flag moves from "no" to "yes"
 * on that first build.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import java.util.HashMap
import kotlin.jvm.internal.Ref
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant

class SubmitdataStringRequest(private val activity: AddBlogActivity,
                              private val loading: Ref.ObjectRef<String>,
                              private val heading: String,
                              private val descrip: String,
                              private val date: String,
                              private val time: String,
                              private val endpoint: String,
                              method: Int,
                              requestUrl: String,
                              responseListener: Response.Listener<String>,
                              errorListener: Response.ErrorListener) : StringRequest(method, requestUrl, responseListener, errorListener) {

    /**
     * Stays null until the first build.
     */
    private var sentParams: MutableMap<String, String>? = null

    override fun getParams(): MutableMap<String, String> {
        // Only the first call with the flag at "no" builds the fields and sets it to "yes", so a
        // second read sends the same fields again.
        if (loading.element == "no") {
            loading.element = "yes"
            val params = HashMap<String, String>()
            params["Heading"] = heading
            params["Text"] = descrip
            params["UserId"] = Constant.access_id
            // These activity values are read when Volley asks for the params, not when the request
            // is created, so changes made in between are sent.
            params["TournamentID"] = activity.TournamentID
            params["MID"] = activity.Match_id
            params["Date"] = date
            params["Time"] = time
            params["Source"] = activity.ssource
            // Image carries activity.encoded, which RotateClickListener rewrites after each
            // rotation, so a rotated picture is sent rotated.
            params["Image"] = activity.encoded
            sentParams = params
            return params
        }
        else {
            // If the flag was already "yes" before any build here, sentParams is null and an empty
            // map is sent.
            return sentParams ?: HashMap()
        }
    }
}
