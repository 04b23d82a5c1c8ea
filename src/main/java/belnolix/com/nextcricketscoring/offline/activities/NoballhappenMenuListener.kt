/*
 * Routes each choice from the no-ball popup menu to the scoring screen. "Nb+0" calls
 * scoring.noballbatscore(1) at once. "Nb+1" to "Nb+7" each open a list of Batsman, Bye and
 * Leg-bye, and a tap on that list goes to the run listener with the same number. "Nb+Wkt" opens a
 * yes/no confirmation instead. Every follow-up listener is built with this object, so it reaches
 * the scoring activity through the scoring property.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.app.AlertDialog
import android.view.MenuItem
import android.widget.PopupMenu

/**
 * scoring is used as the Context for each AlertDialog.Builder, so it must be an Activity context
 * that is still alive while the menu is shown.
 */
class NoballhappenMenuListener(val scoring: Offline_Scoring) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Branches match on the exact title text, so renaming a menu label without changing the
        // matching string here silently makes that item do nothing.
        val selectedMenuItem = item.title
        when {
            selectedMenuItem == "Nb+0" -> scoring.noballbatscore(1)
            // The seven run branches build the same dialog and differ only in which numbered
            // listener receives the tap; for example, picking "Nb+3" and then "Bye" reaches
            // NoballhappenRunListener3 with the item index of "Bye".
            selectedMenuItem == "Nb+1" -> {
                val alertDialogBuilder = AlertDialog.Builder(scoring)
                alertDialogBuilder.setTitle("Select from below how run scored ?")
                alertDialogBuilder.setItems(
                    arrayOf<CharSequence>("Batsman", "Bye", "Leg-bye"), NoballhappenRunListener1(this)
                )
                alertDialogBuilder.show()

            }
            selectedMenuItem == "Nb+2" -> {
                val alertDialogBuilder = AlertDialog.Builder(scoring)
                alertDialogBuilder.setTitle("Select from below how run scored ?")
                alertDialogBuilder.setItems(
                    arrayOf<CharSequence>("Batsman", "Bye", "Leg-bye"), NoballhappenRunListener2(this)
                )

                alertDialogBuilder.show()
            }
            selectedMenuItem == "Nb+3" -> {
                val alertDialogBuilder = AlertDialog.Builder(scoring)
                alertDialogBuilder.setTitle("Select from below how run scored ?")
                alertDialogBuilder.setItems(
                    arrayOf<CharSequence>("Batsman", "Bye", "Leg-bye"), NoballhappenRunListener3(this)
                )

                alertDialogBuilder.show()
            }
            selectedMenuItem == "Nb+4" -> {
                val alertDialogBuilder = AlertDialog.Builder(scoring)
                alertDialogBuilder.setTitle("Select from below how run scored ?")
                alertDialogBuilder.setItems(
                    arrayOf<CharSequence>("Batsman", "Bye", "Leg-bye"), NoballhappenRunListener4(this)
                )

                alertDialogBuilder.show()
            }
            selectedMenuItem == "Nb+5" -> {
                val alertDialogBuilder = AlertDialog.Builder(scoring)
                alertDialogBuilder.setTitle("Select from below how run scored ?")
                alertDialogBuilder.setItems(
                    arrayOf<CharSequence>("Batsman", "Bye", "Leg-bye"), NoballhappenRunListener5(this)
                )

                alertDialogBuilder.show()
            }
            selectedMenuItem == "Nb+6" -> {
                val alertDialogBuilder = AlertDialog.Builder(scoring)
                alertDialogBuilder.setTitle("Select from below how run scored ?")
                alertDialogBuilder.setItems(
                    arrayOf<CharSequence>("Batsman", "Bye", "Leg-bye"), NoballhappenRunListener6(this)
                )

                alertDialogBuilder.show()
            }
            selectedMenuItem == "Nb+7" -> {
                val alertDialogBuilder = AlertDialog.Builder(scoring)
                alertDialogBuilder.setTitle("Select from below how run scored ?")
                alertDialogBuilder.setItems(
                    arrayOf<CharSequence>("Batsman", "Bye", "Leg-bye"), NoballhappenRunListener7(this)
                )

                alertDialogBuilder.show()
            }

            // This confirmation can be dismissed by back or an outside tap because
            // setCancelable(true) is set, and then neither button listener runs.
            selectedMenuItem == "Nb+Wkt" -> {
                val alertDialogBuilder = AlertDialog.Builder(scoring)
                alertDialogBuilder.setTitle("Wicket?")
                alertDialogBuilder.setMessage("Are you sure it was a wicket")
                alertDialogBuilder.setCancelable(true)
                alertDialogBuilder.setPositiveButton("Yes", NoballhappenWicketListener(this))
                alertDialogBuilder.setNegativeButton("No", NoballhappenCancelListener)
                val alertDialog = alertDialogBuilder.create()
                alertDialog.show()
            }
        }
        // False is returned on every path, including titles that match no branch.
        return false
    }
}
