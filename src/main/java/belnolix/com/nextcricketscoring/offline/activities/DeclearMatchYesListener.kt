/*
 * Finishes the match after Yes is pressed on the confirmation, branching on myid. A draw or a win
 * opens Manofmatch_offline with the match id, while an abandon writes the status and result
 * directly. Every branch finishes the scoring activity, then dismisses the declare dialog and this
 * confirmation.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.content.DialogInterface
import android.content.Intent

class DeclearMatchYesListener(val owner: DeclearMatchConfirmClickListener) : DialogInterface.OnClickListener{
    override fun onClick(p0: DialogInterface?, p1: Int) {
        if (owner.myid.element == "D") {
            val pass = Intent(owner.scoring, Manofmatch_offline::class.java)
            pass.putExtra("matchid", owner.scoring.matchid)
            pass.putExtra("resulttype", "Draw")
            owner.scoring.startActivity(pass)
            owner.scoring.finish()
            owner.dialog.dismiss()
            p0!!.cancel()
        } else if (owner.myid.element == "A") {
            owner.scoring.dbHelper!!.update_matchstatus(owner.scoring, owner.scoring.matchid, "Abandon")
            // The result row stores the abandon message followed by the typed description, with
            // t1id and t2id in their own slots.
            owner.scoring.dbHelper!!.addmatchresult(owner.scoring.matchid, "", "", "", "", "Match has been abandon\n" + owner.declearDes.text, "", owner.t1id.element, "", "", owner.t2id.element, "")
            owner.scoring.finish()
            owner.dialog.dismiss()
            p0!!.cancel()
        } else {
            val pass = Intent(owner.scoring, Manofmatch_offline::class.java)
            pass.putExtra("matchid", owner.scoring.matchid)
            // For a win, resulttype carries the winning team's id and winteam carries its name.
            pass.putExtra("resulttype", owner.myid.element)
            pass.putExtra("winteam", owner.activty.element)
            owner.scoring.startActivity(pass)
            owner.scoring.finish()
            owner.dialog.dismiss()
            p0!!.cancel()
        }
    }
}
