/*
 * Routes each entry of the scoring screen's overflow menu to an action on the ScoringScreen it was
 * built with. Some entries open other activities, some call the screen's own dialog methods, and a
 * few build a confirmation AlertDialog whose buttons call back into the screen. Share Match starts
 * a Volley POST whose result is handled by ShareMatchListener or ShareMatchErrorListener, and both
 * of them reach the screen through this object's parent property. Nothing is kept between taps
 * except the screen reference.
 */
package belnolix.com.nextcricketscoring.scorer

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.MenuItem
import android.widget.PopupMenu
import com.android.volley.Request
import com.android.volley.toolbox.Volley
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.java_classes.dwls.Main_calculations
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

/**
 * Handles the scorer's overflow menu, dispatching on the item's visible title text, so renaming a
 * menu entry silently disables its branch here.
 */
class MoreOptionsClickListener(val parent: ScoringScreen) :
    PopupMenu.OnMenuItemClickListener {
    /**
     * Same object as parent. The branches use screen, while ShareMatchListener and
     * ShareMatchErrorListener reach it as parent.parent.
     */
    private val screen = parent

    override fun onMenuItemClick(item: MenuItem): Boolean {

        // Titles are compared as exact strings; an item whose title matches no branch does
        // nothing.
        when (item.getTitle()) {


            "Edit Overs" -> {
                // Edit Overs, Change Bowler, Add Penalty/Bonus Runs, All Players and Declare Match
                // do all their work in ScoringScreen methods; this class only forwards the tap.
                screen.EditOverdialog()
            }


            "DLS Method" -> {
                // The scoring screen finishes after launching the calculator, so returning does
                // not land back on it.
                screen.startActivity(Intent(screen, Main_calculations::class.java))
                screen.finish()
            }

            "Add Players" -> {
                // Unlike the DLS branch, the scoring screen is not finished here, so going back
                // returns to it.
                screen.startActivity(Intent(screen, AddPlayersActivity::class.java))

            }
            "Score Graph" -> {
                val i = Intent(screen, WeganDrawactivity::class.java)
                // Passes the current inning so the graph screen knows which inning to plot.
                i.putExtra("inningid", screen.inning)
                screen.startActivity(i)
            }
            "ScoreCard" -> screen.startActivity(Intent(screen, BattingScoreboard::class.java))
            "Change Bowler" -> screen.selectbowlerdialog()
            "Edit Comments/Commentary" -> screen.startActivity(
                Intent(
                    screen,
                    CommentryEditActivity::class.java
                )
            )
            "Add Penalty/Bonus Runs" -> screen.panaltyruns()
            "All Players" -> screen.playerlist()
            "Declare Match" -> screen.declear_match_dialog("D")
            "Share Match" -> {
                // The toast is the only feedback until one of the two share listeners runs.
                screen.Toasting("Please Wait")
                // A new request queue is created per tap rather than shared.
                val queue = Volley.newRequestQueue(screen)
                val url: String
                // The id is read when the entry is tapped, so the share refers to whichever match
                // Constant_sc holds at that moment.
                val sc_id = Constant_sc.match_id
                // The match id is appended directly to the share endpoint, e.g. id 42 yields
                // shareMatch followed by "42".
                url = Constant.shareMatch + sc_id
                // The same string fills both URL arguments. This listener is handed to the request
                // and to both result listeners so that they can reach the screen.
                val stringRequest =
                    MoreOptionsRequest(this, url, Request.Method.POST, url,
                        ShareMatchListener(this), ShareMatchErrorListener(this))
                // Runs asynchronously; the result arrives through ShareMatchListener or
                // ShareMatchErrorListener.
                queue.add(stringRequest)
            }
            "Suggestions/Report An Issue" -> {
                val builder = AlertDialog.Builder(screen)
                builder.setTitle("Suggestions/Report An Issue")
                builder.setMessage("Are getting any issue while scoring or have you any suggestions?\nHelp us by sending your suggestions/issue so that we can work on it and make services better for you")
                builder.setCancelable(true)
                // Report hands off to the screen's feedback dialog. Later and a tap outside the
                // dialog only cancel it, since the dialog is cancelable.
                builder.setPositiveButton("Report",
                    DialogInterface.OnClickListener { dialog, id -> screen.feedbackdialog() })
                builder.setNegativeButton("Later", object: DialogInterface.OnClickListener {
                    public override fun onClick(dialog: DialogInterface, id: Int) {
                        dialog.cancel()
                    }
                })
                val alert11 = builder.create()
                alert11.show()
            }

            "Declare Innings" -> {
                val builder2 = AlertDialog.Builder(screen)
                builder2.setTitle("Declare Innings?")
                val msg = "Do you want to declare inning?"
                // Only non-Test matches get the "will not undo" warning appended to the prompt.
                val temp1 = if (screen.matchType!="Test Match") {
                    msg+" This will not undo"
                } else {
                    msg
                }
                builder2.setMessage(temp1)
                builder2.setCancelable(true)
                builder2.setPositiveButton("Yes",
                    DialogInterface.OnClickListener { dialog, id -> screen.finishInnigDirect() })
                builder2.setNegativeButton("No", object: DialogInterface.OnClickListener {
                    public override fun onClick(dialog: DialogInterface, id: Int) {
                        dialog.cancel()
                    }
                })
                val alert22 = builder2.create()
                alert22.show()
            }

            "Finish Innings" -> {
                val builder3 = AlertDialog.Builder(screen)
                builder3.setTitle("Finish Innings?")
                // Uses the same prompt text as declaring an innings, with the same Test Match
                // rule.
                val msg2 = "Do you want to declare inning?"
                val temp2 = if (screen.matchType!="Test Match") {
                    msg2+" This will not undo"
                } else {
                    msg2
                }
                builder3.setMessage(temp2)
                builder3.setCancelable(true)
                builder3.setPositiveButton("Yes",
                    DialogInterface.OnClickListener { dialog, id -> screen.finishInnigDirect() })
                builder3.setNegativeButton("No", object: DialogInterface.OnClickListener {
                    public override fun onClick(dialog: DialogInterface, id: Int) {
                        dialog.cancel()
                    }
                })
                val alert22 = builder3.create()
                alert22.show()
            }

            "Change Commentary Status" -> {
                val builder22 = AlertDialog.Builder(screen)
                builder22.setTitle("Change Commentary Status?")
                // Shows whatever status string the screen currently holds, e.g. "AUTO" or
                // "MANUAL".
                builder22.setMessage("Your current Commentary and comments status is " +
                        screen.commentaryStatus +
                        ".\nChoose from following to change it")

                builder22.setCancelable(true)
                // The screen receives the literal string Auto or Manual; Dismiss leaves the status
                // unchanged.
                builder22.setPositiveButton("Auto",
                    DialogInterface.OnClickListener { dialog, id -> screen.changeccstatus("Auto") })
                builder22.setNegativeButton("Manual",
                    DialogInterface.OnClickListener { dialog, id -> screen.changeccstatus("Manual") })
                builder22.setNeutralButton("Dismiss", object: DialogInterface.OnClickListener {
                    public override fun onClick(dialog: DialogInterface, id: Int) {
                        dialog.cancel()
                    }
                })
                val alert22 = builder22.create()
                alert22.show()
            }
        }


        // Returning false reports the click as not consumed, even when a branch handled it.
        return false
    }
}
