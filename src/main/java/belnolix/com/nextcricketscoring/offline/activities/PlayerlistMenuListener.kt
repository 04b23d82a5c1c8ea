/*
 * Changes the player list shown in the team-switch view when a team is picked. The tapped title is
 * compared with the current text of the two team-name views. On a match, the label takes that name
 * and the RecyclerView gets a new Select_Player_dialog adapter over listBatt for team 1 or
 * listBowl for team 2.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.TextView

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.scorer.adapter_scorer.Select_Player_dialog

class PlayerlistMenuListener(private val click: PlayerlistClickListener) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {

        // Matching is by text, so if both teams have the same name the first branch always wins; a
        // title that matches neither team leaves the label and the list unchanged.
        if (item.title == click.scoring.findViewById<TextView>(R.id.team1_name)?.text.toString()) {
            click.teamname.text = click.scoring.findViewById<TextView>(R.id.team1_name)?.text.toString()

            val rc_view_batting_team = Select_Player_dialog(click.scoring, click.listBatt)

            click.teamList.adapter = rc_view_batting_team
        } else if (item.title == click.scoring.findViewById<TextView>(R.id.team2_name)?.text.toString()) {
            click.teamname.text = click.scoring.findViewById<TextView>(R.id.team2_name)?.text.toString()

            val rc_view_bowling_team = Select_Player_dialog(click.scoring, click.listBowl)

            click.teamList.adapter = rc_view_bowling_team
        }
        return false
    }
}
