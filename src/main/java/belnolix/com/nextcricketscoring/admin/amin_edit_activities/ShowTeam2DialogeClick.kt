/*
 * On click, shows the progress view, hides the empty-list view and POSTs to Constant.groupTeams to
 * fetch the teams of one group.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.toolbox.Volley
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant

class ShowTeam2DialogeClick(val groups: AddMatchGroups, val process: RelativeLayout, val nolist: LinearLayout, val recycle_list: RecyclerView) : View.OnClickListener {
    override fun onClick(view: View?) {
        process.visibility = View.VISIBLE
        nolist.visibility = View.GONE
        val MyRequestPlayerList = Volley.newRequestQueue(groups)
        val url = Constant.groupTeams
        // POST is used because ShowTeam2DialogeRequest sends TID and GroupName as form parameters;
        // the reply goes to ShowTeam2DialogeSuccess or ShowTeam2DialogeError.
        val stringRequest = ShowTeam2DialogeRequest(this,url,Request.Method.POST, url, ShowTeam2DialogeSuccess(this), ShowTeam2DialogeError(this))
        MyRequestPlayerList.add(stringRequest)

    }
}
