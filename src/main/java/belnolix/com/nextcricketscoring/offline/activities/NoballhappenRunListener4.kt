/*
 * Maps one tap in the no-ball run list to a single scoring call with 5, one for the no-ball plus
 * four runs, then closes the dialog.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.content.DialogInterface

/**
 * Scores "Nb+4" as a total of 5, the runs going to the batsman, to byes or to leg byes by the
 * list position.
 */
class NoballhappenRunListener4(private val menu: NoballhappenMenuListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Index 0 calls noballbatscore, 1 and 2 call addbyenoballscore with "BYE" or "LB"; any
        // other index records nothing but still dismisses.
        when (which) {
            0 -> menu.scoring.noballbatscore(5)
            1 -> menu.scoring.addbyenoballscore("BYE", 5)
            2 -> menu.scoring.addbyenoballscore("LB", 5)
        }
        dialog.dismiss()
    }
}
