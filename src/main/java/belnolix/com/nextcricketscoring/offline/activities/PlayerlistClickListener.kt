/*
 * Opens a popup menu on the switch-team button that lists the two team names currently shown on
 * the scoring screen. The choice goes to PlayerlistMenuListener, which uses the views and player
 * lists held by this object.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.view.View
import android.widget.Button
import android.widget.PopupMenu
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

class PlayerlistClickListener(val scoring: Offline_Scoring,
val switchTeam:Button,
val teamname:TextView,
val listBatt:ArrayList<Model_class_one>,
val teamList: RecyclerView,
val listBowl:ArrayList<Model_class_one>
): View.OnClickListener{
    override fun onClick(view: View?) {
        val teams_popup = PopupMenu(scoring, switchTeam)
        // If a team-name view is not found, ?.text gives null and Kotlin's toString turns it into
        // the entry text "null".
        teams_popup.getMenu().add(scoring.findViewById<TextView>(R.id.team1_name)?.text.toString())
        teams_popup.getMenu().add(scoring.findViewById<TextView>(R.id.team2_name)?.text.toString())
        teams_popup.setOnMenuItemClickListener(PlayerlistMenuListener(this))
        teams_popup.show()
    }
}
