/*
 * Negative-button listener that only cancels the dialog it belongs to.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

class BowlerNoClickListener : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, whichButton: Int) {
        di!!.cancel()
    }

    companion object {
        /**
         * It holds no state, so one shared instance serves every dialog.
         */
        @JvmField val INSTANCE = BowlerNoClickListener()
    }
}
