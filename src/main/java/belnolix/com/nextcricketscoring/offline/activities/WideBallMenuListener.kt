/*
 * Maps each pick from the wide-ball popup menu to a call on the scoring activity. A wide with runs
 * passes a count one higher than the number in its title, and Wd+Wkt opens a list for run out or
 * stumping.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.app.AlertDialog
import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.RadioButton
import belnolix.com.nextcricketscoring.R

class WideBallMenuListener(private val scoring: Offline_Scoring) : PopupMenu.OnMenuItemClickListener{
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when {
            // The argument is one more than the number in the title, so Wd+0 passes 1 and Wd+3
            // passes 4.
            item.title == "Wd+0" -> scoring.wideball(1)
            item.title == "Wd+1" -> scoring.wideball(2)
            item.title == "Wd+2" -> scoring.wideball(3)
            item.title == "Wd+3" -> scoring.wideball(4)
            item.title == "Wd+4" -> scoring.wideball(5)
            item.title == "Wd+5" -> scoring.wideball(6)
            item.title == "Wd+6" -> scoring.wideball(7)
            item.title == "Wd+7" -> scoring.wideball(8)

            // List index 0 is Runout and index 1 is Stumped, which is the order of mArray.
            item.title == "Wd+Wkt" -> {
                val  mBuilder = AlertDialog.Builder(scoring)
                mBuilder.setTitle("Select from below how Wicket Fall ?")
                val  mArray = arrayOf("Runout","Stumped")
                mBuilder.setItems(mArray) { _, I ->
                    when {
                        I == 0 -> {
                            // balltype is set to "WD" before the follow-up call, so the handling
                            // that follows sees the ball as a wide.
                            scoring.balltype = "WD"
                            val  battingteam_one = scoring.findViewById(R.id.batsman1_check) as RadioButton
                            if (battingteam_one.isChecked){
                                scoring.dorunoutwicket("run out","1")
                            } else{
                                scoring.dorunoutwicket("run out","2")
                            }
                        }
                        I == 1 -> {
                            scoring.balltype = "WD"
                            // The striker is the one stumped: the checked radio button names him.
                            val  battingteam_one = scoring.findViewById(R.id.batsman1_check) as RadioButton
                            if (battingteam_one.isChecked){
                                scoring.Showdialogwicketplayer("stump",scoring.BATSMAN_1_ID,"1","st","0")
                            } else{
                                scoring.Showdialogwicketplayer("stump",scoring.BATSMAN_2_ID,"2","st","0")
                            }
                        }
                    }
                }

                mBuilder.show()
            }
        }
        // False is returned for every title, including titles no branch matched.
        return false
    }
}
