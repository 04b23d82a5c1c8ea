/*
 * On a click, shows the progress view, hides the empty view and posts one team-list request. The
 * response and error listeners get this object and read its public fields to reach the same views
 * and the groups activity's team list. The Ref holders let those listeners update views that were
 * captured by whoever built this listener.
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

/**
 * Click handler that loads every team from Constant.teamList into the dialog's list.
 */
internal class MainTeamLoadClickListener(
    val groups: AddMatchGroups,
    val process: Ref.ObjectRef<RelativeLayout>,
    val nolist: Ref.ObjectRef<LinearLayout>,
    val recycle_list: Ref.ObjectRef<RecyclerView>
) : View.OnClickListener {

    /**
     * Built on the first click, then reused by every later click on this listener.
     */
    private val requestQueue by lazy { Volley.newRequestQueue(groups) }

    override fun onClick(view: View) {
        process.element.visibility = View.VISIBLE
        nolist.element.visibility = View.GONE
        requestQueue.add(
            MainTeamRequest(
                this,
                Constant.teamList,
                Request.Method.POST,
                Constant.teamList, MainTeamResponseListener(this), MainTeamErrorListener(this)
            )
        )
    }
}
