/*
 * Handles the popup menu for byes or leg byes, where type is the suffix of each item title. Titles
 * "1"+type through "7"+type score that many runs with the type. type+"+Wkt" asks for confirmation
 * and, on Yes, records a bye or leg-bye wicket through the matching listener.
 */
package belnolix.com.nextcricketscoring.scorer

import android.app.AlertDialog
import android.view.MenuItem
import android.widget.PopupMenu

internal class ByeScoreMenuItemListener(val screen: ScoringScreen, private val type: String) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val title = item.title
        // Example: with type "LB", the item titled "3LB" calls score_run("3", "LB"). A title that
        // matches none of these branches does nothing.
        if (title == "1$type") {
            screen.score_run("1",type)
        } else if (title == "2$type") {
            screen.score_run("2",type)
        } else if (title == "3$type") {
            screen.score_run("3",type)
        } else if (title == "4$type") {
            screen.score_run("4",type)
        } else if (title == "5$type") {
            screen.score_run("5",type)
        } else if (title == "6$type") {
            screen.score_run("6",type)
        } else if (title == "7$type") {
            screen.score_run("7",type)
        } else if(title == type+"+Wkt") {
            // Only "LB" gets the leg-bye prompt. Every other type falls through to the bye prompt
            // and records "BW".
            if(type == "LB") {
                val alert = AlertDialog.Builder(screen)
                alert.setTitle("Wicket?")
                alert.setMessage("Are you sure it was a wicket with leg bye")
                alert.setCancelable(true)
                alert.setPositiveButton("Yes",ByeScoreLegByeWicketYesListener(this))
                alert.setNegativeButton("No",ByeScoreLegByeWicketNoListener)
                val alertDialog = alert.create()
                alertDialog.show()
            }else{
                val alert = AlertDialog.Builder(screen)
                alert.setTitle("Wicket?")
                alert.setMessage("Are you sure it was a wicket with bye")
                alert.setCancelable(true)
                alert.setPositiveButton("Yes",ByeScoreByeWicketYesListener(this))
                alert.setNegativeButton("No",ByeScoreByeWicketNoListener)
                val alertDialog = alert.create()
                alertDialog.show()
            }
        }

        // Returns false on every path, which tells the popup menu the click was not consumed.
        return false
    }
}
