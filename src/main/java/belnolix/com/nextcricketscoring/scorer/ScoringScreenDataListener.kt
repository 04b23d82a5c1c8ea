/*
 * Parses the scoring-state JSON from a Volley string request and pushes it into the ScoringScreen
 * activity, both into its public fields and into its views. onResponse first reads every key into
 * screen fields or locals, so a missing or mistyped key throws JSONException before any view is
 * touched, though fields assigned earlier in the read keep their new values. It then fills in
 * scores, overs, batsmen, bowler, run rates and the target message. Finally it picks at most one
 * follow-up step from the super-over, match-finish, innings-finish and change-over flags, usually
 * as a modal dialog whose buttons call back into the screen. The listener keeps no state of its
 * own: everything it reads or writes lives on the screen it was built with, plus the shared
 * Constant_sc.commetrytype.
 */
package belnolix.com.nextcricketscoring.scorer

import android.app.AlertDialog
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.android.volley.Response
import org.json.JSONException
import org.json.JSONObject
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc
import java.util.Locale

/**
 * Each instance is bound to one ScoringScreen, which the dialog button lambdas below also capture
 * and call after onResponse has returned.
 */
class ScoringScreenDataListener(val screen: ScoringScreen) : Response.Listener<String> {

    /**
     * Parsing and UI work share one try block, and only JSONException is handled. The toInt calls
     * on NeedRun further down expect an integer string.
     */
    override fun onResponse(response: String) {
        try {

            Log.i("VOLLEY_resforscde", "my responce>>$response")
            val obj = JSONObject(response)
            screen.MatchID = obj.getString("MatchID")
            screen.battingTeamID = obj.getString("BattingTeamID")
            screen.bowlingTeamID = obj.getString("BowlingTeamID")
            screen.inning = obj.getString("Inning")
            screen.totalOver = obj.getDouble("TotalOver")
            val tosswinner = obj.getString("TossWin")
            screen.battingTeam = obj.getString("BattingTeam")
            screen.run = obj.getString("Run")
            val bowl = obj.getInt("Bowl")
            val wicket = obj.getString("Wicket")

            screen.batsman1ID = obj.getString("Batsman1ID")
            screen.batsman1Name = obj.getString("Batsman1Name")
            val batsmoman1_stricker = obj.getString("FacingBatsman1")
            val batsmoman1_run = obj.getString("Batsman1Run")
            val batsmoman1_bowl = obj.getString("Batsman1Bowl")

            screen.batsman2ID = obj.getString("Batsman2ID")
            screen.batsman2Name = obj.getString("Batsman2Name")
            val batsmoman2_stricker = obj.getString("FacingBatsman2")
            val batsmoman2_run = obj.getString("Batsman2Run")
            val batsmoman2_bowl = obj.getString("Batsman2Bowl")

            screen.Bowler_id = obj.getString("BowlerID")
            val bowler_naqme = obj.getString("BowlerName")
            val bowler_run = obj.getString("BowlerRun")
            val bowler_bowl = obj.getInt("BowlerBowl")
            val bolwer_wicket = obj.getString("BolwerWicket")
            val extra = obj.getString("Extra")
            val targetRun = obj.getString("TargetRuns")

            screen.leadRun = obj.getInt("LeadRun")
            screen.defictRun = obj.getInt("DefictRun")

            screen.matchType = obj.getString("MatchType")
            screen.overLimit = obj.getString("OverLimit")
            screen.commentaryStatus = obj.getString("CommentaryStatus")
            // Copies the commentary status into a shared static field as well as the screen field,
            // so the value is held in two places.
            Constant_sc.commetrytype = screen.commentaryStatus

            screen.team2Name = obj.getString("Team2Name")
            val team2Run = obj.getString("Team2Run")
            val team2Wicket = obj.getString("Team2Wicket")
            val changeOver = obj.getBoolean("ChangeOver")
            val changeBatsman = obj.getBoolean("ChangeBatsman")
            val undo = obj.getBoolean("Undo")
            val inningFinish = obj.getBoolean("InningFinish")
            val inningFinishSelf = obj.getBoolean("InningFinishSelf")
            val matchFinish = obj.getBoolean("MatchFinish")
            val targetTame = obj.getString("TargetTeamName")
            val targetWicket = obj.getString("TargetWicket")
            val needRun = obj.getString("NeedRun")

            screen.superOver = obj.getBoolean("SuperOver")
            val matchFinishType = obj.getString("MatchFinsihType")

            val wegan_wheel = obj.getBoolean("WagonWheel")
            val showWagonWheel = obj.getBoolean("ShowWagonWheel")

            // BatsmanPartnership is the last key read. Every getX call up to here can throw, and
            // no view has been changed yet.
            val btnShare = obj.getString("BatsmanPartnership")
            val partnership = screen.findViewById<TextView>(R.id.partnership)

            partnership!!.text = btnShare.trim()


            // A false WagonWheel flag calls screen.checkweganwheel(). The switch is always set to
            // the opposite of the flag, so it shows checked when the flag is false.
            if (!wegan_wheel) {
                screen.checkweganwheel()
            }
            val weganSwitch = screen.findViewById<Switch>(R.id.wegan_switch)
            if (weganSwitch != null) {
                weganSwitch.isChecked = !wegan_wheel
            }


            Log.i("VOLLEY_resWagonWheel", "my error>>$wegan_wheel")

            // ftimeplay works as a one-shot latch. Only a response arriving while it is "yes" sets
            // the comments switch from CommentaryStatus ("Manual" turns it on, anything else turns
            // it off). It then flips to "no", so later responses leave the switch alone.
            if (screen.ftimeplay == "yes") {
                if (screen.commentaryStatus == "Manual") {
                    screen.coments_active = "yes"
                    screen.coments_switch.isChecked = true
                } else {
                    screen.coments_active = "no"
                    screen.coments_switch.isChecked = false
                }
                screen.ftimeplay = "no"
            }


            // The response's Undo flag is the inverse of canundo: true disables undo with a faded
            // label, and false enables it with a blue label. Several branches below set canundo
            // again, so its final value depends on which follow-up branch runs.
            if (undo) {
                screen.canundo = "no"
                screen.undo_ball.setTextColor(ContextCompat.getColor(screen, R.color.textcolorhlfaded))
            } else {
                screen.canundo = "yes"
                screen.undo_ball.setTextColor(ContextCompat.getColor(screen, R.color.blue))
            }

            // Only "1", "2" and "3" get their own label. Any other Inning value shows "Fourth
            // Innings".
            if (screen.inning == "1") {
                screen.inning_number.text = "First Innings"
            } else if (screen.inning == "2") {
                screen.inning_number.text = "Second Innings"
            } else if (screen.inning == "3") {
                screen.inning_number.text = "Third Innings"
            } else {
                screen.inning_number.text = "Fourth Innings"
            }

            // The toss TextView doubles as state: later code compares screen.tosswinner.text
            // against the batting team and against "Super Over". A "Super Over" value also hides
            // the overlays just below.
            screen.tosswinner.text = tosswinner

            if (tosswinner == "Super Over") {
                screen.superoverlays(View.GONE)
            } else {
                screen.superoverlays(View.VISIBLE)
            }




            screen.currentscore.text = screen.run + "-" + wicket
            screen.currentscore_m.text = screen.run + "-" + wicket
            // Removes the ".0" of a whole number of overs: 20.0 becomes "20.0" and then "20",
            // while 19.5 stays "19.5".
            var toverm: String? = screen.totalOver.toString()

            if (toverm!!.contains(".0")) {
                toverm = toverm.replace(".0", "")
            }

            screen.totalovers.text = screen.matchType + " (Match of " + toverm + " Overs)"
            // An "Unlimited" OverLimit overwrites the text just set, so no over count is shown.
            if (screen.overLimit == "Unlimited") {
                screen.totalovers.text = screen.matchType + " (No Overs Limit)"
            }
            // Bowl is the ball count for the innings. screen.getovers turns it into the overs
            // text, and the same helper formats the bowler's BowlerBowl count further down.
            val overs = screen.getovers(bowl)
            screen.currentovers.text = "($overs)"
            screen.currentovers_m.text = "($overs)"

            screen.team1_name.text = screen.battingTeam

            // From the second innings on, the second team line shows TargetRuns/TargetWicket from
            // the response.
            if (screen.inning == "1") {
                screen.team2_score.text = "Yet to bat"
            } else {
                screen.team2_score.text = "$targetRun/$targetWicket"
            }


            screen.team2_name.text = screen.team2Name
            if (screen.inning == "1") {
                screen.score_to_win.text = ""
            } else if (screen.inning == "2") {

                // The Test Match text depends on which of LeadRun and DefictRun is zero. LeadRun 0
                // with DefictRun 45 gives "need 45 runs to save innings", and DefictRun 0 with
                // LeadRun 30 gives "lead by 30 runs". Both non-zero gives "score equal". If both
                // are zero the first branch wins and shows a need of 0 runs.
                if (screen.matchType == "Test Match") {


                    if (screen.leadRun == 0) {
                        screen.score_to_win.text = screen.battingTeam + " need " + screen.defictRun + " runs to save innings"
                    } else if (screen.defictRun == 0) {
                        screen.score_to_win.text = screen.battingTeam + " lead by " + screen.leadRun + " runs"
                    } else {
                        screen.score_to_win.text = "score equal"
                    }

                } else {

                    // In a limited-overs chase the runs shown are NeedRun plus one, and the balls
                    // left are TotalOver*6 minus Bowl. With TotalOver 20.0, Bowl 114 and NeedRun
                    // 11 this reads "Need 12 runs to win from 6 balls". "run" is used when the
                    // runs value is at most 1, and "ball" when at most one ball is left. The
                    // decimal TotalOver is multiplied as it stands, so 19.5 gives 117.0.
                    var l = (needRun.toInt() + 1).toString() + ""
                    val total_pure = screen.totalOver * 6
                    val frombal = bowl

                    if ((total_pure - frombal).toInt() <= 1) {
                        if (l.toInt() <= 1) {
                            //run to win from ... ball
                            l = "Need $l run to win from "
                            screen.score_to_win.text = l + (total_pure - frombal).toInt() + " ball"
                        } else {
                            //runs to win from ... ball
                            l = "Need $l runs to win from "
                            screen.score_to_win.text = l + (total_pure - frombal).toInt() + " ball"
                        }
                    } else {
                        if (l.toInt() <= 1) {
                            //run to win from ... balls
                            l = "Need $l run to win from "
                            screen.score_to_win.text = l + (total_pure - frombal).toInt() + " balls"
                        } else {
                            //runs to win from ... balls
                            l = "Need $l runs to win from "
                            screen.score_to_win.text = l + (total_pure - frombal).toInt() + " balls"
                        }
                    }
                }
            } else if (screen.inning == "3") {


                if (screen.matchType == "Test Match") {


                    if (screen.leadRun == 0) {
                        screen.score_to_win.text = screen.battingTeam + " need " + screen.defictRun + " runs to save inning"
                    } else if (screen.defictRun == 0) {
                        screen.score_to_win.text = screen.battingTeam + " lead by " + screen.leadRun + " runs"
                    } else {
                        screen.score_to_win.text = "score equal"
                    }

                } else {
                    // A non-Test third innings shows only the runs, again NeedRun plus one, with
                    // no ball count.
                    var l = (needRun.toInt() + 1).toString() + ""
                    l = "need $l to win"
                    screen.score_to_win.text = l

                }


            } else {
                // Every other Inning value lands here and names the batting team with NeedRun plus
                // one runs.
                var l = (needRun.toInt() + 1).toString() + ""
                l = screen.battingTeam + " need $l runs to Win"
                screen.score_to_win.text = l

            }

            screen.batsman1_name.text = screen.batsman1Name
            screen.batsman1_score.text = "$batsmoman1_run ($batsmoman1_bowl)"

            // calculate_str gets the raw run and ball strings from the response. Its result goes
            // as-is into each batsman's str column.
            var str = screen.calculate_str(batsmoman1_run, batsmoman1_bowl)
            screen.batsman1_str.text = str

            screen.batsman2_name.text = screen.batsman2Name
            screen.batsman2_score.text = "$batsmoman2_run ($batsmoman2_bowl)"
            str = screen.calculate_str(batsmoman2_run, batsmoman2_bowl)
            screen.batsman2_str.text = str

            screen.bowler_name.text = bowler_naqme
            screen.bowler_score.text = "$bowler_run/$bolwer_wicket"

            val boloers_overs = screen.getovers(bowler_bowl)
            screen.bowler_overs.text = "($boloers_overs)"
            screen.extra_runs.text = "$extra"
            // acconomy gets the innings ball count and total runs for the current rate. It is
            // reused below with the balls remaining and the runs required for the required rate.
            val str2 = screen.acconomy(bowl, screen.run)
            screen.current_run_rate.text = str2

            // The first innings has no target, so the required-rate layout is hidden and its text
            // set to "N/A".
            if (screen.inning == "1") {
                screen.req_run_rate.text = "N/A"
                screen.rqrr_lay!!.visibility = View.INVISIBLE
            } else {

                screen.rqrr_lay!!.visibility = View.VISIBLE
                // balls remaining = whole overs * 6 - balls bowled + balls of the partial over
                val dd = screen.totalOver.toString()
                // The over count is split at the decimal point. With TotalOver 10.3, ov is "10";
                // since ball is 0, local_over is 10.0 and ov1 is about 0.3. Formatting gives
                // "0.3", and stripping "0." leaves "3", so ballToFinish is 3; a whole value such
                // as 20.0 ends as "0". With Bowl 40 this gives 10*6 - 40 + 3 = 23 balls.
                val posmv = dd.indexOf(".")
                val ov = dd.substring(0, posmv)
                val ball = 0
                var bal = bowl
                val over = screen.totalOver
                val local_over = Integer.parseInt(ov) + ball / 6.0
                val ov1 = over - local_over
                // Locale.US fixes the decimal separator as a dot, which the "0." replacement and
                // the parseInt below depend on.
                val over_ara = "" + String.format(Locale.US, "%.1f", ov1)
                val ara = over_ara.replace("0.", "")

                val ballToFinish = Integer.parseInt(ara)

                val newbolwing_over = ((Integer.parseInt(ov) * 6) - bal) + ballToFinish

                // Required runs are again NeedRun plus one. When LeadRun is non-zero, the computed
                // rate is discarded and "0.00" is shown instead.
                val needru = (needRun.toInt() + 1).toString()
                val req = screen.acconomy(newbolwing_over, needru)
                if (screen.leadRun != 0) {
                    screen.req_run_rate.text = "0.00"
                } else {
                    screen.req_run_rate.text = req
                }
            }

            // FacingBatsman1 is compared with the exact string "true", so any other value, "True"
            // included, marks batsman 2 as the striker. Exactly one checkbox ends up checked.
            if (batsmoman1_stricker == "true") {
                screen.batsman1_check.isChecked = true
                screen.batsman2_check.isChecked = false
            } else {
                screen.batsman1_check.isChecked = false
                screen.batsman2_check.isChecked = true
            }


            // The ChangeBatsman dialog is independent of the follow-up chain below, so it can open
            // together with one of those dialogs. "Yes" opens scorecard side 1 when the batting
            // team equals the toss text, otherwise side 2. It then opens batting_dialog(1) and
            // sets change_baltsman_before. "No" only dismisses.
            if (changeBatsman) {

                val builder = AlertDialog.Builder(screen)
                builder.setTitle("Wicket happened?")
                builder.setMessage("You left match in mid of scoring a wicket.\nDo you want to continue with wicket? ")
                builder.setCancelable(false)

                builder.setPositiveButton("Yes") { _, _ ->
                    if (screen.battingTeam == screen.tosswinner.text.toString()) {
                        screen.first_innin_scorecard(1)
                    } else {
                        screen.first_innin_scorecard(2)
                    }
                    screen.batting_dialog(1)
                    screen.change_baltsman_before = "yes"
                }

                builder.setNegativeButton("No") { _, _ ->
                }
                val alert = builder.create()
                alert.show()
            }


            // Only one of these follow-ups runs per response, checked in this order: SuperOver,
            // MatchFinish, InningFinish, ChangeOver.
            if (screen.superOver) {
                // When the toss text is already "Super Over", the match goes straight to
                // declear_match_dialog("T"). Otherwise the user chooses between starting a super
                // over, declaring the match, or undoing the previous ball.
                if (tosswinner == "Super Over") {
                    screen.declear_match_dialog("T")
                } else {
                    val builder = AlertDialog.Builder(screen)
                    builder.setTitle("Match tie")
                    builder.setMessage("Do you want to do super over for result of match?")
                    builder.setCancelable(false)

                    builder.setPositiveButton("Yes") { _, _ ->
                        screen.dialogShow("false")
                    }

                    // "No" picks the scorecard side with the same batting-team-versus-toss-text
                    // test used above, then calls declear_match_dialog with an empty string.
                    builder.setNegativeButton("No") { _, _ ->
                        if (screen.battingTeam == screen.tosswinner.text.toString()) {
                            screen.first_innin_scorecard(1)
                        } else {
                            screen.first_innin_scorecard(2)
                        }
                        screen.declear_match_dialog("")
                    }
                    builder.setNeutralButton("Undo Previous Ball") { _, _ -> screen.undo() }
                    val alert = builder.create()
                    alert.show()
                }
            } else if (matchFinish) {
                // With undo disabled, the finish dialog offers only "ok". MatchFinsihType "Self"
                // leads to match_finished_self(); "Abounded" and any other type lead to
                // match_finished() and differ only in the title.
                if (undo) {
                    if (matchFinishType == "Self") {
                        val builder = AlertDialog.Builder(screen)
                        builder.setTitle("Match Finished")
                        builder.setMessage("Click ok to continue")
                        builder.setCancelable(false)

                        builder.setPositiveButton("ok") { _, _ -> screen.match_finished_self() }
                        val alert = builder.create()
                        alert.show()
                    } else if (matchFinishType == "Abounded") {
                        val builder = AlertDialog.Builder(screen)
                        builder.setTitle("Match Abounded")
                        builder.setMessage("Click ok to continue")
                        builder.setCancelable(false)

                        builder.setPositiveButton("ok") { _, _ -> screen.match_finished() }
                        val alert = builder.create()
                        alert.show()
                    } else {
                        val builder = AlertDialog.Builder(screen)
                        builder.setTitle("Match Finished")
                        builder.setMessage("Click ok to continue")
                        builder.setCancelable(false)

                        builder.setPositiveButton("ok") { _, _ -> screen.match_finished() }
                        val alert = builder.create()
                        alert.show()
                    }
                } else {
                    // With undo available, "Self" opens S_Manofmatch_Activty with the inning id
                    // and closes this screen at once. "Abounded" shows toasts and finishes with no
                    // dialog. Any other type enables undo and asks whether to finish or undo.
                    if (matchFinishType == "Self") {
                        val intent = Intent(screen, S_Manofmatch_Activty::class.java)
                        intent.putExtra("inningid", screen.inning)
                        screen.startActivity(intent)
                        screen.finish()
                    } else if (matchFinishType == "Abounded") {
                        screen.Toasting("Match Abounded")
                        screen.Toasting("Match finished")
                        screen.match_finished()
                    } else {
                        screen.canundo = "yes"
                        screen.undo_ball.setTextColor(ContextCompat.getColor(screen, R.color.blue))

                        val builder = AlertDialog.Builder(screen)
                        builder.setTitle("Finish Match?")
                        var typeofball = ""
                        // The last entry of list_this_over supplies the ball activity for the
                        // message, and an empty list leaves it blank. Activity "W" (any case) is
                        // shown alone, anything else gets " runs" appended, and in a super over
                        // the line is left out.
                        if (screen.list_this_over.size != 0) {
                            typeofball = screen.list_this_over.get(screen.list_this_over.size - 1).ballActivity
                        }
                        if (screen.tosswinner.text.toString() == "Super Over") {
                            builder.setMessage("Do you want to finish match or undo previous ball?")
                        } else {
                            if (typeofball.equals("W",ignoreCase = true)) {
                                builder.setMessage("Do you want to finish match or undo previous ball?\nLast ball activity: $typeofball")
                            } else {
                                builder.setMessage("Do you want to finish match or undo previous ball?\nLast ball activity: $typeofball runs")
                            }
                        }
                        builder.setCancelable(false)

                        builder.setPositiveButton("finish match") { _, _ -> screen.proceed_to_finish_match() }
                        builder.setNegativeButton("Undo ball") { _, _ -> screen.undo() }
                        val alert = builder.create()
                        alert.show()

                    }
                }
            } else if (inningFinish) {
                // The innings finish is applied before the question: finish_inning("yes") runs and
                // the finish caption is filled even when the dialog below appears. "Proceed to
                // finish" therefore only dismisses the dialog, while "Undo ball" calls
                // screen.undo().
                screen.finish_inning("yes")
                screen.finishteam_name_score.text = screen.battingTeam + " (" + screen.currentscore.text + ")"
                if (undo) {
                    screen.canundo = "no"
                    screen.undo_ball.setTextColor(screen.resources.getColor(R.color.textcolorhlfaded))
                } else {

                    screen.canundo = "yes"
                    screen.undo_ball.setTextColor(screen.resources.getColor(R.color.blue))

                    val builder = AlertDialog.Builder(screen)
                    builder.setTitle("Finish Innings?")
                    var typeofball = ""
                    if (screen.list_this_over.size != 0) {
                        typeofball = screen.list_this_over.get(screen.list_this_over.size - 1).ballActivity
                    }
                    if (screen.tosswinner.text.toString() == "Super Over") {
                        builder.setMessage("Do you want to finish innings or undo previous ball?")
                    } else {
                        if (typeofball.equals("W",ignoreCase = true)) {
                            builder.setMessage("Do you want to finish innings or undo previous ball?\nLast ball activty: $typeofball")
                        } else {
                            builder.setMessage("Do you want to finish innings or undo previous ball?\nLast ball activty: $typeofball runs")
                        }
                    }
                    builder.setCancelable(false)

                    builder.setPositiveButton("Proceed to finish") { _, _ -> }
                    builder.setNegativeButton("Undo ball") { _, _ -> screen.undo() }
                    val alert = builder.create()
                    alert.show()

                }

            } else if (changeOver) {
                // A change of over with undo disabled goes straight to bowler selection. Otherwise
                // the user chooses between undoing the last ball and picking the next bowler.
                if (undo) {
                    screen.selectbowler("yes")
                    screen.canundo = "no"
                    screen.undo_ball.setTextColor(screen.resources.getColor(R.color.textcolorhlfaded))
                } else {
                    screen.canundo = "yes"
                    screen.undo_ball.setTextColor(screen.resources.getColor(R.color.blue))

                    val builder = AlertDialog.Builder(screen)
                    builder.setTitle("Undo previous ball?")
                    var typeofball = ""
                    if (screen.list_this_over.size != 0) {
                        typeofball = screen.list_this_over.get(screen.list_this_over.size - 1).ballActivity
                    }

                    // Unlike the finish dialogs, this message never appends " runs" and does not
                    // change for a super over.
                    builder.setMessage("Do you want to undo previous ball or continue to finish over?\nLast ball activty: $typeofball")
                    builder.setCancelable(false)

                    builder.setNegativeButton("Undo") { _, _ -> screen.undo() }
                    builder.setPositiveButton("finish over") { _, _ -> screen.selectbowler("yes") }

                    val alert = builder.create()
                    alert.show()

                }
            }

            // This check is independent of the chain above, so if InningFinish is also true,
            // finish_inning("yes") runs a second time in the same response.
            if (inningFinishSelf) {
                screen.finishteam_name_score.text = screen.battingTeam + " (" + screen.currentscore.text + ")"
                screen.finish_inning("yes")
            }

            // Runs for every response that parsed, right after any dialogs are shown, because
            // showing a dialog does not block this call.
            screen.recyclerview()

            // The progress layout is hidden here only when WagonWheel is true. When it is false,
            // this method leaves the layout as it is after checkweganwheel().
            if (wegan_wheel) {
                screen.progress_lay("no")
            }


        } catch (e: JSONException) {
            // Reached for a missing key or a wrong value type. Views keep what the previous
            // response set, while screen fields read before the failing key keep their new values.
            // The fail layout shows the exception's text.
            e.printStackTrace()
            screen.progress_lay("no")
            screen.fail_lay("yes", "" + e)
            Log.i("VOLLEY_res", "my error scoring>>$e")

        }

    }
}
