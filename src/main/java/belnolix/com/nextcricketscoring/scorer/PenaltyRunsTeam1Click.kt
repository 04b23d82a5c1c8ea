/*
 * On a tap, checks team one's radio button and unchecks team two's, so only team one stays
 * selected.
 */
package belnolix.com.nextcricketscoring.scorer

import android.view.View
import android.widget.RadioButton

internal class PenaltyRunsTeam1Click(private val team1check: RadioButton, private val team2check: RadioButton) : View.OnClickListener {
    override fun onClick(v: View) {
        team1check.isChecked = true
        team2check.isChecked = false
    }
}
