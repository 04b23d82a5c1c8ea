/*
 * Builds the body of EditNewsActivity's add-news POST. Heading, text, date and time come fixed
 * from submitdata. The tournament, source, picture and match are read from the activity when
 * Volley first asks for parameters. The shared loading holder and the sentParams cache make every
 * later call return that first map.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.util.Log
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import kotlin.jvm.internal.Ref
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant

class EditNewsSubmitDataRequest internal constructor(private val activity: EditNewsActivity, private val loading: Ref.ObjectRef<String>, private val heading: String,
                                             private val descrip: String, private val date: String, private val time: String,
                                             internal val url: String, method: Int, requestUrl: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) :
        StringRequest(method, requestUrl, listener, errorListener) {

    /**
     * Null until the first build. If the holder is already "yes" before that, later calls send an
     * empty map.
     */
    private var sentParams: Map<String, String>? = null

    // Parameters are built only once; later calls, such as a retry, get the same map
    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {

        // The flag makes sure the form fields are built only on the first call; it is set to "yes"
        // before the map is built.
        if (loading.element == "no") {
            loading.element = "yes"

            val params = HashMap<String,String>()

            params["Heading"] = heading
            params["Text"] = descrip
            // UserId comes from the shared Constant.access_id rather than from the activity.
            params["UserId"] = Constant.access_id
            params["Date"] = date
            params["Time"] = time
            // TournamentID and MID are the activity's current picks, and empty strings are sent as
            // they are.
            params["TournamentID"] = activity.TournamentID
            params["Source"] = activity.Source
            // Image carries the encoded string as it stands when the request runs, including any
            // rotation.
            params["Image"] = activity.encoded
            params["MID"] = activity.Match_id

            // Logs the match ID only; the full body, including the image, is not logged.
            Log.i("VOLLEY_res", "Match_id>>${activity.Match_id}")

            sentParams = params
            return params
        } else {
            val params = sentParams ?: HashMap<String,String>()
            return params
        }
    }
}
