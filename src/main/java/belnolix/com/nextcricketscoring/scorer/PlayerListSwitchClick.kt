/*
 * Opens a popup menu on the switch button listing the batting team, the second team and an
 * add-players option. PlayerListSwitchTeamMenuListener handles the pick and reads this object's
 * public fields.
 */
package belnolix.com.nextcricketscoring.scorer

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.PopupMenu
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import belnolix.com.nextcricketscoring.admin.models.Model_class_one

internal class PlayerListSwitchClick(val screen: ScoringScreen, private val switch_team: Button, val teamname: TextView, val list_batt: ArrayList<Model_class_one>, val team_list: RecyclerView, val list_bowl: ArrayList<Model_class_one>, val d: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        val popups = PopupMenu(screen, switch_team)
        popups.menu.add(screen.battingTeam)
        popups.menu.add(screen.team2Name)
        // This label must match the string compared in PlayerListSwitchTeamMenuListener exactly,
        // or choosing it does nothing.
        popups.menu.add("Add Players to teams")
        popups.setOnMenuItemClickListener(PlayerListSwitchTeamMenuListener(this))
        popups.show()
    }
}
