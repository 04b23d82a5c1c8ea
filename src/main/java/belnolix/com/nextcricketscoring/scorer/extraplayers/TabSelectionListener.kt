/*
 * Shows the new-player form for tab 0 and the existing-player list for tab 1, hiding the other;
 * any other position changes nothing.
 */
package belnolix.com.nextcricketscoring.scorer.extraplayers

import android.view.View
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout

internal class TabSelectionListener(private val tab_Select: TabLayout, private val new_Player: LinearLayout, private val existing_Player: LinearLayout) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Reads the TabLayout's current position rather than the tab that is passed in.
        if (tab_Select.selectedTabPosition == 0) {
            new_Player.visibility = View.VISIBLE
            existing_Player.visibility = View.GONE
        } else if (tab_Select.selectedTabPosition == 1) {
            new_Player.visibility = View.GONE
            existing_Player.visibility = View.VISIBLE
        }
    }
    /**
     * Unselect and reselect need no action, because each selection sets both layouts.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
