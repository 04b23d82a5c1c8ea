package belnolix.com.nextcricketscoring.scorer

import android.content.Intent
import android.content.DialogInterface

class ManOfMatchOkListener2(private val parent:SbDataResponseListener): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        // Opens the man-of-the-match screen with the current inning id under "inningid", then
        // finishes the scoring activity.
        val intent = Intent(parent.parent, S_Manofmatch_Activty::class.java)
        intent.putExtra("inningid", parent.parent.inning)
        parent.parent.startActivity(intent)
        parent.parent.finish()
    }
}
