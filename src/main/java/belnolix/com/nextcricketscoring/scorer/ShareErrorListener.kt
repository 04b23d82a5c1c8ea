/*
 * Handles a failed share request by toasting a generic error on the activity and logging the
 * VolleyError under the VOLLEY_res tag.
 */
package belnolix.com.nextcricketscoring.scorer

import android.util.Log

import com.android.volley.Response
import com.android.volley.VolleyError

internal class ShareErrorListener(private val clickListener: ShareClickListener) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        clickListener.activity.Toasting("Error while sending share request")
        Log.i("VOLLEY_res", "my responce>>$error")
    }
}
