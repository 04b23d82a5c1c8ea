/*
 * When the player-list request fails, hides the progress layout, shows the failure layout so the
 * user sees the load failed, and logs the Volley error.
 */
package belnolix.com.nextcricketscoring.scorer

import android.util.Log
import android.view.View
import android.widget.RelativeLayout

import com.android.volley.Response
import com.android.volley.VolleyError

internal class PlayerListErrorListener(private val progress_lay: RelativeLayout, private val fail_lay: RelativeLayout) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        progress_lay.visibility = View.GONE
        fail_lay.visibility = View.VISIBLE
        Log.i("VOLLEY_res", "my responce>>$error")
    }
}
