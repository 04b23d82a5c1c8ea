/*
 * On a tap, checks team two's radio button and unchecks team one's, so only team two stays
 * selected.
 */
package belnolix.com.nextcricketscoring.scorer

import android.view.View
import android.widget.RadioButton

internal class PenaltyRunsTeam2Click(private val team2check: RadioButton, private val team1check: RadioButton) : View.OnClickListener {
    override fun onClick(v: View) {
        team2check.isChecked = true
        team1check.isChecked = false
    }
}
