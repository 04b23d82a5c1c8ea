/*
 * Records a no-ball as run string "4", reached from the "Nb+3" menu item. The picked row decides
 * nb_runs_type: batsman "BT", bye "B", leg-bye "LB".
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

internal class NoBallRunsListener4(private val menu: NoBallMenuItemClickListener) :
    DialogInterface.OnClickListener {
    public override fun onClick(di: DialogInterface, i: Int) {
        // The type is written first so score_run sees it; rows beyond index 2 match no branch and
        // score nothing.
        when (i) {
            0 -> {
                menu.screen.nb_runs_type = "BT"
                menu.screen.score_run("4", "NB")
                di.dismiss()
            }
            1 -> {
                menu.screen.nb_runs_type = "B"
                menu.screen.score_run("4", "NB")
                di.cancel()
            }
            2 -> {
                menu.screen.nb_runs_type = "LB"
                menu.screen.score_run("4", "NB")
                di.cancel()
            }
        }
    }
}
