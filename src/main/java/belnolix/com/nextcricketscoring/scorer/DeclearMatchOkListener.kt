/*
 * Ok on the select-an-option prompt calls declear_match_dialog("T") on the screen before closing
 * the prompt.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

class DeclearMatchOkListener( val cancelListener:DeclearMatchCancelListener):DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        cancelListener.screen.declear_match_dialog("T")
        di.cancel()
    }

}
