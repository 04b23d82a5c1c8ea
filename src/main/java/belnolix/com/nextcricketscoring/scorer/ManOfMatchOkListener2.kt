/*
 * Closes the dialog, starts S_Manofmatch_Activty with the screen's inning passed as "inningid",
 * and finishes the scoring screen, which removes it from the back stack.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.Intent
import android.content.DialogInterface

class ManOfMatchOkListener2(private val parent:ScoringScreenDataListener): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        val intent = Intent(parent.screen, S_Manofmatch_Activty::class.java)
        intent.putExtra("inningid", parent.screen.inning)
        parent.screen.startActivity(intent)
        parent.screen.finish()
    }
}
