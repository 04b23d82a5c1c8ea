/*
 * Submits penalty runs for whichever team's radio button is checked, then closes the dialog.
 */
package belnolix.com.nextcricketscoring.scorer

import android.app.Dialog
import android.view.View
import android.widget.RadioButton
import kotlin.jvm.internal.Ref

internal class PenaltyRunsConfirmListener(
    private val screen: ScoringScreen, private val team1check: RadioButton, private val team1Id: Ref.ObjectRef<*>,
    private val runs: Ref.ObjectRef<*>, private val team2Id: Ref.ObjectRef<*>,
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The refs are read at click time, so runs holds the picker's latest value. Each element
        // must be a non-null String, or the cast throws.
        if (team1check.isChecked) {
            screen.submit_panaltyruns(team1Id.element as String, runs.element as String)
        } else {
            screen.submit_panaltyruns(team2Id.element as String, runs.element as String)
        }
        dialog.dismiss()
    }
}
