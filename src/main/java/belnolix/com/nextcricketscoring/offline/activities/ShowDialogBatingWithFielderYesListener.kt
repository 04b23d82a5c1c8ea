/*
 * Records a confirmed fielder-involved wicket with the chosen incoming batsman. The scoring
 * routine is picked by the current ball type, and afterwards the list dialog and the prompt are
 * closed.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.content.DialogInterface

class ShowDialogBatingWithFielderYesListener

(internal var item: ShowDialogBatingWithFielderItemListener,
 private var id: Int,
 private var name: String,
 private var teamname: String
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        item.scoring.getoverfinsh("false")
        var str = ""
        // Reads the last row's batsman_strike into str.
        val s = item.scoring.dbHelper.playingplayersbyid(item.scoring.matchid, item.scoring.inngingid)
        while (s.moveToNext()) {
            str = s.getString(s.getColumnIndex("batsman_strike"))
        }
        // "Nb" and "WD" each have their own routine and "LB" and "BYE" share one. Every other
        // value goes to docstwicket. All four get the same arguments.
        if (item.scoring.balltype == "Nb") {
            // fielderid is an Int and is passed as text, while runs is passed through unchanged.
            item.scoring.docstwicketnoball(item.wicketbatsmanId, item.onstrike, item.wicktype, item.teamid, id.toString(),
                    name, teamname, item.fielderid.toString(), item.runs)

        } else if (item.scoring.balltype == "WD") {
            item.scoring.docstwicketwdball(item.wicketbatsmanId, item.onstrike, item.wicktype, item.teamid, id.toString(),
                    name, teamname, item.fielderid.toString(), item.runs)

        } else if (item.scoring.balltype == "LB" || item.scoring.balltype == "BYE") {
            item.scoring.docstwicketlb(item.wicketbatsmanId, item.onstrike, item.wicktype, item.teamid, id.toString(),
                    name, teamname, item.fielderid.toString(), item.runs)
        } else {
            item.scoring.docstwicket(item.wicketbatsmanId, item.onstrike, item.wicktype, item.teamid, id.toString(),
                    name, teamname, item.fielderid.toString(), item.runs)
        }
        // item.dialog is the player list and dialog is this confirmation prompt, so both close.
        item.dialog.dismiss()
        dialog.cancel()
    }
}
