/*
 * Starts loading the match list into a dialog: on click it shows the progress view and sends a GET
 * for activity.GetAllMatches. The views are shared Ref.ObjectRef holders read through
 * lateinitElement, so each must be set before a click or a response arrives.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.toolbox.Volley
import kotlin.jvm.internal.Ref

class ShowteamdialogeClickListener(val activity: AddBlogActivity,
                                   val process: Ref.ObjectRef<RelativeLayout?>,
                                   val nolist: Ref.ObjectRef<LinearLayout?>,
                                   val recycle_list: Ref.ObjectRef<RecyclerView?>): View.OnClickListener {
    override fun onClick(view: View) {
        process.lateinitElement("process").visibility = View.VISIBLE

        // Each click builds a new Volley request queue.
        val requestQueue = Volley.newRequestQueue(activity)
        val getrequset = ShowteamdialogeStringRequest(this, activity.GetAllMatches, Request.Method.GET, activity.GetAllMatches, ShowteamdialogeResponseListener<String>(this), ShowteamdialogeErrorListener(this))
        requestQueue.add(getrequset)
    }

}
