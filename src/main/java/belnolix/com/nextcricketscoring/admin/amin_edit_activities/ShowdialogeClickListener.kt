package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.toolbox.Volley
import kotlin.jvm.internal.Ref

// Reads a captured view that behaves like a lateinit local: fails the same way when it was never set
// Holds a view for the listeners below, which take their views as shared refs
internal fun <T> ref(element: T) = Ref.ObjectRef<T>().also { it.element = element }

internal fun <T : Any> Ref.ObjectRef<T?>.lateinitElement(name: String): T =
        element ?: throw UninitializedPropertyAccessException("lateinit property $name has not been initialized")

/**
 * The views arrive as shared refs so they can be filled in after this listener is created; each
 * must be set before a click or response reads it.
 */
class ShowdialogeClickListener(val activity: AddBlogActivity,
                               val process: Ref.ObjectRef<RelativeLayout?>,
                               val nolist: Ref.ObjectRef<LinearLayout?>,
                               val recycle_list: Ref.ObjectRef<RecyclerView?>): View.OnClickListener {
    override fun onClick(view: View) {
        process.lateinitElement("process").visibility = View.VISIBLE

        // A new request queue is built on every click, so repeated taps each send their own
        // request.
        val requestQueue = Volley.newRequestQueue(activity)
        // Tournaments are fetched with POST and no body parameters.
        val getrequset = ShowdialogeStringRequest(this, activity.TournamentList, Request.Method.POST, activity.TournamentList, ShowdialogeResponseListener<String>(this), ShowdialogeErrorListener(this))
        requestQueue.add(getrequset)
    }
}
