/*
 * Handles a popup choice by comparing the item title with the screen's two team names and the
 * fixed add-players label. Picking a team shows its name and sets a new player adapter for that
 * team's list on the shared RecyclerView. Picking add-players closes the dialog and starts
 * AddPlayersActivity.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.Intent
import android.view.MenuItem
import android.widget.PopupMenu

import androidx.fragment.app.FragmentActivity

import belnolix.com.nextcricketscoring.scorer.adapter_scorer.Select_Player_dialog

internal class PlayerListSwitchTeamMenuListener(private val outer: PlayerListSwitchClick) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {

        val team = item.title

        if (team == outer.screen.battingTeam) {
            outer.teamname.text = outer.screen.battingTeam
            // The cast throws ClassCastException if the screen is not a FragmentActivity.
            val player_dialog = Select_Player_dialog(outer.screen as FragmentActivity, outer.list_batt)
            outer.team_list.adapter = player_dialog
        } else if (team == outer.screen.team2Name) {
            outer.teamname.text = outer.screen.team2Name
            val player_dialog = Select_Player_dialog(outer.screen as FragmentActivity, outer.list_bowl)
            outer.team_list.adapter = player_dialog
        } else if (team == "Add Players to teams") {

            outer.d.dismiss()
            outer.screen.startActivity(Intent(outer.screen, AddPlayersActivity::class.java))
        }
        // Returning false tells the menu that the click was not consumed here.
        return false
    }
}
