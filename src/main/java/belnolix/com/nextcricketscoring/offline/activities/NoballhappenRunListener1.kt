/*
 * Maps one tap in the no-ball run list to a single scoring call with 2, one for the no-ball plus
 * one run, then closes the dialog.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.content.DialogInterface

/**
 * Scores "Nb+1" as a total of 2, the runs going to the batsman, to byes or to leg byes by the
 * list position.
 */
class NoballhappenRunListener1(private val menu: NoballhappenMenuListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Index 0 calls noballbatscore, 1 and 2 call addbyenoballscore with "BYE" or "LB"; any
        // other index records nothing but still dismisses.
        when (which) {
            0 -> menu.scoring.noballbatscore(2)
            1 -> menu.scoring.addbyenoballscore("BYE", 2)
            2 -> menu.scoring.addbyenoballscore("LB", 2)
        }
        dialog.dismiss()
    }
}
