package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.view.View
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout

/**
 * Tab position 0 shows the new-player form and position 1 the existing-player list; the two
 * layouts are always toggled together so exactly one is visible.
 */
class AddPlayerTabListener(private val tabLayout: TabLayout, private val newPlayer: LinearLayout, private val existingPlayer: LinearLayout) : TabLayout.OnTabSelectedListener {
    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    /**
     * Reads the layout's selected position rather than the tab argument; any position other than 0
     * or 1 leaves visibility unchanged.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        if (tabLayout.selectedTabPosition==0){
            newPlayer.visibility=View.VISIBLE
            existingPlayer.visibility=View.GONE
        }
        else if (tabLayout.selectedTabPosition==1){
            newPlayer.visibility=View.GONE
            existingPlayer.visibility=View.VISIBLE
        }


    }
}
