package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import kotlin.jvm.internal.Ref

import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

/**
 * Add and edit screen for news: the form of AddBlogActivity (same extras), loading and posting through its own
 * requests and listeners to the news endpoints (Add_news, News_by_id, UpdateNews).
 */
class EditNewsActivity : AddBlogActivity() {
    internal val Source get() = ssource

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar!!.title = if (intent.getStringExtra("workingType") == "update") "Update News" else "Add News"
        rotate.setOnClickListener(EditNewsRotateClickListener(this))
    }

    override fun tournamentRefresh(process: RelativeLayout?, nolist: LinearLayout, list: RecyclerView): View.OnClickListener =
            TournamentDialogClickListener(this, ref(process!!), ref(nolist), ref(list))

    override fun teamRefresh(process: RelativeLayout?, nolist: LinearLayout, list: RecyclerView): View.OnClickListener =
            TeamDialogClickListener(this, ref(process!!), ref(nolist), ref(list))

    override fun team_list() {
        mainpage("yes")
        Volley.newRequestQueue(this).add(EditNewsTeamListRequest(this, GetAllMatches, Request.Method.GET, GetAllMatches, Response.Listener { response ->
            try {
                listteams.clear()
                val jsonarray = JSONArray(response)
                for (i in 0 until jsonarray.length()) {
                    val json_obj = jsonarray.getJSONObject(i)
                    listteams.add(Model_class_one(json_obj.getString("MatchTeam"), json_obj.getString("MatchDate"), json_obj.getString("MatchID")))
                }
                mainpage("no")
            } catch (ignored: JSONException) {
                ignored.printStackTrace()
            }
        }, Response.ErrorListener { error -> Log.i("VOLLEY_res", "error>>$error") }))
    }

    override fun tournamnt_list() {
        mainpage("yes")
        Volley.newRequestQueue(this).add(EditNewsTournamentListRequest(this, TournamentList, Request.Method.POST, TournamentList, Response.Listener { response ->
            try {
                list_tourna.clear()
                val jsonarray = JSONArray(response)
                for (i in 0 until jsonarray.length()) {
                    val json_obj = jsonarray.getJSONObject(i)
                    list_tourna.add(Model_class_one(json_obj.getString("Name"), json_obj.getString("TournamentID")))
                }
                mainpage("no")
            } catch (ignored: JSONException) {
                ignored.printStackTrace()
            }
        }, Response.ErrorListener { }))
    }

    /** Fills the form from News_by_id, as AddBlogActivity does for a blog. */
    override fun setdemodata() {
        mainpage("yes")
        val url = Constant.News_by_id + update_id
        Volley.newRequestQueue(this).add(DemoDataRequest(this, url, Request.Method.POST, url, Response.Listener { response ->
            try {
                val json_obj = JSONObject(response)
                TournamentID = json_obj.getString("TournamentID")
                tournamnet_select.text = json_obj.getString("TournamentName")
                Match_id = json_obj.getString("MID")
                choose_match.text = json_obj.getString("Match")
                mdate = json_obj.getString("Date")
                matchTime = json_obj.getString("Time")
                ssource = json_obj.getString("Source")
                source.setText(HtmlCompat.fromHtml(ssource, HtmlCompat.FROM_HTML_MODE_LEGACY))
                heading.setText(HtmlCompat.fromHtml(json_obj.getString("Heading"), HtmlCompat.FROM_HTML_MODE_LEGACY))
                description.setText(HtmlCompat.fromHtml(json_obj.getString("Text"), HtmlCompat.FROM_HTML_MODE_LEGACY))
                Glide.with(this).load(json_obj.getString("Image")).into(image)
                mainpage("no")
            } catch (ignored: JSONException) {
                ignored.printStackTrace()
            }
        }, Response.ErrorListener { }))
    }

    override fun submitdata(hhheading: String, hhdescrip: String, HHdate: String, Time: String) {
        val loading = Ref.ObjectRef<String>()
        loading.element = "no"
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
