/*
 * When a Volley request fails, it hides the progress bar it was given and logs the error under the
 * tag VOLLEY_res, with no retry and no message to the user.
 */
package belnolix.com.nextcricketscoring.scorer

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import com.android.volley.Response
import com.android.volley.VolleyError

class BowlerListErrorListener (private val processing: ProgressBar) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        processing.visibility = View.GONE
        Log.i("VOLLEY_res", "my response>>$error")
    }
}
