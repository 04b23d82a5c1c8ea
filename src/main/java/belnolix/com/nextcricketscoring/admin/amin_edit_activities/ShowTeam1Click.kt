/*
 * Click handler that shows the progress view, hides the empty-list view and sends a GET to
 * groups.teamList. ShowTeam1Success and ShowTeam1Error both receive this handler so they can reach
 * its views and the list.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.toolbox.Volley

class ShowTeam1Click(val groups: AddMatchGroups, val process: RelativeLayout, val nolist: LinearLayout, val recycle_list: RecyclerView) : View.OnClickListener {

    override fun onClick(view: View?) {
        process.visibility=View.VISIBLE
        nolist.visibility = View.GONE
        // A new request queue is created on every click.
        val MyRequestPlayerList = Volley.newRequestQueue(groups)
        val url = groups.teamList
        Log.i("VOLLEY_res", "my Url>>$url")
        val stringRequest = ShowTeam1Request(this,url,Request.Method.GET, url, ShowTeam1Success(this),ShowTeam1Error(this))
        MyRequestPlayerList.add(stringRequest)
    }
}
