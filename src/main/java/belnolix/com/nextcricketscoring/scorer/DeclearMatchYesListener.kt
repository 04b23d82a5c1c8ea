/*
 * Carries out a confirmed finish-match choice. It sends the description text either to abendedapi
 * for a draw or an abandonment, or to declear_match_api for a team win.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

class DeclearMatchYesListener(val clickListener:DeclearMatchConfirmClickListener):DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        // "A" and "D" mark abandoned and drawn matches; anything else is the winning team's id
        when (clickListener.myid.element) {
            "A" -> {
                clickListener.screen.abendedapi("Abended", clickListener.declare_des.text.toString())

                // All three branches end the same way, closing the form dialog first and then this
                // confirmation.
                clickListener.dialog.dismiss()

                di.cancel()
            }
            "D" -> {
                clickListener.screen.abendedapi("Draw", clickListener.declare_des.text.toString())
                clickListener.dialog.dismiss()

                di.cancel()
            }
            else -> {
                // Here myid holds a team ID; the !! throws if the box is null.
                clickListener.screen.declear_match_api(clickListener.myid.element!!, clickListener.declare_des.text.toString())
                clickListener.dialog.dismiss()

                di.cancel()
            }
        }
    }

}
