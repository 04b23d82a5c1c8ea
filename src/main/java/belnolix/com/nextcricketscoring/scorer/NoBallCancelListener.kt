package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

/**
 * A stateless listener, so one shared instance serves every dialog.
 */
internal object NoBallCancelListener : DialogInterface.OnClickListener {
    public override fun onClick(dialog: DialogInterface, id: Int) {
        dialog.cancel()
    }
}
