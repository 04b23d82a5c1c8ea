/*
 * Shared, stateless listener that cancels whichever dialog it is attached to.
 */
package belnolix.com.nextcricketscoring.scorer

import android.app.AlertDialog
import android.view.MenuItem
import android.widget.PopupMenu

/**
 * Turns a no-ball popup menu choice into scoring on the attached ScoringScreen. "Nb+0" scores at
 * once. Each of "Nb+1" to "Nb+7" opens a list dialog, and the matching NoBallRunsListener2 to 8
 * records the runs once a choice is made. "Nb+Wkt" opens a yes/no prompt handled by
 * NoBallWicketListener or NoBallCancelListener. For every item except "Nb+0", scoring waits for
 * the dialog answer rather than the menu click.
 */
internal class NoBallMenuItemClickListener(val screen: ScoringScreen) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {

        // Items are matched by exact title text; a title not listed here falls through and nothing
        // is scored.
        when (item.getTitle()) {

            "Nb+0" -> {
                // nb_runs_type is set before score_run so the value is already in place when the
                // run is scored; with no dialog, Nb+0 is always recorded as "BT".
                screen.nb_runs_type = "BT"
                // The run string passed is the label's number plus one: Nb+0 passes "1", and Nb+3
                // leads to NoBallRunsListener4, which passes "4".
                screen.score_run("1", "NB")
            }
            "Nb+1" -> {
                val builderSingle = AlertDialog.Builder(screen)
                builderSingle.setTitle("Select from below how run scores ?")
                val arrayAdapter = arrayOf("Batsman", "Bye", "Leg-bye")
                // The positions of "Batsman", "Bye" and "Leg-bye" (0, 1, 2) are the indexes the
                // runs listener switches on, so their order must stay in step with it.
                builderSingle.setItems(arrayAdapter, NoBallRunsListener2(this))

                builderSingle.show()
            }
            "Nb+2" -> {
                val builderSingle = AlertDialog.Builder(screen)
                builderSingle.setTitle("Select from below how run scored ?")
                val arrayAdapter = arrayOf("Batsman", "Bye", "Leg-bye")
                builderSingle.setItems(arrayAdapter, NoBallRunsListener3(this))

                builderSingle.show()
            }
            "Nb+3" -> {
                val builderSingle = AlertDialog.Builder(screen)
                builderSingle.setTitle("Select from below how run scored ?")
                val arrayAdapter = arrayOf("Batsman", "Bye", "Leg-bye")
                builderSingle.setItems(arrayAdapter, NoBallRunsListener4(this))

                builderSingle.show()
            }
            "Nb+4" -> {
                val builderSingle = AlertDialog.Builder(screen)
                builderSingle.setTitle("Select from below how run scored ?")
                val arrayAdapter = arrayOf("Batsman", "Bye", "Leg-bye")
                builderSingle.setItems(arrayAdapter, NoBallRunsListener5(this))

                builderSingle.show()
            }
            "Nb+5" -> {
                val builderSingle = AlertDialog.Builder(screen)
                builderSingle.setTitle("Select from below how run scored ?")
                val arrayAdapter = arrayOf("Batsman", "Bye", "Leg-bye")
                builderSingle.setItems(arrayAdapter, NoBallRunsListener6(this))

                builderSingle.show()
            }
            "Nb+6" -> {
                val builderSingle = AlertDialog.Builder(screen)
                builderSingle.setTitle("Select from below how run scored ?")
                val arrayAdapter = arrayOf("Batsman", "Bye", "Leg-bye")
                builderSingle.setItems(arrayAdapter, NoBallRunsListener7(this))

                builderSingle.show()
            }
            "Nb+7" -> {
                val builderSingle = AlertDialog.Builder(screen)
                builderSingle.setTitle("Select from below how run scored ?")
                val arrayAdapter = arrayOf("Batsman", "Bye", "Leg-bye")
                builderSingle.setItems(arrayAdapter, NoBallRunsListener8(this))

                builderSingle.show()
            }
            "Nb+Wkt" -> {
                val builder = AlertDialog.Builder(screen)
                builder.setTitle("Wicket?")
                builder.setMessage("Are you sure it was a wicket")
                // The back key can close this dialog without running either button listener.
                builder.setCancelable(true)

                builder.setPositiveButton("Yes", NoBallWicketListener(this))
                builder.setNegativeButton("No", NoBallCancelListener)

                val alert11 = builder.create()
                alert11.show()
            }
        }
        // Returns false for every item, matched or not, so the click is never reported as
        // consumed.
        return false
    }
}
