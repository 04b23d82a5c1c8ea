/*
 * Takes the scorer's choice from the wicket menu and, usually after a Yes/No confirmation, records
 * the dismissal on the ScoringScreen. Each inline branch sets screen.wicktype and, for most kinds,
 * sets screen.wicktbatid from whichever batsman checkbox is ticked, then continues into a screen
 * method. Caught and Stumped continue into getcatchbyid, LBW and Hit Wicket into selctnewbatsman,
 * and Run Out into dorunoutwicket. Several kinds hand the Yes action to separate listener classes
 * that receive this object, so what those kinds record is decided in those classes. Declining or
 * cancelling a dialog records nothing.
 */
package belnolix.com.nextcricketscoring.scorer

import android.app.AlertDialog
import android.view.MenuItem
import android.widget.PopupMenu

/**
 * Turns the wicket popup's choice into a dismissal on the scoring screen. The branch is chosen by
 * matching the item's title text exactly, so renaming a menu entry silently disables its branch.
 */
class WicketDoneListener(val screen: ScoringScreen) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Bowled is handled through separate listener objects rather than inline lambdas. The
        // dialog only confirms; nothing is recorded unless Yes is pressed.
        if (item?.title == "Bowled") {
            val dialog = AlertDialog.Builder(screen)
            dialog.setTitle("Wicket")
            dialog.setMessage("Are you sure it was a wicket by Bowled")
            dialog.setCancelable(true)

            // BowledClickListener receives this listener, so whatever Bowled records is decided
            // inside that class.
            dialog.setPositiveButton("Yes", BowledClickListener(this))

            dialog.setNegativeButton("No", CancelClickListener2.INSTANCE)

            val alertDialog = dialog.create()
            alertDialog.show()
        }
        else if (item?.title == "Caught") {
            val dialog = AlertDialog.Builder(screen)
            dialog.setTitle("Wicket")
            dialog.setMessage("Are you sure it was a wicket by Caught out")
            dialog.setCancelable(true)

            // Sets the wicket type before the batsman id so that whatever getcatchbyid does next
            // already sees the dismissal kind.
            dialog.setPositiveButton("Yes"){dialog,which->
                dialog.cancel()
                screen.wicktype="Caught"
                // The out batsman is whichever one is checked; if batsman 1 is not checked,
                // batsman 2 is always taken, even if neither box is ticked.
                if(screen.batsman1_check.isChecked)
                {
                    screen.wicktbatid=screen.batsman1ID
                    // Caught goes to getcatchbyid, a step LBW and Hit Wicket skip, because those
                    // go straight to selctnewbatsman.
                    screen.getcatchbyid()
                }
                else
                {
                    screen.wicktbatid=screen.batsman2ID
                    screen.getcatchbyid()
                }
            }

            // No only closes the dialog. wicktype and wicktbatid keep whatever values they held
            // before.
            dialog.setNegativeButton("No"){dialog,which->
                dialog.cancel()
            }

            val alertDialog = dialog.create()
            alertDialog.show()
        }
        else if (item?.title == "LBW") {

            val dialog = AlertDialog.Builder(screen)
            dialog.setTitle("Wicket")
            dialog.setMessage("Are you sure it was a wicket by LBW")
            dialog.setCancelable(true)

            // Confirming LBW records the wicket type and out batsman, then moves directly to
            // choosing a new batsman.
            dialog.setPositiveButton("Yes"){dialog,which->
                dialog.cancel()
                screen.wicktype="LBW"
                if(screen.batsman1_check.isChecked)
                {
                    screen.wicktbatid=screen.batsman1ID
                    // Both LBW and Hit Wicket call selctnewbatsman with "yes"; only the stored id
                    // differs. For example, a ticked batsman 1 sets wicktbatid to batsman1ID.
                    screen.selctnewbatsman("yes")
                }
                else
                {
                    screen.wicktbatid=screen.batsman2ID
                    screen.selctnewbatsman("yes")
                }
            }

            dialog.setNegativeButton("No"){dialog,which->
                dialog.cancel()
            }

            val alertDialog = dialog.create()
            alertDialog.show()
        }
        else if (item?.title == "Stumped") {
                // Stumping is recorded without a confirmation dialog
                screen.wicktype="Stumped"
                // Same batsman choice as Caught, so a stumping also goes through getcatchbyid.
                if(screen.batsman1_check.isChecked)
                {
                    screen.wicktbatid=screen.batsman1ID
                    screen.getcatchbyid()
                }
                else
                {
                    screen.wicktbatid=screen.batsman2ID
                    screen.getcatchbyid()
                }
        }
        else if (item?.title == "Hit Wicket") {
            val dialog = AlertDialog.Builder(screen)
            dialog.setTitle("Wicket")
            dialog.setMessage("Are you sure it was a wicket by Hit wicket")
            dialog.setCancelable(true)

            dialog.setPositiveButton("Yes"){dialog,which->
                dialog.cancel()
                // Hit Wicket is stored under the short code "HW", not the menu title, so any
                // reader of wicktype must expect that code.
                screen.wicktype="HW"
                if(screen.batsman1_check.isChecked)
                {
                    screen.wicktbatid=screen.batsman1ID
                    screen.selctnewbatsman("yes")
                }
                else
                {
                    screen.wicktbatid=screen.batsman2ID
                    screen.selctnewbatsman("yes")
                }
            }

            dialog.setNegativeButton("No"){dialog,which->
                dialog.cancel()
            }

            val alertDialog = dialog.create()
            alertDialog.show()

        }
        else if (item?.title == "Run Out") {
            val dialog = AlertDialog.Builder(screen)
            dialog.setTitle("Wicket")
            dialog.setMessage("Are you sure it was a wicket by Run Out")
            dialog.setCancelable(true)

            dialog.setPositiveButton("Yes"){dialog,which->
                dialog.cancel()
                // Run Out does not pick the out batsman here; dorunoutwicket is left to decide
                // which batsman was dismissed.
                screen.wicktype="RunOut"
                screen.dorunoutwicket()
            }

            // RunOutCancelListener is referenced as an object rather than constructed, unlike the
            // Yes listeners, which need this instance.
            dialog.setNegativeButton("No",RunOutCancelListener)

            val alertDialog = dialog.create()
            alertDialog.show()
        }
        else if(item?.title== "Caught and Bowled")
        {
            val dialog = AlertDialog.Builder(screen)
            dialog.setTitle("Wicket")
            dialog.setMessage("Are you sure it was a wicket by Caught and Bowled")
            dialog.setCancelable(true)

            // Yes for Caught and Bowled is handed to CaughtBehindClickListener, so any change to
            // this dismissal belongs in that class.
            dialog.setPositiveButton("Yes",CaughtBehindClickListener(this))

            dialog.setNegativeButton("No",CancelClickListener10.INSTANCE)
            val alertDialog = dialog.create()
            alertDialog.show()
        }
        else if(item?.title=="Retired Out")
        {
            val dialog = AlertDialog.Builder(screen)
            dialog.setTitle("Wicket")
            dialog.setMessage("Are you sure it was a wicket by RetiredOut")
            dialog.setCancelable(true)

            // Retired Out confirms through RunOutClickListener, so it records whatever that
            // listener records.
            dialog.setPositiveButton("Yes",RunOutClickListener(this))

            dialog.setNegativeButton("No",CancelClickListener12.INSTANCE)
            val alertDialog = dialog.create()
            alertDialog.show()
        }
        else if(item?.title=="Retired Hurt")
        {
            val dialog = AlertDialog.Builder(screen)
            // This is the only entry whose dialog title is not "Wicket".
            dialog.setTitle("Retired Hurt")
            dialog.setMessage("Are you sure it was a Retired Hurt")
            dialog.setCancelable(true)

            // RetiredHurtClickListener and RetireHurtCancelListener decide what confirming or
            // declining a retirement does.
            dialog.setPositiveButton("Yes",RetiredHurtClickListener(this))

            dialog.setNegativeButton("No",RetireHurtCancelListener)
            val alertDialog = dialog.create()
            alertDialog.show()
        }
        else if(item?.title== "Obstructing the field")
        {
            val dialog = AlertDialog.Builder(screen)
            dialog.setTitle("Wicket")
            dialog.setMessage("Are you sure it was a wicket by Obstructing the field")
            dialog.setCancelable(true)

            dialog.setPositiveButton("Yes",ObstructingClickListener(this))

            dialog.setNegativeButton("No",CancelClickListener14.INSTANCE)
            // The neutral button opens help text while No and Yes still settle the dismissal.
            dialog.setNeutralButton("Learn More",ObstructingLearnMoreClickListener(this))
            val alertDialog = dialog.create()
            alertDialog.show()
        }
        else if(item?.title=="Handling the ball")
        {
            val dialog = AlertDialog.Builder(screen)
            dialog.setTitle("Wicket")
            dialog.setMessage("Are you sure it was a wicket by Handling the ball")
            dialog.setCancelable(true)

            dialog.setPositiveButton("Yes",HandledBallClickListener(this))

            dialog.setNegativeButton("No",CancelClickListener16.INSTANCE)
            // As with Obstructing the field, Learn More goes to its own listener class built with
            // this instance.
            dialog.setNeutralButton("Learn More",HandlingBallLearnMoreClickListener(this))
            val alertDialog = dialog.create()
            alertDialog.show()
        }
        else if(item?.title=="Mankad Rule")
        {
            val dialog = AlertDialog.Builder(screen)
            dialog.setTitle("Wicket")
            dialog.setMessage("Are you sure it was a wicket by Mankad Rule")
            dialog.setCancelable(true)

            // Mankad mixes a listener class for Yes with inline lambdas for No and Learn More.
            dialog.setPositiveButton("Yes",MwClickListener(this))

            dialog.setNegativeButton("No"){dialog,which->
                dialog.cancel()
            }
            // Learn More passes a title and a fixed explanatory text to learn_more, which displays
            // it.
            dialog.setNeutralButton("Learn More"){dialog,which->
                screen.learn_more("Mankad Rule","The most famous example of this method of dismissal involved the Indian bowler Vinoo Mankad. It" +
                        " occurred during India's tour of Australia on 13 December 1947 in the second Test at Sydney. Mankad ran out Bill " +
                        "Brown when, in the act of delivering the ball, he held on to it and removed the bails with Brown well out of his" +
                        " crease. This was the second time Mankad had dismissed Brown in this fashion on the tour, having already done it " +
                        "in an earlier match against an Australian XI. On that occasion he had warned Brown once before running him out. " +
                        "The Australian press accused Mankad of being unsportsmanlike, although some Australians, including Don Bradman, " +
                        "the Australian captain at the time, defended Mankad's actions. Since this incident, a batsman dismissed in this " +
                        "fashion is (informally) said to have been \"Mankaded\".")
            }


            val alertDialog = dialog.create()
            alertDialog.show()
        }
        // Returning false reports the click as not consumed, for every title including ones that
        // matched no branch.
        return false
    }
}
