/*
 * Handles a failed tournament-list request by showing the owner's empty-list view and hiding its
 * progress view.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.view.View

import com.android.volley.Response
import com.android.volley.VolleyError

internal class TournamentListErrorListener(private val owner: TournamentLoadClickListener) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        // The views change only when applicationContext is non-null.
        owner.groups.applicationContext?.let {
            owner.nolist.element.visibility = View.VISIBLE
            owner.process.element.visibility = View.GONE
        }
    }
}
