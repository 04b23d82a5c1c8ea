package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.content.DialogInterface

/**
 * Empty handler for the No button: the dialog closes itself on the press, so nothing is added.
 */
object NoClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {

    }
}
