/*
 * Listener that cancels the dialog passed to it and nothing more.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

class CancelClickListener21 : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, whichButton: Int) {
        di!!.cancel()
    }

    companion object {
        /**
         * The listener is stateless, so this single instance is reused.
         */
        @JvmField val INSTANCE = CancelClickListener21()
    }
}
