package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import com.android.volley.Response
import com.android.volley.VolleyError

/** Ignores errors from the tournament list request. */

internal object IgnoreErrorListener : Response.ErrorListener {
    /**
     * Empty on purpose: a failed fetch leaves the screen unchanged and reports nothing.
     */
    override fun onErrorResponse(e: VolleyError) {}
}
