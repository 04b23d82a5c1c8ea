/*
 * Volley error callback that logs the error and hides the given progress bar, so the loading
 * indicator does not stay on screen after a failed request.
 */
package belnolix.com.nextcricketscoring.scorer

import android.util.Log
import android.view.View
import android.widget.ProgressBar

import com.android.volley.Response
import com.android.volley.VolleyError

internal class CatchByIdErrorListener(private val processing: ProgressBar): Response.ErrorListener{
    override fun onErrorResponse(e: VolleyError?) {
        Log.i("VOLLEY_res", "my responce>>$e")
        processing.setVisibility(View.GONE)
    }
}
