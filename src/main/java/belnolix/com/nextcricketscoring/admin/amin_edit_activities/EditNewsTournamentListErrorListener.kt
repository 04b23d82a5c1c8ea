/*
 * Handles a failed tournament-list request for EditNewsActivity's picker dialog. It reaches the
 * dialog's views through the Ref holders of its TournamentDialogClickListener, whose elements must
 * be set.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.view.View
import com.android.volley.Response
import com.android.volley.VolleyError

internal class EditNewsTournamentListErrorListener internal constructor(private val outer: TournamentDialogClickListener) : Response.ErrorListener {
    /**
     * Any network or server error ends the loading state the same way an empty result does.
     */
    override fun onErrorResponse(error: VolleyError) {
        outer.nolist.element!!.visibility = View.VISIBLE
        outer.process.element!!.visibility = View.GONE
    }

}
