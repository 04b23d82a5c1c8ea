/*
 * Retry handler: asks the screen to fetch new batsmen again by passing "yes", then closes the
 * dialog.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

internal class SelectNewBatsmanRetryClick(private val outer: SelectNewBatsmanResponseListener) : DialogInterface.OnClickListener {
    override fun onClick(arg0: DialogInterface, arg1: Int) {
        outer.screen.selctnewbatsman("yes")
        arg0.cancel()
    }
}
