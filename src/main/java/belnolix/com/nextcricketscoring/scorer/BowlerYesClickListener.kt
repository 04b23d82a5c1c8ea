/*
 * Confirms a pick by closing this alert and the owner's dialog, then passing owner.list[position]
 * to changebowlerdialog.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

class BowlerYesClickListener(val owner: BowlerItemClickListener, val position: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, whichButton: Int) {
        di!!.cancel()
        owner.dialog.dismiss()
        owner.screen.changebowlerdialog(owner.list[position])
    }
}
