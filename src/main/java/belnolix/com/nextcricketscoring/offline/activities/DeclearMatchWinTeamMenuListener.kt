/*
 * Records the result picked in the popup. Each item sets the label text, an id or code in myid,
 * and a name in activty, which DeclearMatchYesListener then reads.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.view.MenuItem
import android.widget.PopupMenu

import kotlin.jvm.internal.Ref

class DeclearMatchWinTeamMenuListener(val owner: DeclearMatchWinTeamClickListener, val battingTeam: String, val battingTeamId: Ref.ObjectRef<String>, val team2Name: String, val bowlingTeamId: Ref.ObjectRef<String>) : PopupMenu.OnMenuItemClickListener{
    override fun onMenuItemClick(p0: MenuItem?): Boolean {
        val x = p0?.title
        // If both teams share a name, this first branch always wins. A title matching nothing
        // keeps the previous choice.
        if (x!!.equals("$battingTeam Wins")) {
            owner.selectWinteam.text = p0!!.title
            owner.activty.element=battingTeam
            owner.myid.element = battingTeamId.element

        } else if (x!!.equals(team2Name + " Wins")) {
            owner.selectWinteam.text = p0!!.title
            owner.myid.element = bowlingTeamId.element
            owner.activty.element=team2Name

        } else if (x!!.equals("Match Draw")) {
            owner.selectWinteam.text = p0!!.title
            // "D" and "A" are codes, not team ids, and the Yes listener branches on them.
            owner.myid.element = "D"
            owner.activty.element = ""

        } else if (x!!.equals("Abandoned/Canceled")) {
            owner.selectWinteam.text = p0!!.title
            owner.myid.element = "A"
            owner.activty.element = "Abandon/Canceled"

        }
        return false
    }
}
