/*
 * Runs the organiser's home dashboard. On view creation, on every resume and on every swipe
 * refresh, it fetches nine counts in one GET request and writes them into text views. Button
 * clicks open an add screen with an empty "updateId" and a "workingType" of "addNew"; card clicks
 * swap a list fragment into the host activity. Several clicks first write the shared
 * Constant.common_api, so the same AddTour screen or Tournament_fragment_org serves both
 * tournaments and teams. The Volley queue is created lazily on the first fetch and stopped in
 * onDestroy.
 */
package belnolix.com.nextcricketscoring.organiser.org_fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.admin_fragments.AllMatchesSeparate
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddBlogActivity
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddGalleryActivity
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddMatchGroups
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddScorer
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddTour
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddVideo
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.EditNewsActivity
import belnolix.com.nextcricketscoring.organiser.MainActivityOrganiser
import belnolix.com.nextcricketscoring.organiser.constant_organiser.Constant_org

/**
 * Implementing OnRefreshListener lets assignids register this fragment itself on the
 * SwipeRefreshLayout, so a pull-down gesture arrives in onRefresh.
 */
class Home_Fragment_org : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * These lateinit views are bound only in assignids, so touching them before onCreateView
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var tournamnmets: CardView
    internal lateinit var scorer: CardView
    internal lateinit var matches: CardView
    internal lateinit var teams: CardView
    internal lateinit var players: CardView
    /**
     * Set in onAttach, which runs before onCreateView, so the click handlers and the Volley queue
     * can rely on it.
     */
    lateinit var fragmentActivity: FragmentActivity
    /**
     * The nine count views below are written only by the success path of Dashboarddata.
     */
    internal lateinit var tour_num: TextView
    internal lateinit var news_count: TextView
    internal lateinit var Blog_count: TextView
    internal lateinit var video_count: TextView
    internal lateinit var galery_count: TextView
    internal lateinit var team_num: TextView
    internal lateinit var player_num: TextView
    internal lateinit var scorer_num: TextView
    internal lateinit var match_num: TextView
    internal lateinit var refreshlay: SwipeRefreshLayout
    /**
     * Stays null until the first Dashboarddata call, and is set back to null in onDestroy so a
     * later fetch builds a fresh queue.
     */
    private var requestQueue: RequestQueue? = null

    /**
     * A swipe and onResume both end here, so every refresh fetches all counts again.
     */
    override fun onRefresh() {
        Dashboarddata()
    }

    /**
     * Resume also follows onCreateView on first display, so the dashboard is requested from both
     * places; returning from an add screen reloads the counts.
     */
    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val v = inflater.inflate(R.layout.fragment_home_organiser, container, false)
        // Must run before Dashboarddata and before the listeners below, since both use refreshlay
        // and the lateinit cards.
        assignids(v)
        Dashboarddata()
        // If the host is not MainActivityOrganiser the cast throws, and the title and drawer icon
        // are simply left unchanged.
        try {
            (fragmentActivity as MainActivityOrganiser).settital("Home")
            (fragmentActivity as MainActivityOrganiser).setdrawericon()

        } catch (e: Exception) {
            // host activity is not the organiser main screen
        }
        // The add buttons are looked up as nullable and wired with safe calls, so a layout without
        // one of them just skips its listener.
        val main_addMatch = v.findViewById<Button>(R.id.main_addMatch)
        main_addMatch?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(fragmentActivity, AddMatchGroups::class.java)
                // An empty updateId with workingType "addNew" is the pair every add button here
                // passes to its target screen.
                intent.putExtra("updateId", "")
                intent.putExtra("workingType", "addNew")
                fragmentActivity.startActivity(intent)
            }
        })

        val main_addblog = v.findViewById<Button>(R.id.main_addblog)
        main_addblog?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(fragmentActivity, AddBlogActivity::class.java)
                intent.putExtra("updateId", "")
                intent.putExtra("workingType", "addNew")
                fragmentActivity.startActivity(intent)
            }
        })
        val main_addnews = v.findViewById<Button>(R.id.main_addnews)
        main_addnews?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(fragmentActivity, EditNewsActivity::class.java)
                intent.putExtra("updateId", "")
                intent.putExtra("workingType", "addNew")
                fragmentActivity.startActivity(intent)
            }
        })
        val main_addgallery = v.findViewById<Button>(R.id.main_addgallery)
        main_addgallery?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(fragmentActivity, AddGalleryActivity::class.java)
                intent.putExtra("updateId", "")
                intent.putExtra("workingType", "addNew")
                fragmentActivity.startActivity(intent)
            }
        })
        val main_addvideo = v.findViewById<Button>(R.id.main_addvideo)
        main_addvideo?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(fragmentActivity, AddVideo::class.java)
                intent.putExtra("updateId", "")
                intent.putExtra("workingType", "addNew")
                fragmentActivity.startActivity(intent)
            }
        })

        val main_addTeam = v.findViewById<Button>(R.id.main_addTeam)
        main_addTeam?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Writes the shared team-details URL, made of the base plus access_id plus an
                // empty PID, before launching AddTour; main_addTour launches the same class with
                // the tournament URL, so this value is the only difference between the two
                // launches.
                Constant.common_api = Constant_org.orgTeamDetails + Constant.access_id + "&PID="

                val intent = Intent(fragmentActivity, AddTour::class.java)
                intent.putExtra("updateId", "")
                intent.putExtra("workingType", "addNew")
                fragmentActivity.startActivity(intent)
            }
        })
        val main_addscorer = v.findViewById<Button>(R.id.main_addscorer)
        main_addscorer?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(fragmentActivity, AddScorer::class.java)
                intent.putExtra("updateId", "")
                intent.putExtra("workingType", "addNew")
                // Only the scorer launch adds a "type" extra, with the value "Scorer".
                intent.putExtra("type", "Scorer")
                fragmentActivity.startActivity(intent)
            }
        })

        val main_addTour = v.findViewById<Button>(R.id.main_addTour)
        main_addTour?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Tournament variant of the shared URL, written just before AddTour starts.
                Constant.common_api = Constant_org.orgTournamentDetails + Constant.access_id + "&PID="

                val intent = Intent(fragmentActivity, AddTour::class.java)
                intent.putExtra("updateId", "")
                intent.putExtra("workingType", "addNew")
                fragmentActivity.startActivity(intent)
            }
        })
        var news = v.findViewById<CardView>(R.id.news)
        news?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The card handlers cast fragmentActivity without a try, so a host other than
                // MainActivityOrganiser makes these clicks throw ClassCastException.
                val fl = News_fragment_organiser()
                (fragmentActivity as MainActivityOrganiser).openfragment(fl)
                (fragmentActivity as MainActivityOrganiser).checkitem(com.belnolix.nextcricketscoring.R.id.news)

            }
        })

        var blogs = v.findViewById<CardView>(R.id.blogs)
        blogs?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val fl = Blog_fragment_org()
                (fragmentActivity as MainActivityOrganiser).openfragment(fl)
                (fragmentActivity as MainActivityOrganiser).checkitem(com.belnolix.nextcricketscoring.R.id.blogs)
            }
        })

        var gallery = v.findViewById<CardView>(R.id.gallery)
        gallery?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val fl = Gallery_fragment_org()
                (fragmentActivity as MainActivityOrganiser).openfragment(fl)
                (fragmentActivity as MainActivityOrganiser).checkitem(com.belnolix.nextcricketscoring.R.id.gallery)
            }
        })

        var videos = v.findViewById<CardView>(R.id.videos)
        videos?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val fl = Videos_fragment_org()
                (fragmentActivity as MainActivityOrganiser).openfragment(fl)
                (fragmentActivity as MainActivityOrganiser).checkitem(com.belnolix.nextcricketscoring.R.id.videos)
            }
        })

        // The stat cards open their matching fragment and mark the matching drawer item through
        // checkitem.
        scorer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val fl = Scorer_fragment_org()
                (fragmentActivity as MainActivityOrganiser).openfragment(fl)
                (fragmentActivity as MainActivityOrganiser).checkitem(R.id.scorer)
            }
        })

        tournamnmets.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Set before opening Tournament_fragment_org, which the teams card also opens, so
                // this value decides whether the list shows tournaments or teams.
                Constant.common_api =
                    Constant_org.orgTournamentDetails + Constant.access_id + "&PID="

                val fl = Tournament_fragment_org()
                (fragmentActivity as MainActivityOrganiser).openfragment(fl)
                (fragmentActivity as MainActivityOrganiser).checkitem(R.id.tounamnet)
            }
        })

        matches.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val fl = AllMatchesSeparate()
                (fragmentActivity as MainActivityOrganiser).openfragment(fl)
                (fragmentActivity as MainActivityOrganiser).checkitem(R.id.matches)
            }
        })

        teams.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Same fragment as the tournaments card, reached with the team-details URL in
                // common_api instead.
                Constant.common_api = Constant_org.orgTeamDetails + Constant.access_id + "&PID="
                val fl = Tournament_fragment_org()
                (fragmentActivity as MainActivityOrganiser).openfragment(fl)
                (fragmentActivity as MainActivityOrganiser).checkitem(R.id.teams)
            }
        })

        players.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val fl = AllPlayerDetail_fragment_org()
                (fragmentActivity as MainActivityOrganiser).openfragment(fl)
                (fragmentActivity as MainActivityOrganiser).checkitem(R.id.player)
            }
        })

        return v
    }


    /**
     * Binds every lateinit view field from the inflated layout and registers the refresh listener.
     */
    private fun assignids(v: View) {
        scorer = v.findViewById(R.id.scorer)
        tournamnmets = v.findViewById(R.id.tournamnmets)
        matches = v.findViewById(R.id.matches)
        teams = v.findViewById(R.id.teams)
        players = v.findViewById(R.id.players)
        tour_num = v.findViewById(R.id.tour_num)
        Blog_count = v.findViewById(R.id.Blog_count)
        news_count = v.findViewById(R.id.news_count)
        galery_count = v.findViewById(R.id.galery_count)
        video_count = v.findViewById(R.id.video_count)
        team_num = v.findViewById(R.id.team_num)
        player_num = v.findViewById(R.id.player_num)
        scorer_num = v.findViewById(R.id.scorer_num)
        match_num = v.findViewById(R.id.match_num)
        refreshlay = v.findViewById(com.belnolix.nextcricketscoring.R.id.refreshlay)
        // Without this registration a pull-down would show the spinner but never call onRefresh.
        refreshlay.setOnRefreshListener(this)
    }

    /**
     * Fetches all nine counts in a single GET and writes them into the count views. A single Volley
     * queue is created on the first call and reused.
     */
    internal fun Dashboarddata() {
        // Shows the spinner first; the success, JSON-failure and network-failure paths each turn
        // it off again.
        refreshlay.setRefreshing(true);

        // The elvis operator creates the queue only when requestQueue is null, and also stores it,
        // so the first call builds a queue and later calls reuse it.
        val queue = requestQueue ?: Volley.newRequestQueue(fragmentActivity).also { requestQueue = it }
        // The request URL is the dashboard base with access_id appended directly, so access_id
        // must already hold the full query value.
        val url = Constant_org.organiserDashboard + Constant.access_id

        Log.i("VOLLEY_res", "my url>>$url")

        // Volley delivers both listeners on the main thread, so they can write to the views
        // directly.
        val stringReq = object : StringRequest(Request.Method.GET, url,
            Response.Listener { response ->
                Log.i("VOLLEY_res", "my responce>>$response")
                try {

                    // All nine getString calls run before any setText, so if one key is missing
                    // the JSONException leaves every count at its old value rather than updating
                    // only some.
                    val jobject = JSONObject(response)
                    val scorer = jobject.getString("Scorer")
                    val match = jobject.getString("Match")
                    val team = jobject.getString("Team")
                    val tournament = jobject.getString("Tournament")
                    val player = jobject.getString("Player")
                    val News = jobject.getString("News")
                    val Blogs = jobject.getString("Blogs")
                    val videos = jobject.getString("Videos")
                    val gallery = jobject.getString("Gallery")

                    // Each JSON key maps to one view, for example "Tournament" goes to tour_num
                    // and "Gallery" goes to galery_count.
                    tour_num.setText(tournament)
                    Blog_count.setText(Blogs)
                    news_count.setText(News)
                    galery_count.setText(gallery)
                    video_count.setText(videos)
                    team_num.setText(team)
                    player_num.setText(player)
                    scorer_num.setText(scorer)
                    match_num.setText(match)

                    refreshlay.setRefreshing(false);


                    } catch (e: JSONException) {
                        // A malformed or incomplete body is only logged, and the spinner is
                        // stopped.
                        e.printStackTrace()
                        Log.i("VOLLEY_res", "error>>$e")
                        refreshlay.setRefreshing(false);
                    }
                },
                    Response.ErrorListener { error ->
                        Log.i("VOLLEY_res", "eerr2>>$error")
                    // Network or HTTP errors likewise only log and clear the spinner, leaving the
                    // previous counts shown.
                    refreshlay.setRefreshing(false);
                }) {

                // Returns the same URL passed to the constructor.
                override fun getUrl(): String {
                    return url
                }
            }

            // Queued requests run asynchronously, so this method returns before any count is
            // written.
            queue.add<String>(stringReq)

    }


    /**
     * The host is cast to FragmentActivity, which throws ClassCastException for any other Activity
     * type, and the field is stored before the superclass call.
     */
    override fun onAttach(activity: Activity) {
        fragmentActivity = activity as FragmentActivity
        super.onAttach(activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the queue halts its worker threads, so no listener from this fragment runs
        // after it is destroyed.
        requestQueue?.stop()
        requestQueue = null
    }

}
