/*
 * Starts loading the tournament list when clicked, mirroring the team dialog listener but sending
 * a POST to the activity's TournamentList address. It shows the progress view, builds a new Volley
 * queue and queues an EditNewsTournamentDialogRequest. The request's response and error listeners
 * receive this object, so they can reach the same activity and Ref-held views.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.toolbox.Volley
import kotlin.jvm.internal.Ref

internal class TournamentDialogClickListener(internal val activity: EditNewsActivity, internal val process: Ref.ObjectRef<RelativeLayout>, internal val nolist: Ref.ObjectRef<LinearLayout>, internal val recycle_list: Ref.ObjectRef<RecyclerView>) : View.OnClickListener {

    override fun onClick(view: View) {

        process.element!!.visibility = View.VISIBLE

        val requestQueue = Volley.newRequestQueue(activity)
        val url = activity.TournamentList
        val list_request = EditNewsTournamentDialogRequest(this, url, Request.Method.POST, url,
                EditNewsTournamentListResponseListener(this), EditNewsTournamentListErrorListener(this))

        requestQueue.add(list_request)

    }
}
