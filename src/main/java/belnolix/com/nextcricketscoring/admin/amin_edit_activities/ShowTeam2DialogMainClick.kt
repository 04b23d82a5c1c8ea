/*
 * On click, shows the progress view, hides the empty-list view and sends a GET for the team list
 * at groups.teamList.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.toolbox.Volley

class ShowTeam2DialogMainClick(val groups: AddMatchGroups, val process: RelativeLayout, val nolist: LinearLayout, val recycle_list: RecyclerView) : View.OnClickListener {
    override fun onClick(view: View?) {
        process.visibility = View.VISIBLE
        nolist.visibility = View.GONE
        val MyRequestPlayerList = Volley.newRequestQueue(groups)
        val url = groups.teamList
        // The success and error listeners are given this handler, so they can fill recycle_list
        // and swap the progress and empty-list views.
        val stringRequest = ShowTeam2DialogMainRequest(this, url,Request.Method.GET, url, ShowTeam2DialogMainSuccess(this), ShowTeam2DialogMainError(this))
        MyRequestPlayerList.add(stringRequest)

    }
}
