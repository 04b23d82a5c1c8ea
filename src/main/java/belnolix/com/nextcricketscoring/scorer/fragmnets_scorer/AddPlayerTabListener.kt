/*
 * Switches the add-player screen between the new-player form and the existing-player list as the
 * selected tab changes.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.view.View
import android.widget.LinearLayout

import com.google.android.material.tabs.TabLayout

internal class AddPlayerTabListener(
    private val tabLayout: TabLayout,
    private val newPlayer: LinearLayout,
    private val existingPlayer: LinearLayout
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Tab 0 shows the form and hides the list, and tab 1 does the reverse; any other position
        // leaves both unchanged.
        if (tabLayout.selectedTabPosition == 0) {
            newPlayer.visibility = View.VISIBLE
            existingPlayer.visibility = View.GONE
        } else if (tabLayout.selectedTabPosition == 1) {
            newPlayer.visibility = View.GONE
            existingPlayer.visibility = View.VISIBLE
        }
    }

    /**
     * These need no work, because onTabSelected sets both layouts each time.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
