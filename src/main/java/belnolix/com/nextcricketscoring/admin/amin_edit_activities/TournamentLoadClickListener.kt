/*
 * On a click, shows the progress view and posts a request to the groups activity's tournamentList
 * URL. TournamentListResponseListener and TournamentListErrorListener get this object and update
 * the views and groups.listtourna through its public fields.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.toolbox.Volley

import kotlin.jvm.internal.Ref

internal class TournamentLoadClickListener(
    val groups: AddMatchGroups,
    val process: Ref.ObjectRef<RelativeLayout>,
    val nolist: Ref.ObjectRef<LinearLayout>,
    val recycle_list: Ref.ObjectRef<RecyclerView>
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The empty view is not hidden here, so one left visible by an earlier result stays on
        // screen while this loads.
        process.element.visibility = View.VISIBLE
        // A new request queue is made per click; the URL comes from the groups activity rather
        // than Constant.
        Volley.newRequestQueue(groups).add(
            TournamentListRequest(
                this,
                groups.tournamentList,
                Request.Method.POST,
                groups.tournamentList, TournamentListResponseListener(this), TournamentListErrorListener(this)
            )
        )
    }
}
