/*
 * Negative answer to the bye-wicket prompt: cancels the dialog and records nothing.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

internal object ByeScoreByeWicketNoListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.cancel()
    }

}
