/*
 * On a click, shows the progress view, hides the empty view and posts a request for the teams of
 * the group named in group1. Team1ResponseListener and Team1ErrorListener get this object and
 * update the same views and groups.listT1 through its public fields.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.toolbox.Volley

import kotlin.jvm.internal.Ref

import belnolix.com.nextcricketscoring.admin.admin_constant.Constant

internal class Team1LoadClickListener(
    val groups: AddMatchGroups,
    val process: Ref.ObjectRef<RelativeLayout>,
    val nolist: Ref.ObjectRef<LinearLayout>,
    val recycle_list: Ref.ObjectRef<RecyclerView>
) : View.OnClickListener {

    override fun onClick(view: View) {
        process.element.visibility = View.VISIBLE
        nolist.element.visibility = View.GONE
        // A new request queue is created on every click, unlike the cached queue in
        // MainTeamLoadClickListener.
        Volley.newRequestQueue(groups).add(
            Team1GroupRequest(
                this,
                Constant.groupTeams,
                Request.Method.POST,
                Constant.groupTeams, Team1ResponseListener(this), Team1ErrorListener(this)
            )
        )
    }
}
