/*
 * On a failed tournament-list request, shows the empty view and hides the progress view, but only
 * while the activity still returns an application context.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.view.View
import com.android.volley.Response
import com.android.volley.VolleyError

class ShowdialogeErrorListener(private val clickListener: ShowdialogeClickListener) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        if (clickListener.activity.applicationContext != null) {
            clickListener.nolist.lateinitElement("nolist").visibility = View.VISIBLE
            clickListener.process.lateinitElement("process").visibility = View.GONE
        }
    }

}
