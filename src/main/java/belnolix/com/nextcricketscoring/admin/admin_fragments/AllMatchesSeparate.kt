/*
 * Builds the Matches screen for both roles. It first sets the host activity's title. It then
 * either embeds the organiser's match editor with the tab strip hidden, or fills four tabs whose
 * positions index the endpoint array and swaps a MatchesAllFragment into match_container on each
 * selection. Every swap goes through childFragmentManager, so the inner fragments live and die
 * with this one.
 */
package belnolix.com.nextcricketscoring.admin.admin_fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.MainActivityAdmin
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.organiser.MainActivityOrganiser
import belnolix.com.nextcricketscoring.organiser.org_fragments.Edit_Comment_fragment_org

/**
 * The match tabs: live, upcoming, past and offline matches, each a MatchesAllFragment on its
 * endpoint, in MainActivityAdmin; in MainActivityOrganiser, the organiser's own matches.
 */
class AllMatchesSeparate : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_all_matches_separate, container, false)
        // The role check ignores case. Any role other than Admin assumes the host is
        // MainActivityOrganiser, and the cast fails otherwise.
        if (Constant.roleName.equals("Admin", true)) {
            (requireActivity() as MainActivityAdmin).settital("Matches")
        } else {
            (requireActivity() as MainActivityOrganiser).settital("Matches")
            // The organiser's own matches, with Matches_org_adp's scoring, scorecard, edit and delete menus
            view.findViewById<View>(R.id.tabs).visibility = View.GONE
            childFragmentManager.beginTransaction().replace(R.id.match_container, Edit_Comment_fragment_org("Matches")).commit()
            return view
        }
        // This order must match the tab names below, because tab.position picks the endpoint:
        // position 2, "Past", loads Constant.PastMatch.
        val apis = arrayOf(Constant.liveMatch, Constant.UpcomingMatch, Constant.PastMatch, Constant.offLineMatch)
        val tabs = view.findViewById<TabLayout>(R.id.tabs)
        for (name in arrayOf("Live", "Upcoming", "Past", "Offline")) {
            tabs.addTab(tabs.newTab().setText(name))
        }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                childFragmentManager.beginTransaction()
                    .replace(R.id.match_container, MatchesAllFragment(apis[tab.position])).commit()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            // Tapping the current tab again does not reload its list.
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // The first addTab already selected tab 0 before the listener existed, so no callback
        // fires for it and the live list is loaded here by hand.
        childFragmentManager.beginTransaction().replace(R.id.match_container, MatchesAllFragment(apis[0])).commit()
        return view
    }
}
