package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.os.Bundle

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.Volley

import kotlin.jvm.internal.Ref

import belnolix.com.nextcricketscoring.admin.admin_constant.Constant

/**
 * Add and edit screen for news: the form of AddBlogActivity (same extras), loading a news entry and posting it to the
 * news endpoints with the Text/UserId/MID fields of SubmitdataStringRequest and AddBlogActivityUpdateNewsRequest.
 */
class EditNewsActivity : AddBlogActivity() {
    override val editUrl get() = Constant.News_by_id

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar!!.title = if (intent.getStringExtra("workingType") == "update") "Update News" else "Add News"
    }

    override fun submitdata(hhheading: String, hhdescrip: String, HHdate: String, Time: String) {
        val loading = Ref.ObjectRef<String>()
        loading.element = "no"
        Volley.newRequestQueue(this).add(SubmitdataStringRequest(this, loading, hhheading, hhdescrip, HHdate, Time, Constant.Add_news,
                Request.Method.POST, Constant.Add_news, Response.Listener { doneapi("success") }, Response.ErrorListener { doneapi("error") }))
    }

    override fun updatenews(mheading: String, mdescription: String, HHdate: String, hour: String) {
        Volley.newRequestQueue(this).add(AddBlogActivityUpdateNewsRequest(this, mheading, mdescription, HHdate, hour, Constant.UpdateNews,
                Request.Method.POST, Constant.UpdateNews, Response.Listener { doneapi("success") }, Response.ErrorListener { doneapi("error") }))
    }
}
