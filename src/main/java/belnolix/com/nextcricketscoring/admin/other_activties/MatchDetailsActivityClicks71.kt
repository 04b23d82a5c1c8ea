/*
 * Dialog-button listener that closes the dialog it was pressed in and opens a second confirmation
 * for permanent deletion. Yes in that confirmation calls removematch with Constant.deleteMatch and
 * then shows a wait toast. No, back, or a tap outside closes it without deleting.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import android.app.AlertDialog
import android.content.DialogInterface
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant

internal class MatchDetailsActivityClicks71(private val activity: MatchDetailsActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()

        val builder = AlertDialog.Builder(activity)
        builder.setTitle("Delete match...")
        builder.setMessage("This match will delete permanently.\nDo you want to delete this match")
        builder.setCancelable(true)
        // The lambda's dialog parameter shadows the outer one, so the cancel inside closes this
        // new confirmation, not the dialog already closed above.
        builder.setPositiveButton("Yes") { dialog, which ->
            dialog.cancel()
            activity.removematch(Constant.deleteMatch)
            activity.toast("Please Wait a Moment")
        }
        builder.setNegativeButton("No") { dialog, which -> dialog.cancel() }
        val alertDialog = builder.create()
        alertDialog.show()
    }

}
