/*
 * Runs when the no-ball wicket dialog is confirmed: it closes the dialog, then hands off to the
 * scoring activity's run out handler for whichever batsman is selected.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.content.DialogInterface
import android.widget.RadioButton
import belnolix.com.nextcricketscoring.R

/**
 * Confirms a wicket on a no-ball: sets the ball type to "Nb" before the run out flow, so the
 * wicket is recorded against the no-ball.
 */
class NoballhappenWicketListener(private val menu: NoballhappenMenuListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        menu.scoring.balltype = "Nb"
        // The batsman1_check radio button decides the slot: checked gives "1", otherwise "2"; the
        // view must exist in the scoring layout or the non-null assertion throws.
        if (menu.scoring.findViewById<RadioButton>(R.id.batsman1_check)!!.isChecked) {
            menu.scoring.dorunoutwicket("run out", "1")
        } else {
            menu.scoring.dorunoutwicket("run out", "2")
        }
    }
}
