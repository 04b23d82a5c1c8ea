/*
 * Opens a popup under the result field with four outcomes: a win for battingTeam, a win for
 * team2Name, a draw, or an abandonment. The choice is handled by DeclearWinTeamMenuListener, which
 * writes into the shared activty and myid boxes.
 */
package belnolix.com.nextcricketscoring.scorer

import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import kotlin.jvm.internal.Ref

class DeclearWinTeamClickListener(val screen: ScoringScreen,
                                  val select_winTeam: TextView,
                                  val activty: Ref.ObjectRef<String>,
                                  val myid: Ref.ObjectRef<String>) :View.OnClickListener{
    override fun onClick(view: View) {
        val pop =  PopupMenu(screen,select_winTeam)

        pop.menu.add(screen.battingTeam + " Wins")
        pop.menu.add(screen.team2Name + " Wins")
        pop.menu.add("Match Draw")
        pop.menu.add("Abandoned/Canceled")
        pop.setOnMenuItemClickListener(DeclearWinTeamMenuListener(this))
        pop.show()
    }
}
