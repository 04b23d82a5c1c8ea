/*
 * Records the popup choice. It shows the chosen title in the result field, sets activty to the
 * text used in the confirmation message, and sets myid to a team ID or to the code "D" or "A" that
 * DeclearMatchYesListener reads.
 */
package belnolix.com.nextcricketscoring.scorer

import android.view.MenuItem
import android.widget.PopupMenu

class DeclearWinTeamMenuListener( val clickListener:DeclearWinTeamClickListener):PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Matching is by title text, so if battingTeam and team2Name are equal, the first branch
        // always matches and bowlingTeamID can never be chosen.
        when (item.title) {
            clickListener.screen.battingTeam + " Wins" -> {
                clickListener.select_winTeam.setText(item.title)
                clickListener.activty.element = clickListener.screen.battingTeam + " Wins"
                clickListener.myid.element = clickListener.screen.battingTeamID
            }

            clickListener.screen.team2Name + " Wins" -> {
                clickListener.select_winTeam.setText(item.title)
                clickListener.myid.element = clickListener.screen.bowlingTeamID
                clickListener.activty.element = clickListener.screen.team2Name + " Wins"
            }

            "Match Draw" -> {
                clickListener.select_winTeam.setText(item.title)
                clickListener.myid.element = "D"
                clickListener.activty.element = "Match Draw"
            }
            "Abandoned/Canceled" -> {
                clickListener.select_winTeam.setText(item.title)
                clickListener.myid.element = "A"
                clickListener.activty.element = "Abended/Canceled"
            }
        }
        return false
    }

}
