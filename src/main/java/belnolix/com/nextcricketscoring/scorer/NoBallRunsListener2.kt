/*
 * Records a no-ball as run string "2", reached from the "Nb+1" menu item. The list index picks the
 * run type: 0 gives "BT", 1 gives "B" and 2 gives "LB".
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

internal class NoBallRunsListener2(private val menu: NoBallMenuItemClickListener) :
    DialogInterface.OnClickListener {
    public override fun onClick(di: DialogInterface, i: Int) {
        // nb_runs_type is always set before score_run; an index outside 0 to 2 scores nothing.
        when (i) {
            0 -> {
                menu.screen.nb_runs_type = "BT"
                menu.screen.score_run("2", "NB")
                di.dismiss()
            }
            1 -> {
                menu.screen.nb_runs_type = "B"
                menu.screen.score_run("2", "NB")
                di.cancel()
            }
            2 -> {
                menu.screen.nb_runs_type = "LB"
                menu.screen.score_run("2", "NB")
                di.cancel()
            }
        }
    }
}
