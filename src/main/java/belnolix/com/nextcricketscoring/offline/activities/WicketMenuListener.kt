/*
 * Handles picks from the wicket popup menu on the offline scoring screen by turning each dismissal
 * kind into a short code, storing it in the shared wicktype box and passing it on to the scoring
 * activity. Most kinds first show a Yes/No AlertDialog, and the code is stored and the next step
 * called only from the Yes callback. No, back or a touch outside the dialog leaves wicktype
 * unchanged. Stumped skips the confirmation. Caught and stumped go to Showdialogwicketplayer, run
 * out goes to dorunoutwicket, and the other kinds except Bowled read the batting team id from the
 * match's toss cursor and go to Showdialogbating, with the batsman chosen by the batsman1_check
 * radio button.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.RadioButton
import kotlin.jvm.internal.Ref
import belnolix.com.nextcricketscoring.R

/**
 * The scoring activity is both the Context for every dialog and the receiver of every follow-up
 * call. The wicktype box is also held by whoever built this listener, so a value written to
 * element here can be read there after the callback runs. Its element is typed Any, so each use
 * turns it back into text with toString().
 */
class WicketMenuListener(private val scoring: Offline_Scoring,private val wicktype :Ref.ObjectRef<Any>) : PopupMenu.OnMenuItemClickListener {
    /**
     * Branches are chosen by comparing the item's title text. A title that matches none of these
     * strings falls through the when, and nothing is shown or changed.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when {
            // Confirming Bowled stores the code "Bowled" and makes no further call, so recording
            // this dismissal is left to whoever reads wicktype afterwards.
            item.title == "Bowled" -> {
                val builder = AlertDialog.Builder(scoring)
                builder.setTitle("Wicket")
                builder.setMessage("Are you sure it was a wicket by Bowled")
                builder.setCancelable(true)
                // The lambda runs only when Yes is tapped on the shown dialog. It closes the
                // dialog first and then stores the kind code.
                builder.setPositiveButton(
                    "Yes",
                    DialogInterface.OnClickListener { dialog, id ->
                        dialog.cancel()
                        wicktype.element = "Bowled"
                    })
                // No only closes the dialog. Because setCancelable(true) was called, back or an
                // outside touch does the same, and in both cases wicktype keeps whatever value it
                // had before.
                builder.setNegativeButton(
                    "No",
                    DialogInterface.OnClickListener { dialog, id -> dialog.cancel() })
                // Nothing is shown until create() builds the dialog and show() puts it on screen.
                // Everything after this line runs later, from the button callbacks.
                val alertDialog = builder.create()
                alertDialog.show()
            }

            item.title == "Caught" -> {
                val builder = AlertDialog.Builder(scoring)
                builder.setTitle("Wicket")
                builder.setMessage("Are you sure it was a wicket by Caught out")
                builder.setCancelable(true)
                builder.setPositiveButton(
                    "Yes",
                    DialogInterface.OnClickListener { dialog, id ->
                        dialog.cancel()
                        // The code "c" is stored before it is read back with toString() below, so
                        // Showdialogwicketplayer receives "c" as the kind, along with the tag
                        // "catch" and a trailing "0".
                        wicktype.element = "c"
                        // A checked batsman1_check means batsman 1 is out, so BATSMAN_1_ID is sent
                        // with slot "1". Otherwise BATSMAN_2_ID is sent with slot "2".
                        val  battingteam_one = scoring.findViewById<RadioButton>(R.id.batsman1_check) as RadioButton
                        if (battingteam_one.isChecked){
                            scoring.Showdialogwicketplayer("catch",scoring.BATSMAN_1_ID,"1",wicktype.element.toString(),"0")
                        } else{
                            scoring.Showdialogwicketplayer("catch",scoring.BATSMAN_2_ID,"2",wicktype.element.toString(),"0")
                        }
                    })
                builder.setNegativeButton(
                    "No",
                    DialogInterface.OnClickListener { dialog, id -> dialog.cancel() })
                val alertDialog = builder.create()
                alertDialog.show()
            }

            item.title == "LBW" -> {
                val builder = AlertDialog.Builder(scoring)
                builder.setTitle("Wicket")
                builder.setMessage("Are you sure it was a wicket by LBW")
                builder.setCancelable(true)
                builder.setPositiveButton(
                    "Yes",
                    DialogInterface.OnClickListener { dialog, id ->
                        dialog.cancel()
                        wicktype.element = "lbw"

                        // The cursor for this match is walked to the end, and each row overwrites
                        // battingteam_id, so the value comes from the last row. If the cursor has
                        // no rows, the id stays "" and is still passed to Showdialogbating.
                        val  cur_tos = scoring.dbHelper.tossstatusbyid(scoring.matchid)
                        var  battingteam_id = ""
                        while (cur_tos.moveToNext()){
                            val  tosstaus = cur_tos.getString(cur_tos.getColumnIndex("match_tag_status"))
                            battingteam_id = cur_tos.getString(cur_tos.getColumnIndex("batting_team_id"))
                        }

                        val  battingteam_one = scoring.findViewById<RadioButton>(R.id.batsman1_check)
                        // Showdialogbating takes the batting team id, the chosen batsman's id, the
                        // slot "1" or "2", and the kind code, which is "lbw" here.
                        if (battingteam_one.isChecked){
                            scoring.Showdialogbating(battingteam_id,scoring.BATSMAN_1_ID,"1",wicktype.element.toString())
                        }else{
                            scoring.Showdialogbating(battingteam_id,scoring.BATSMAN_2_ID,"2",wicktype.element.toString())
                        }

                    })
                builder.setNegativeButton(
                    "No",
                    DialogInterface.OnClickListener { dialog, id -> dialog.cancel() })
                val alertDialog = builder.create()
                alertDialog.show()
            }

            item.title == "Stumped" -> {
                // With no confirmation, the code "st" is stored the moment the menu item is
                // tapped, and the fielder dialog opens at once with the tag "stump".
                wicktype.element = "st"
                val  battingteam_one = scoring.findViewById<RadioButton>(R.id.batsman1_check)
                if (battingteam_one.isChecked){
                    // For batsman 1 the kind is passed as the literal "st", and the batsman 2
                    // branch passes wicktype.element, which is also "st". The two branches
                    // therefore send the same string.
                    scoring.Showdialogwicketplayer("stump",scoring.BATSMAN_1_ID,"1","st","0")
                } else{
                    scoring.Showdialogwicketplayer("stump",scoring.BATSMAN_2_ID,"2",wicktype.element.toString(),"0")
                }
            }

            // Hit Wicket runs the same path as LBW, including the toss lookup and the radio-button
            // choice, with "hw" as the code.
            item.title == "Hit Wicket" -> {
                val builder = AlertDialog.Builder(scoring)
                builder.setTitle("Wicket")
                builder.setMessage("Are you sure it was a wicket by Hit wicket")
                builder.setCancelable(true)
                builder.setPositiveButton(
                    "Yes",
                    DialogInterface.OnClickListener { dialog, id ->
                        dialog.cancel()
                        wicktype.element = "hw"

                        // This is the same last-row lookup as in LBW, so an empty cursor again
                        // sends an empty team id.
                        val  cur_tos = scoring.dbHelper.tossstatusbyid(scoring.matchid)
                        var  battingteam_id = ""
                        while (cur_tos.moveToNext()){
                            val  tosstaus = cur_tos.getString(cur_tos.getColumnIndex("match_tag_status"))
                            battingteam_id = cur_tos.getString(cur_tos.getColumnIndex("batting_team_id"))
                        }

                        val  battingteam_one = scoring.findViewById<RadioButton>(R.id.batsman1_check)
                        if (battingteam_one.isChecked){
                            scoring.Showdialogbating(battingteam_id,scoring.BATSMAN_1_ID,"1",wicktype.element.toString())
                        }else{
                            scoring.Showdialogbating(battingteam_id,scoring.BATSMAN_2_ID,"2",wicktype.element.toString())
                        }
                    })
                builder.setNegativeButton(
                    "No",
                    DialogInterface.OnClickListener { dialog, id -> dialog.cancel() })
                val alertDialog = builder.create()
                alertDialog.show()
            }

            // Run Out does no toss lookup. dorunoutwicket receives only the code "run out" and the
            // slot of the checked batsman.
            item.title == "Run Out" -> {
                val builder = AlertDialog.Builder(scoring)
                builder.setTitle("Wicket")
                builder.setMessage("Are you sure it was a wicket by Run Out")
                builder.setCancelable(true)
                builder.setPositiveButton(
                    "Yes",
                    DialogInterface.OnClickListener { dialog, id ->
                        dialog.cancel()
                        // The code is stored before dorunoutwicket is called, so both the box and
                        // the argument hold "run out".
                        wicktype.element = "run out"
                        val  battingteam_one = scoring.findViewById<RadioButton>(R.id.batsman1_check)
                        if (battingteam_one.isChecked){
                            scoring.dorunoutwicket(wicktype.element.toString(),"1")
                        }else {
                            scoring.dorunoutwicket(wicktype.element.toString(),"2")
                        }
                    })
                builder.setNegativeButton(
                    "No",
                    DialogInterface.OnClickListener { dialog, id -> dialog.cancel() })
                val alertDialog = builder.create()
                alertDialog.show()
            }

            // Caught and Bowled goes through Showdialogbating with "cb", not through the fielder
            // dialog used for Caught.
            item.title == "Caught and Bowled" -> {
                // The id is declared outside the callback, so the Yes lambda captures it and
                // assigns to it. A new variable is made on each menu pick, so no value carries
                // over from an earlier dialog.
                var  battingteam_id = ""
                val builder = AlertDialog.Builder(scoring)
                builder.setTitle("Wicket")
                builder.setMessage("Are you sure it was a wicket by Caught and Bowled")
                builder.setCancelable(true)
                builder.setPositiveButton(
                    "Yes",
                    DialogInterface.OnClickListener { dialog, id ->
                        dialog.cancel()
                        wicktype.element = "cb"

                        val  cur_tos = scoring.dbHelper.tossstatusbyid(scoring.matchid)
                        while (cur_tos.moveToNext()){
                            val  tosstaus = cur_tos.getString(cur_tos.getColumnIndex("match_tag_status"))
                            battingteam_id = cur_tos.getString(cur_tos.getColumnIndex("batting_team_id"))
                        }

                        val  battingteam_one = scoring.findViewById<RadioButton>(R.id.batsman1_check)
                        if (battingteam_one.isChecked){
                            scoring.Showdialogbating(battingteam_id,scoring.BATSMAN_1_ID,"1",wicktype.element.toString())
                        }else{
                            scoring.Showdialogbating(battingteam_id,scoring.BATSMAN_2_ID,"2",wicktype.element.toString())
                        }
                    })
                builder.setNegativeButton(
                    "No",
                    DialogInterface.OnClickListener { dialog, id -> dialog.cancel() })
                val alertDialog = builder.create()
                alertDialog.show()
            }

            // Retired Out uses the same confirm, lookup and Showdialogbating path, with "retired
            // out" as the code.
            item.title == "Retired Out" -> {
                var  battingteam_id = ""
                val builder = AlertDialog.Builder(scoring)
                builder.setTitle("Wicket")
                builder.setMessage("Are you sure it was a wicket by RetiredOut")
                builder.setCancelable(true)
                builder.setPositiveButton(
                    "Yes",
                    DialogInterface.OnClickListener { dialog, id ->
                        dialog.cancel()
                        wicktype.element = "retired out"
                        val  cur_tos = scoring.dbHelper.tossstatusbyid(scoring.matchid)
                        while (cur_tos.moveToNext()){
                            val  tosstaus = cur_tos.getString(cur_tos.getColumnIndex("match_tag_status"))
                            battingteam_id = cur_tos.getString(cur_tos.getColumnIndex("batting_team_id"))
                        }
                        val  battingteam_one = scoring.findViewById<RadioButton>(R.id.batsman1_check)
                        if (battingteam_one.isChecked){
                            scoring.Showdialogbating(battingteam_id,scoring.BATSMAN_1_ID,"1",wicktype.element.toString())
                        }else{
                            scoring.Showdialogbating(battingteam_id,scoring.BATSMAN_2_ID,"2",wicktype.element.toString())
                        }
                    })
                builder.setNegativeButton(
                    "No",
                    DialogInterface.OnClickListener { dialog, id -> dialog.cancel() })
                val alertDialog = builder.create()
                alertDialog.show()
            }

            // This dialog's title is "Retired Hurt" rather than "Wicket", but Yes still goes
            // through Showdialogbating, with "retired hurt" as the code.
            item.title == "Retired Hurt" -> {
                var  battingteam_id = ""
                val builder = AlertDialog.Builder(scoring)
                builder.setTitle("Retired Hurt")
                builder.setMessage("Are you sure it was a Retired Hurt")
                builder.setCancelable(true)
                builder.setPositiveButton(
                    "Yes",
                    DialogInterface.OnClickListener { dialog, id ->
                        dialog.cancel()
                        wicktype.element = "retired hurt"
                        val  cur_tos = scoring.dbHelper.tossstatusbyid(scoring.matchid)
                        while (cur_tos.moveToNext()){
                            val  tosstaus = cur_tos.getString(cur_tos.getColumnIndex("match_tag_status"))
                            battingteam_id = cur_tos.getString(cur_tos.getColumnIndex("batting_team_id"))
                        }
                        val  battingteam_one = scoring.findViewById<RadioButton>(R.id.batsman1_check)
                        if (battingteam_one.isChecked){
                            scoring.Showdialogbating(battingteam_id,scoring.BATSMAN_1_ID,"1",wicktype.element.toString())
                        }else{
                            scoring.Showdialogbating(battingteam_id,scoring.BATSMAN_2_ID,"2",wicktype.element.toString())
                        }
                    })
                builder.setNegativeButton(
                    "No",
                    DialogInterface.OnClickListener { dialog, id -> dialog.cancel() })
                val alertDialog = builder.create()
                alertDialog.show()
            }

            // Obstructing the field uses the same lookup path with "obstructing the field" as the
            // code, and adds a third button that leads to an explanation.
            item.title == "Obstructing the field" -> {
                var  battingteam_id = ""
                val builder = AlertDialog.Builder(scoring)
                builder.setTitle("Wicket")
                builder.setMessage("Are you sure it was a wicket by Obstructing the field")
                builder.setCancelable(true)
                builder.setPositiveButton(
                    "Yes",
                    DialogInterface.OnClickListener { dialog, id ->
                        dialog.cancel()
                        wicktype.element = "obstructing the field"
                        val  cur_tos = scoring.dbHelper.tossstatusbyid(scoring.matchid)
                        while (cur_tos.moveToNext()){
                            val  tosstaus = cur_tos.getString(cur_tos.getColumnIndex("match_tag_status"))
                            battingteam_id = cur_tos.getString(cur_tos.getColumnIndex("batting_team_id"))
                        }
                        val  battingteam_one = scoring.findViewById<RadioButton>(R.id.batsman1_check)
                        if (battingteam_one.isChecked){
                            scoring.Showdialogbating(battingteam_id,scoring.BATSMAN_1_ID,"1",wicktype.element.toString())
                        }else{
                            scoring.Showdialogbating(battingteam_id,scoring.BATSMAN_2_ID,"2",wicktype.element.toString())
                        }
                    })
                builder.setNegativeButton(
                    "No",
                    DialogInterface.OnClickListener { dialog, id -> dialog.cancel() })
                // Learn More passes a heading and a text to learn_more. An AlertDialog button also
                // closes the dialog, so wicktype is not set and the user has to pick the menu item
                // again to record the dismissal.
                builder.setNeutralButton(
                    "Learn More",
                    DialogInterface.OnClickListener { dialog, id ->
                        scoring.learn_more("Obstructing the field","Obstructing the field is a method of dismissal in which a batsman wilfully " +
                                "obstructs the opposition by word or action. The batsman may be dismissed if he " +
                                "or she obstructs or distracts a fielder, or if he or she wilfully impedes the " +
                                "wicket-keeper or a fielder from attempting to catch the ball.")
                    })
                val alertDialog = builder.create()
                alertDialog.show()
            }

            // Handling the ball works like Obstructing the field, with "handling the ball" as the
            // code and its own Learn More text.
            item.title == "Handling the ball" -> {
                var  battingteam_id = ""
                val builder = AlertDialog.Builder(scoring)
                builder.setTitle("Wicket")
                builder.setMessage("Are you sure it was a wicket by Handling the ball")
                builder.setCancelable(true)
                builder.setPositiveButton(
                    "Yes",
                    DialogInterface.OnClickListener { dialog, id ->
                        dialog.cancel()
                        wicktype.element = "handling the ball"
                        val  cur_tos = scoring.dbHelper.tossstatusbyid(scoring.matchid)
                        while (cur_tos.moveToNext()){
                            val  tosstaus = cur_tos.getString(cur_tos.getColumnIndex("match_tag_status"))
                            battingteam_id = cur_tos.getString(cur_tos.getColumnIndex("batting_team_id"))
                        }
                        val  battingteam_one = scoring.findViewById<RadioButton>(R.id.batsman1_check)
                        if (battingteam_one.isChecked){
                            scoring.Showdialogbating(battingteam_id,scoring.BATSMAN_1_ID,"1",wicktype.element.toString())
                        }else{
                            scoring.Showdialogbating(battingteam_id,scoring.BATSMAN_2_ID,"2",wicktype.element.toString())
                        }
                    })
                builder.setNegativeButton(
                    "No",
                    DialogInterface.OnClickListener { dialog, id -> dialog.cancel() })
                builder.setNeutralButton(
                    "Learn More",
                    DialogInterface.OnClickListener { dialog, id ->
                        scoring.learn_more("Handling the ball","Handling the ball is a method of dismissal in which a batsman, not being in contact with the wicket, wilfully handles the ball without the consent of the fielding side.")
                    })
                val alertDialog = builder.create()
                alertDialog.show()
            }

            // Mankad Rule stores "Mankad" and reads the batting team id from the toss cursor like
            // the other Showdialogbating branches.
            item.title == "Mankad Rule" -> {
                val builder = AlertDialog.Builder(scoring)
                builder.setTitle("Wicket")
                builder.setMessage("Are you sure it was a wicket by Mankad Rule")
                builder.setCancelable(true)
                builder.setPositiveButton(
                    "Yes",
                    DialogInterface.OnClickListener { dialog, id ->
                        dialog.cancel()
                        wicktype.element = "Mankad"
                        val  cur_tos = scoring.dbHelper.tossstatusbyid(scoring.matchid)
                        var  battingteam_id = ""
                        while (cur_tos.moveToNext()){
                            val  tosstaus = cur_tos.getString(cur_tos.getColumnIndex("match_tag_status"))
                            battingteam_id = cur_tos.getString(cur_tos.getColumnIndex("batting_team_id"))
                        }
                        // The batsman at the non-striker's end is the one dismissed
                        val  battingteam_one = scoring.findViewById<RadioButton>(R.id.batsman1_check)
                        if (battingteam_one.isChecked){
                            // In this branch the id sent is the other batsman's while the slot
                            // keeps the checked button's number. A checked batsman1_check sends
                            // BATSMAN_2_ID with "1", and the else branch sends BATSMAN_1_ID with
                            // "2".
                            scoring.Showdialogbating(battingteam_id,scoring.BATSMAN_2_ID,"1",wicktype.element.toString())
                        }else{
                            scoring.Showdialogbating(battingteam_id,scoring.BATSMAN_1_ID,"2",wicktype.element.toString())
                        }
                    })
                builder.setNegativeButton(
                    "No",
                    DialogInterface.OnClickListener { dialog, id -> dialog.cancel() })
                // This button passes a heading and a historical note to learn_more, and closing
                // the dialog this way leaves wicktype unchanged.
                builder.setNeutralButton(
                    "Learn More",
                    DialogInterface.OnClickListener { dialog, id ->
                        scoring.learn_more("Mankad Rule","The most famous example of this method of dismissal involved the Indian bowler Vinoo Mankad." +
                                " It occurred during India's tour of Australia on 13 December 1947 in the second Test at Sydney. Mankad " +
                                "ran out Bill Brown when, in the act of delivering the ball, he held on to it and removed the bails with" +
                                " Brown well out of his crease. This was the second time Mankad had dismissed Brown in this fashion on the " +
                                "tour, having already done it in an earlier match against an Australian XI. On that occasion he had warned " +
                                "Brown once before running him out. The Australian press accused Mankad of being unsportsmanlike, although " +
                                "some Australians, including Don Bradman, the Australian captain at the time, defended Mankad's actions. Since " +
                                "this incident, a batsman dismissed in this fashion is (informally) said to have been \"Mankaded\".")
                    })
                val alertDialog = builder.create()
                alertDialog.show()
            }
        }
        // False is returned for every title, whether or not a branch ran.
        return false
    }
}
