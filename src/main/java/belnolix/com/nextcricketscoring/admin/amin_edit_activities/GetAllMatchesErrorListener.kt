/*
 * When the match-list request fails, shows the empty-list view and hides the progress view of the
 * owning TeamDialogClickListener.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.view.View
import com.android.volley.Response
import com.android.volley.VolleyError

internal class GetAllMatchesErrorListener internal constructor(private val outer: TeamDialogClickListener) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        // Both Ref elements must be set before the request ends, or the !! throws.
        outer.nolist.element!!.visibility = View.VISIBLE
        outer.process.element!!.visibility = View.GONE
    }

}
