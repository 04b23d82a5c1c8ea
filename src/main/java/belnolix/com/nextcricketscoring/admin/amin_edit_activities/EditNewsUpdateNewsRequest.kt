/*
 * Builds the body of EditNewsActivity's update-news POST. It has the same fields as
 * EditNewsSubmitDataRequest plus "id", the entry being edited, taken from activity.update_id, with
 * a fresh loading holder passed in from updatenews.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.util.Log

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import kotlin.jvm.internal.Ref

import belnolix.com.nextcricketscoring.admin.admin_constant.Constant

class EditNewsUpdateNewsRequest(private val activity: EditNewsActivity, private val loading: Ref.ObjectRef<String>, private val heading: String, private val descrip: String, private val date: String, private val time: String, private val url: String, method: Int, requestUrl: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, requestUrl, listener, errorListener) {

    /**
     * Stays null when the holder was already "yes" before the first call, and an empty map is then
     * returned.
     */
    private var sentParams: Map<String, String>? = null

    /**
     * Volley may call getParams more than once per request; the shared flag builds the fields only
     * on the first call, and every later call, such as a retry, gets the same map.
     */
    override fun getParams(): Map<String, String>? {
        if (loading.element == "no") {
            loading.element = "yes"
            val hashMap = HashMap<String, String>()
            hashMap.put("Heading", heading)
            hashMap.put("Text", descrip)
            // UserId is read from Constant.access_id, not from the activity.
            hashMap.put("UserId", Constant.access_id)
            hashMap.put("Date", date)
            hashMap.put("Time", time)

            // These values are read from the activity when the body is built, not when the request
            // is made, so later edits to them still go out.
            hashMap.put("TournamentID", activity.TournamentID)
            hashMap.put("Source", activity.Source)
            hashMap.put("Image", activity.encoded)
            // id selects which stored news entry the server changes; it is the only key absent
            // from the add request.
            hashMap.put("id", activity.update_id)
            hashMap.put("MID", activity.Match_id)
            Log.i("VOLLEY_res", "Match_id>>" + activity.Match_id)
            sentParams = hashMap
            return hashMap
        } else {
            return sentParams ?: HashMap()
        }
    }
}
