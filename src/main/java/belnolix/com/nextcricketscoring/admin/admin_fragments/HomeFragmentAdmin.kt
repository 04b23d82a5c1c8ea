/*
 * Shows the admin home dashboard: it fills seven count labels from one server request and turns
 * seven cards into shortcuts to other admin screens. onAttach stores the host activity, and
 * onCreateView then binds the views, starts the count request and sets the click listeners, in
 * that order. Each card click opens its fragment through the host's openfragment and marks the
 * matching drawer item with checkitem. The tournament and team cards also write the shared
 * Constant.common_api before opening the same TournamentFragment class.
 */
package belnolix.com.nextcricketscoring.admin.admin_fragments

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.MainActivityAdmin
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant

class HomeFragmentAdmin : Fragment() {

    internal lateinit var tourNum:TextView
    internal lateinit var teamNum:TextView
    internal lateinit var playerNum:TextView
    internal lateinit var organiserNum:TextView
    internal lateinit var userNum:TextView
    internal lateinit var scorerNum:TextView
    internal lateinit var matchNum:TextView
    internal lateinit var organiser: CardView
    internal lateinit var scorer: CardView
    private lateinit var tournamnmets: CardView
    internal lateinit var matches: CardView
    internal lateinit var teams: CardView
    internal lateinit var players: CardView
    private lateinit var users: CardView
    /**
     * Set in onAttach; every click listener and both Volley callbacks cast it to MainActivityAdmin
     * outside any try block, so the host must be that activity.
     */
    lateinit var fragmentActivity: FragmentActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_home_admin, container, false)
        // Must run before Dashboarddata and the listeners, because both use these lateinit views
        // and reading one before assignment throws UninitializedPropertyAccessException.
        assignids(v)
        Dashboarddata()
        // Any exception from the title or drawer calls is caught and dropped, so a failure there
        // leaves the title as it was and does not stop the rest of setup.
        try {
            (fragmentActivity as MainActivityAdmin).settital("Home")
            (fragmentActivity as MainActivityAdmin).setdrawericon()
        }catch (e:Exception){}
        organiser.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val fragment = OrganiserFragment()
                (fragmentActivity as MainActivityAdmin).openfragment(fragment)
                (fragmentActivity as MainActivityAdmin).checkitem(R.id.organiser)
            }

        })


        scorer.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val fragment = ScorerFragment()
                (fragmentActivity as MainActivityAdmin).openfragment(fragment)
                (fragmentActivity as MainActivityAdmin).checkitem(R.id.scorer)
            }

        })
        tournamnmets.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The teams card opens the same TournamentFragment class after storing
                // Constant.teamDetail here instead. So the value in this shared static field is
                // the only thing that tells the two shortcuts apart, and it must be set before the
                // fragment opens.
                Constant.common_api=Constant.tournamentDetails
                val fragment = TournamentFragment()
                (fragmentActivity as MainActivityAdmin).openfragment(fragment)
                (fragmentActivity as MainActivityAdmin).checkitem(R.id.tounamnet)
            }
        })


        matches.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val frag = MatchesFragmentAdmin()
                (fragmentActivity as MainActivityAdmin).openfragment(frag)
                (fragmentActivity as MainActivityAdmin).checkitem(R.id.matches)
            }

        })

        teams.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                Constant.common_api=Constant.teamDetail
                val frag = TournamentFragment()
                (fragmentActivity as MainActivityAdmin).openfragment(frag)
                (fragmentActivity as MainActivityAdmin).checkitem(R.id.teams)
            }

        })
        players.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val frag = AllPlayerDetailFragmentAdmin()
                (fragmentActivity as MainActivityAdmin).openfragment(frag)
                (fragmentActivity as MainActivityAdmin).checkitem(R.id.player)
            }

        })




        users.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val fragment = UserFragment()
                (fragmentActivity as MainActivityAdmin).openfragment(fragment)
                (fragmentActivity as MainActivityAdmin).checkitem(R.id.user)
            }

        })









        return v
    }
    /**
     * Each id must exist in fragment_home_admin with the cast type, or the cast fails and view
     * creation throws.
     */
    private fun assignids(v: View) {
        organiser=v.findViewById(R.id.organiser) as CardView
        scorer=v.findViewById(R.id.scorer) as CardView
        tournamnmets=v.findViewById(R.id.tournamnmets) as CardView

        matches=v.findViewById(R.id.matches) as CardView
        teams=v.findViewById(R.id.teams) as CardView
        players=v.findViewById(R.id.players) as CardView
        users=v.findViewById(R.id.users) as CardView
        tourNum=v.findViewById(R.id.tour_num) as TextView
        teamNum=v.findViewById(R.id.team_num) as TextView
        playerNum=v.findViewById(R.id.player_num) as TextView
        organiserNum=v.findViewById(R.id.organiser_num) as TextView
        userNum=v.findViewById(R.id.user_num) as TextView
        scorerNum=v.findViewById(R.id.scorer_num) as TextView
        matchNum=v.findViewById(R.id.match_num) as TextView
    }

    /**
     * Runs before onCreateView, so fragmentActivity is ready when the queue is created and the
     * listeners use it.
     */
    override fun onAttach(activity: Activity) {
        fragmentActivity = activity as FragmentActivity
        super.onAttach(activity)
    }
    private fun Dashboarddata() {

        // A new queue is made on each call and stopped in whichever callback fires, since it
        // carries only this one request.
        val queue = Volley.newRequestQueue(fragmentActivity)
        val url = Constant.admin_Dashboard
        // Request a string response from the provided URL.
        val stringRequest = object : StringRequest(Request.Method.GET, url,
                Response.Listener { response ->

                    queue.stop()
                    Log.i("VOLLEY_res", "my responce>>" + response)

                    try {
                        // The response must be a JSON object with all seven keys. getString also
                        // turns numbers into text: for {"Organiser":3,...} the organiser label
                        // shows "3".
                        var obj= JSONObject(response)
                        var organiser=obj.getString("Organiser")
                        var user=obj.getString("User")
                        var scorer=obj.getString("Scorer")
                        var match=obj.getString("Match")
                        var team=obj.getString("Team")
                        var tournament=obj.getString("Tournament")
                        var player=obj.getString("Player")

                        // Labels are set only after all seven reads succeed. A missing key throws
                        // JSONException on its read, so no label changes and the user sees the
                        // "Server error" toast.
                        tourNum.text=tournament
                        teamNum.text=team
                        playerNum.text=player
                        organiserNum.text=organiser
                        userNum.text=user
                        scorerNum.text=scorer
                        matchNum.text=match

                    } catch (e: JSONException) {
                        e.printStackTrace()
                        (fragmentActivity as MainActivityAdmin).customtoast("Server error")
                        Log.i("VOLLEY_res", "error>>" + e)
                    }

                },
                Response.ErrorListener {
                    // Runs on network or HTTP failure, and the labels keep their layout values.
                    queue.stop()
                    (fragmentActivity as MainActivityAdmin).customtoast("Something Went Wrong")
                    // The trailing braces make an anonymous StringRequest subclass that overrides
                    // nothing, so the plain GET is sent with default headers.
                    Log.i("VOLLEY_res", "eerr2>>" + it) }) {}
        queue.add(stringRequest)
    }

}
