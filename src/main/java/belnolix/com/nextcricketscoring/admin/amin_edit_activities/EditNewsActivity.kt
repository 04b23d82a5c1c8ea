/*
 * Reuses AddBlogActivity's news form and redirects its network hooks. loadRequest chooses a
 * request class by URL. The two refresh hooks hand the dialog views to
 * TournamentDialogClickListener and TeamDialogClickListener. submitdata and updatenews post
 * through request classes that build their bodies from this activity's fields when Volley asks for
 * them.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import kotlin.jvm.internal.Ref

import belnolix.com.nextcricketscoring.admin.admin_constant.Constant

/**
 * Add and edit screen for news: the form of AddBlogActivity (same extras), loading and posting through its own
 * requests and listeners to the news endpoints (Add_news, News_by_id, UpdateNews).
 */
class EditNewsActivity : AddBlogActivity() {
    /**
     * Exposes ssource under the name that EditNewsSubmitDataRequest and EditNewsUpdateNewsRequest
     * read for the Source parameter.
     */
    internal val Source get() = ssource
    override val editUrl get() = Constant.News_by_id

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so this title and this rotate listener win over anything set
        // there.
        supportActionBar!!.title = if (intent.getStringExtra("workingType") == "update") "Update News" else "Add News"
        rotate.setOnClickListener(EditNewsRotateClickListener(this))
    }

    /**
     * process must be non-null; each view is wrapped in a Ref holder for the listener.
     */
    override fun tournamentRefresh(process: RelativeLayout?, nolist: LinearLayout, list: RecyclerView): View.OnClickListener =
            TournamentDialogClickListener(this, ref(process!!), ref(nolist), ref(list))

    override fun teamRefresh(process: RelativeLayout?, nolist: LinearLayout, list: RecyclerView): View.OnClickListener =
            TeamDialogClickListener(this, ref(process!!), ref(nolist), ref(list))

    /** The lists and the news entry load through EditNewsActivity's own requests. */
    override fun loadRequest(method: Int, url: String, listener: Response.Listener<String>, error: Response.ErrorListener): StringRequest = when (url) {
        // URLs are matched by equal string value, and any URL that is neither list goes to
        // DemoDataRequest.
        GetAllMatches -> EditNewsTeamListRequest(this, url, method, url, listener, error)
        TournamentList -> EditNewsTournamentListRequest(this, url, method, url, listener, error)
        else -> DemoDataRequest(this, url, method, url, listener, error)
    }

    override fun submitdata(hhheading: String, hhdescrip: String, HHdate: String, Time: String) {
        // A fresh flag on each call makes each request build its body once, independent of earlier
        // submits.
        val loading = Ref.ObjectRef<String>()
        loading.element = "no"
        // The response body is not read; reaching the success listener shows the success panel.
        Volley.newRequestQueue(this).add(EditNewsSubmitDataRequest(this, loading, hhheading, hhdescrip, HHdate, Time, Constant.Add_news,
                Request.Method.POST, Constant.Add_news, Response.Listener { doneapi("success") }, Response.ErrorListener { doneapi("error") }))
    }

    override fun updatenews(mheading: String, mdescription: String, HHdate: String, hour: String) {
        val loading = Ref.ObjectRef<String>()
        loading.element = "no"
        Volley.newRequestQueue(this).add(EditNewsUpdateNewsRequest(this, loading, mheading, mdescription, HHdate, hour, Constant.UpdateNews,
                Request.Method.POST, Constant.UpdateNews, Response.Listener { doneapi("success") }, Response.ErrorListener { doneapi("error") }))
    }
}
