/*
 * Handles a failed penalty-runs request by hiding the progress layout, showing the error layout
 * and logging the Volley error.
 */
package belnolix.com.nextcricketscoring.scorer

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.android.volley.Response
import com.android.volley.VolleyError

internal class PenaltyRunsErrorListener(private val progress_lay: LinearLayout, private val error_lay: RelativeLayout) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        progress_lay.visibility = View.GONE
        error_lay.visibility = View.VISIBLE
        // Uses the same log tag as the penalty-runs response listener, so both outcomes can be
        // filtered together.
        Log.i("VOLLEY_res", "my responce>>$error")
    }
}
