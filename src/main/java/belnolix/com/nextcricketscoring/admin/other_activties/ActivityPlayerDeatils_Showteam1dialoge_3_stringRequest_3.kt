/*
 * On any Volley failure of the team-list request, shows the empty-list layout and hides the
 * progress layout, so network errors look the same as an empty team.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import android.view.View
import com.android.volley.Response
import com.android.volley.VolleyError

internal class ActivityPlayerDeatils_Showteam1dialoge_3_stringRequest_3(private val clickListener: ActivityPlayerDeatils_Showteam1dialoge_3) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        /*layout no list show*/
        clickListener.nolist.element.visibility = View.VISIBLE
        /*progress hide*/
        clickListener.process.element.visibility = View.GONE
    }

}
