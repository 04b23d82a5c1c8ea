/*
 * Routes each popup item to a method of the scoring activity it was built with; only the score
 * card opens a new screen, taking the current match id along as the "matchid" extra.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.content.Intent
import android.view.MenuItem
import android.widget.PopupMenu

/**
 * Handles the more options popup of the offline scoring screen, matched on the item titles.
 */
class MoreOptionsMenuListener(private val scoring: Offline_Scoring) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Matching is on the exact title text, so an item whose title changes, or any title not
        // listed here, does nothing.
        when (item.title) {
            "Change Over" -> scoring.EditOverdialog()
            "Change Bowler" -> scoring.finishover()
            "Score Card" -> {
                val i = Intent(scoring, Scorecard_offline::class.java)
                i.putExtra("matchid", scoring.matchid)
                scoring.startActivity(i)
            }
            "All Players" -> scoring.playerlist()
            "Declare Match" -> scoring.declear_match_dialog("D")
            "Report an issue" -> scoring.feedbackdialog()
        }
        return false
    }
}
