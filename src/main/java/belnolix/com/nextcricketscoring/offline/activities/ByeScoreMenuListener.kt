/*
 * Handles the bye or leg-bye popup for one scoring screen. type is the suffix shared by every menu
 * title. A numbered title adds that many extras through addbyelbscore, while the "+Wkt" title
 * opens a Yes/No confirmation. The Yes listener holds this object to reach scoring. A title that
 * matches no branch is ignored.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.app.AlertDialog
import android.view.MenuItem
import android.widget.PopupMenu

class ByeScoreMenuListener(val scoring: Offline_Scoring, val type: String) : PopupMenu.OnMenuItemClickListener{
    override fun onMenuItemClick(p0: MenuItem?): Boolean {
        val x = p0?.title
        // Titles are matched as count then type. For example, type "LB" with title "3LB" calls
        // addbyelbscore("LB", 3). A null item throws at x!!.
        if (x!!.equals("1" + type)) {
            scoring.addbyelbscore(type, 1)
        } else if (x!!.equals("2" + type)) {
            scoring.addbyelbscore(type, 2)
        } else if (x!!.equals("3" + type)) {
            scoring.addbyelbscore(type, 3)
        } else if (x!!.equals("4" + type)) {
            scoring.addbyelbscore(type, 4)
        } else if (x!!.equals("5" + type)) {
            scoring.addbyelbscore(type, 5)
        } else if (x!!.equals("6" + type)) {
            scoring.addbyelbscore(type, 6)
        } else if (x!!.equals("7" + type)) {
            scoring.addbyelbscore(type, 7)
        } else if (x!!.equals(type + "+Wkt")) {
            if (type.equals("LB")) {
                val builder = AlertDialog.Builder(scoring)
                builder.setTitle("Wicket?")
                builder.setMessage("Are you sure it was a wicket with leg bye")
                builder.setCancelable(true)
                builder.setPositiveButton("Yes", ByeScoreLegByeYesListener(this)
                )
                builder.setNegativeButton("No", ByeScoreLegByeNoListener)
                builder.create().show()
            } else {
                val builder = AlertDialog.Builder(scoring)
                builder.setTitle("Wicket?")
                builder.setMessage("Are you sure it was a wicket with bye")
                builder.setCancelable(true)
                builder.setPositiveButton("Yes", ByeScoreByeYesListener(this)
                )
                builder.setNegativeButton("No", ByeScoreByeNoListener)
                builder.create().show()
            }
        }
        // Returning false reports the click as not consumed.
        return false
    }
}
