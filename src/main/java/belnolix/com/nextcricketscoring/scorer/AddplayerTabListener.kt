/*
 * Switches between the new-player and existing-player layouts as the tabs change, keeping exactly
 * one of them visible.
 */
package belnolix.com.nextcricketscoring.scorer

import android.view.View
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout

internal class AddplayerTabListener(private val tabLayout: TabLayout, private val newPlayer: LinearLayout, private val existingPlayer: LinearLayout) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Uses the tab layout's selected position rather than the tab argument. Positions other
        // than 0 and 1 leave both visibilities unchanged.
        if(tabLayout.selectedTabPosition == 0){
            newPlayer.visibility = View.VISIBLE
            existingPlayer.visibility = View.GONE
        }else if(tabLayout.selectedTabPosition == 1){
            newPlayer.visibility = View.GONE
            existingPlayer.visibility = View.VISIBLE
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
