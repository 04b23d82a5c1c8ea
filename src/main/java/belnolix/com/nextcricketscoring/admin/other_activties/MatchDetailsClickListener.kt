/*
 * Shows a confirmation flow when the view is tapped, and the flow depends on Constant.roleName. An
 * admin gets a three-way dialog to delete, hide or cancel, and hide opens a second yes/no dialog.
 * Any other role gets a single yes/no delete prompt. Both confirmed removals go through
 * activity.removematch, passing Constant.hideMatch or Constant.removeMatch, and then show a wait
 * toast.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import android.app.AlertDialog
import android.view.View

import belnolix.com.nextcricketscoring.admin.admin_constant.Constant

class MatchDetailsClickListener(val activity: MatchDetailsActivity): View.OnClickListener{

    override fun onClick(v: View) {
        // The match is exact and case-sensitive, so any other role text falls through to the plain
        // delete prompt.
        if(Constant.roleName == "Admin"){
            val builder: android.app.AlertDialog.Builder = android.app.AlertDialog.Builder(activity)
            builder.setTitle("Do you want to delete/Hide this match")
            builder.setCancelable(true)

            // The admin's delete choice is handed to a separate listener built with the activity
            // and is not handled here.
            builder.setPositiveButton("Delete", MatchDetailsActivityClicks71(activity))

            builder.setNegativeButton("Hide") { dialog, _ ->
                dialog.cancel()
                // This second dialog is built only after the first one is cancelled, so hiding
                // takes two confirmations.
                val builder: android.app.AlertDialog.Builder = android.app.AlertDialog.Builder(activity)
                builder.setTitle("Hide match...")
                builder.setMessage("This match will be Hidden to everyone.\nDo you want to hide this match")
                builder.setCancelable(true)

                builder.setPositiveButton("Yes") { dialog, which ->
                    dialog.cancel()

                    activity.removematch(Constant.hideMatch)

                    activity.toast("Please Wait a Moment")
                }

                builder.setNegativeButton("No", MatchDetailsActivityClicks722)

                val alert: android.app.AlertDialog = builder.create()
                alert.show()
            }
            builder.setNeutralButton("Cancel") { dialog, which -> dialog.cancel() }

            val alert: android.app.AlertDialog = builder.create()
            alert.show()
        }
        else{
            val builder: android.app.AlertDialog.Builder = android.app.AlertDialog.Builder(activity)
            builder.setTitle("Do you want to delete this match")
            builder.setCancelable(true)

            builder.setPositiveButton("Yes") { dialog, which ->
                dialog.cancel()

                activity.removematch(Constant.removeMatch)

                activity.toast("Please Wait a Moment")
            }
            builder.setNegativeButton("No") { dialog, _ -> dialog.cancel() }

            val alert: android.app.AlertDialog = builder.create()
            alert.show()
        }
    }
}
