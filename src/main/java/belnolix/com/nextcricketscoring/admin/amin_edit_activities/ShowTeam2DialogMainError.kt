/*
 * Volley error callback for the team-list GET; it replaces the progress view with the empty-list
 * view.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.view.View
import com.android.volley.Response
import com.android.volley.VolleyError

class ShowTeam2DialogMainError(private val click: ShowTeam2DialogMainClick) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        // Views change only while the activity reports a non-null application context.
        if (click.groups.applicationContext != null) {
            click.nolist.visibility = View.VISIBLE
            click.process.visibility = View.GONE
        }
    }
}
