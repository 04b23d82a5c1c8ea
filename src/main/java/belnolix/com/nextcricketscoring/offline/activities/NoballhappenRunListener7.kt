/*
 * Maps one tap in the no-ball run list to a single scoring call with 8, one for the no-ball plus
 * seven runs, then closes the dialog.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.content.DialogInterface

/**
 * Scores "Nb+7" as a total of 8, the runs going to the batsman, to byes or to leg byes by the
 * list position.
 */
class NoballhappenRunListener7(private val menu: NoballhappenMenuListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Index 0 calls noballbatscore, 1 and 2 call addbyenoballscore with "BYE" or "LB"; any
        // other index records nothing but still dismisses.
        when (which) {
            0 -> menu.scoring.noballbatscore(8)
            1 -> menu.scoring.addbyenoballscore("BYE", 8)
            2 -> menu.scoring.addbyenoballscore("LB", 8)
        }
        dialog.dismiss()
    }
}
