/*
 * Confirms a wicket and closes out the innings. On click it marks the innings finished for innings
 * "1" or the match finished otherwise, records the wicket through the scoring screen, refreshes
 * the score and dismisses the dialog.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.app.Dialog
import android.view.View

class ShowDialogBatingButtonListener
(internal var scoring: Offline_Scoring,
 internal var wicktype: String,
 internal var wicketbatsmanId: String,
 internal var onstrike: String,
 internal var teamid: String,
 internal var dialog: Dialog
): View.OnClickListener {

    override fun onClick(v: View?) {

        // Any innings id other than "1" is treated as the end of the match.
        if (scoring.inngingid == "1") {
            scoring.dbHelper.update_matchstatus(scoring,scoring.matchid, "Inning Finish")

        } else {
            scoring.dbHelper.update_matchstatus(scoring,scoring.matchid, "Match Finish")
        }
        scoring.getoverfinsh("false")

        // Mankad goes through domankadwicket and every other type through donormalwicket. Both
        // receive "0" and empty strings where the incoming batsman's id, name and team would go.
        if (wicktype == "Mankad") {
            scoring.domankadwicket(wicketbatsmanId, onstrike, wicktype, teamid,"0","","")
            scoring.getscore()
        } else {
            var str = ""
            val s = scoring.dbHelper.playingplayersbyid(scoring.matchid, scoring.inngingid)
            while (s!!.moveToNext()) {
                str = s.getString(s.getColumnIndex("batsman_strike"))
            }

            scoring.donormalwicket(wicketbatsmanId, onstrike, wicktype, teamid,"0","","")
            scoring.getscore()
        }

        dialog.dismiss()
    }
}
