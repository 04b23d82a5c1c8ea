/*
 * Records a confirmed wicket with the chosen player as the new batsman. Mankad goes through
 * domankadwicket and every other type through donormalwicket, and then the player list and the
 * prompt are closed.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.content.DialogInterface

class ShowDialogBatingYesListener

(internal var item: ShowDialogBatingItemListener,
 internal var id: Int,
 internal var name: String,
 internal var teamname: String
): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {

        item.scoring.getoverfinsh("false")


        // Only the Mankad path calls getscore in this handler.
        if (item.wicktype == "Mankad") {
            item.scoring.domankadwicket(item.wicketbatsmanId, item.onstrike, item.wicktype, item.teamid, id.toString(), name, teamname)
            item.scoring.getscore()

        } else {
            var str = ""
            val s = item.scoring.dbHelper.playingplayersbyid(item.scoring.matchid, item.scoring.inngingid)
            while (s.moveToNext()) {
                str = s.getString(s.getColumnIndex("batsman_strike"))
            }
            item.scoring.donormalwicket(item.wicketbatsmanId, item.onstrike, item.wicktype, item.teamid,id.toString(),
                    name, teamname)
        }
        // Dismisses the player list held by the item listener before cancelling this prompt.
        item.dialog.dismiss()
        dialog.cancel()
    }
}
