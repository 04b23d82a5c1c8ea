/*
 * Applies a confirmed bowler change to the offline scoring data. It makes sure the chosen player
 * has a bowler row, marks that player bowling and the previous one onrest, flips strike, and
 * writes an undo-table row. It then refreshes the score and closes both the list dialog and the
 * prompt. The scoring screen's matchid, inngingid and BOWLERID must be set before the click.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.content.DialogInterface

class ShowDialogBallingYesListener(
        internal var item:ShowDialogBallingItemListener,
        private var id: Int,
        private var bowlerName: String,
        private var playerName: String
): DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {

        item.scoring.getoverfinsh("false")
        var str=""
        // Keeps only the last row's batsman_strike value. An empty cursor leaves str empty, which
        // takes the else branch below.
        val s = item.scoring.dbHelper.playingplayersbyid(item.scoring.matchid, item.scoring.inngingid)
        while (s.moveToNext()) {
            str = s.getString(s.getColumnIndex("batsman_strike"))
        }
        val t = item.scoring.dbHelper.bowlingplayers(item.scoring.matchid, item.scoring.inngingid)
        var flag = "false"
        // flag turns "true" if any bowler row for this innings has the same id, so addbowler runs
        // only for a new bowler.
        while (t.moveToNext()) {
            val str = t.getString(t.getColumnIndex("bowler_id"))
            if (id.toString() == str) {
                flag = "true"
            }
        }
        if (flag == "false") {
            item.scoring.dbHelper.addbowler(item.scoring.matchid, item.scoring.inngingid, bowlerName,
                    item.bowlingTeamId, id.toString(), playerName,
                    "0", "0", "0", "0", "0", "0", "0", "0", "0")
        }
        item.scoring.dbHelper.update_bowlingplayerstatus(item.scoring.matchid, id.toString(), "bowling")
        // This must run before BOWLERID is overwritten on the next line, because it uses the old
        // id to rest the previous bowler.
        item.scoring.dbHelper.update_bowlingplayerstatus(item.scoring.matchid, item.scoring.BOWLERID, "onrest")
        item.scoring.BOWLERID=id.toString()
        // A strike value of "1" becomes "2". Any other value, including an empty one, becomes "1".
        if (str == "1") {
            item.scoring.changestrike(item.scoring.matchid, item.scoring.inngingid, "2")
        } else {
            item.scoring.changestrike(item.scoring.matchid, item.scoring.inngingid, "1")
        }
        item.scoring.dbHelper.updatebowler(item.scoring.matchid, item.scoring.inngingid, item.scoring.BOWLERID)
        item.scoring.dbHelper.updatetoundotable(item.scoring.matchid, item.scoring.inngingid, "", "false", "false", "", "0", "0", "", "",item.scoring.BOWLERID, "false", "false", "true", "", "", "", "0","0","0","false", "", "")
        item.scoring.getscore()
        item.dialog.dismiss()
        dialog.cancel()

    }
}
