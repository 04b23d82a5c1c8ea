package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.content.DialogInterface

/**
 * Empty handler for the Dismiss button: the alert dialog closes itself on the press, so nothing
 * else happens.
 */
object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {

    }
}
