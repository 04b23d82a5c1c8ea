/*
 * Decides where the scoring screen goes when the match-action button is pressed. In each branch it
 * opens AddPlayersInnings and finishes the screen, either at once or from a dialog button; a
 * cancelled dialog leaves the screen as it is. Each intent carries five extras: a team summary, an
 * innings id, a follow-on flag (N, F or NF), a super-over marker (empty, Super or SuperOne) and a
 * result line. The branch is chosen from screen state read at click time: matchType, inning,
 * defictRun, superOver and the tosswinner text.
 */
package belnolix.com.nextcricketscoring.scorer

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View

internal class MatchActionClickListener(private val screen: ScoringScreen) : View.OnClickListener {
    /**
     * Every branch except the super-over dialog calls Integer.parseInt(screen.run), so a run value
     * that is not a plain integer throws NumberFormatException.
     */
    override fun onClick(view: View) {
        if (screen.matchType == "Test Match") {
            if (screen.inning == "2") {
                // A deficit of zero or less skips the follow-on question and sends isfollow N; any
                // positive deficit asks first.
                if (screen.defictRun <= 0) {
                    val i = Intent(screen, AddPlayersInnings::class.java)
                    i.putExtra("team1deatils", screen.team1_name.text.toString() + ": " + "(" + screen.currentscore.text.toString() + ")")
                    i.putExtra("Inningid", screen.inning)
                    i.putExtra("isfollow", "N")
                    i.putExtra("superover", "")
                    // With battingTeam Lions and run "245", this reads "Lions scores 245 in Inning
                    // 2 ", including the trailing space.
                    i.putExtra("runs", "" + screen.battingTeam + " scores " + Integer.parseInt(screen.run) + " in Inning " + screen.inning + " ")
                    screen.startActivity(i)
                    // Calling finish() after startActivity removes the scoring screen, so Back
                    // from AddPlayersInnings does not return to it.
                    screen.finish()



                } else {
                    // The dialog is cancellable, so a back press closes it without starting the
                    // next screen.
                    val builder = AlertDialog.Builder(screen)
                    builder.setTitle("Follow On?")

                    builder.setMessage("Does " + screen.team2Name + " Choosed follow on?")
                    builder.setCancelable(true)

                    // Yes sends isfollow F; the next screen starts before the dialog is cancelled.
                    builder.setPositiveButton("Yes") { dialog, which ->
                        val i = Intent(screen, AddPlayersInnings::class.java)
                        i.putExtra("team1deatils", screen.team1_name.text.toString() + ": " + "(" + screen.currentscore.text.toString() + ")")
                        i.putExtra("Inningid", screen.inning)
                        i.putExtra("isfollow", "F")
                        i.putExtra("superover", "")
                        i.putExtra("runs", "" + screen.battingTeam + " scores " + Integer.parseInt(screen.run) + " in Inning " + screen.inning + " ")
                        screen.startActivity(i)
                        screen.finish()
                        val mClass = dialog as DialogInterface
                        mClass.cancel()
                    }
                    // No differs from Yes only in isfollow, which becomes NF.
                    builder.setNegativeButton("No") { dialog, which ->
                        val i = Intent(screen, AddPlayersInnings::class.java)
                        i.putExtra("team1deatils", screen.team1_name.text.toString() + ": " + "(" + screen.currentscore.text.toString() + ")")
                        i.putExtra("Inningid", screen.inning)
                        i.putExtra("isfollow", "NF")
                        i.putExtra("superover", "")
                        i.putExtra("runs", "" + screen.battingTeam + " scores " + Integer.parseInt(screen.run) + " in Inning " + screen.inning + " ")
                        screen.startActivity(i)
                        screen.finish()
                        val mClass = dialog as DialogInterface
                        mClass.cancel()
                    }
                    val alert11 = builder.create()
                    alert11.show()


                }
            } else {
                // Any Test innings other than "2" moves on with isfollow N and no prompt.
                val i = Intent(screen, AddPlayersInnings::class.java)
                i.putExtra("team1deatils", screen.team1_name.text.toString() + ": " + "(" + screen.currentscore.text.toString() + ")")
                i.putExtra("Inningid", screen.inning)
                i.putExtra("isfollow", "N")
                i.putExtra("superover", "")
                i.putExtra("runs", "" + screen.battingTeam + " scores " + Integer.parseInt(screen.run) + " in Inning " + screen.inning + " ")
                screen.startActivity(i)
                screen.finish()
            }
        } else {
            // superOver is checked before the tosswinner text, so it takes precedence when both
            // apply. This dialog lets the scorer pick which side bats first.
            if (screen.superOver) {
                val builder = AlertDialog.Builder(screen)
                builder.setTitle("Superover:-")
                builder.setMessage("Select team Who is batting first:-")
                builder.setCancelable(true)

                // The button labelled battingTeam sends Inningid 1 and the one labelled team2Name
                // sends Inningid 2. Both set superover to Super and the result line to "Match
                // draw".
                builder.setPositiveButton(screen.battingTeam
                ) { dialog, which ->
                    val i = Intent(screen, AddPlayersInnings::class.java)
                    i.putExtra("team1deatils", screen.team1_name.text.toString() + ": " + "(" + screen.currentscore.text.toString() + ")")
                    i.putExtra("Inningid", "1")
                    i.putExtra("isfollow", "N")
                    i.putExtra("superover", "Super")
                    i.putExtra("runs", "Match draw")
                    screen.startActivity(i)
                    screen.finish()
                }
                builder.setNegativeButton(screen.team2Name
                ) { dialog, which ->
                    val i = Intent(screen, AddPlayersInnings::class.java)
                    i.putExtra("team1deatils", screen.team1_name.text.toString() + ": " + "(" + screen.currentscore.text.toString() + ")")
                    i.putExtra("Inningid", "2")
                    i.putExtra("isfollow", "N")
                    i.putExtra("superover", "Super")
                    i.putExtra("runs", "Match draw")
                    screen.startActivity(i)
                    screen.finish()
                }

                builder.show()
            } else if (screen.tosswinner.text.toString() == "Super Over") {
                // This is the normal chase flow, except that the superover marker is SuperOne.
                val i = Intent(screen, AddPlayersInnings::class.java)
                i.putExtra("team1deatils", screen.team1_name.text.toString() + ": " + "(" + screen.currentscore.text.toString() + ")")
                i.putExtra("Inningid", screen.inning)
                i.putExtra("isfollow", "N")
                i.putExtra("superover", "SuperOne")
                // The target is run plus one, so a run of "150" gives "<team2> need 151 runs to
                // win".
                i.putExtra("runs", screen.team2_name.text.toString() + " need " + (Integer.parseInt(screen.run) + 1) + " runs to win")
                screen.startActivity(i)
                screen.finish()
            } else {
                // Any other limited-overs case sends the chase line with an empty superover
                // marker.
                val i = Intent(screen, AddPlayersInnings::class.java)
                i.putExtra("team1deatils", screen.team1_name.text.toString() + ": " + "(" + screen.currentscore.text.toString() + ")")
                i.putExtra("Inningid", screen.inning)
                i.putExtra("isfollow", "N")
                i.putExtra("superover", "")
                i.putExtra("runs", screen.team2_name.text.toString() + " need " + (Integer.parseInt(screen.run) + 1) + " runs to win")
                screen.startActivity(i)
                screen.finish()
            }
        }
    }
}
