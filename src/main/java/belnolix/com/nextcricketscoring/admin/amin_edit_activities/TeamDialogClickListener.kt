/*
 * Starts loading the match list when the team dialog's trigger view is clicked. It shows the
 * progress view, then queues a GET to the activity's GetAllMatches address on a new Volley queue.
 * GetAllMatchesResponseListener and GetAllMatchesErrorListener read the same Ref holders later, to
 * fill the list or show the empty view.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.toolbox.Volley
import kotlin.jvm.internal.Ref

internal class TeamDialogClickListener(internal val activity: EditNewsActivity, internal val process : Ref.ObjectRef<RelativeLayout>, internal val nolist: Ref.ObjectRef<LinearLayout>, internal val recycle_list: Ref.ObjectRef<RecyclerView>) : View.OnClickListener {

    override fun onClick(view: View) {

        process.element!!.visibility = View.VISIBLE

        val requestQueue = Volley.newRequestQueue(activity)
        val url = activity.GetAllMatches
        val list_request = GetAllMatchesRequest(this, url, Request.Method.GET, url,
                GetAllMatchesResponseListener(this), GetAllMatchesErrorListener(this))

        requestQueue.add(list_request)

    }
}
