/*
 * Negative answer to the leg-bye wicket prompt: cancels the dialog and records nothing.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

internal object ByeScoreLegByeWicketNoListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.cancel()
    }

}
