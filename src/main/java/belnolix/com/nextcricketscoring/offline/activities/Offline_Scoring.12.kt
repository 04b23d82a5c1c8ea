package belnolix.com.nextcricketscoring.offline.activities

import android.widget.RadioButton
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.offline.Database

class Offline_Scoring : AppCompatActivity() {
    private var matchid: String = ""
    lateinit var dbHelper: Database

    private fun getplayername(batsmanStrike: String?): CharSequence {
        var name = ""
            val c = dbHelper.playersnamebyid(matchid, batsmanStrike)
            // If several rows match, the last one's name wins; with no rows the result stays
            // empty.
            while (c.moveToNext()) {

                name = c.getString(c
                        .getColumnIndex("player_name"))

            }

        return name
    }

    // Stores the new striker and mirrors the strike state onto the two batsman radio buttons
    internal fun changestrike(matchid: String, inngingid: String, batsman1Id: String?) {

        // The database write comes before the read so the buttons show the new striker.
        dbHelper.changestrike(matchid, inngingid, batsman1Id)
        val c = dbHelper.playingplayersbyid(matchid, inngingid)
        // Every row of the current innings is visited and each one rewrites both buttons, so the
        // last row read decides which batsman shows as on strike.
        while (c.moveToNext()) {

            val strike = c.getString(c.getColumnIndex("batsman_strike"))
            // Strike is compared as the text "1"; any other value, including null, marks the
            // second batsman as striker.
            if (strike == "1") {
                val batsman1Check = findViewById<RadioButton>(R.id.batsman1_check)
                if (batsman1Check != null) {
                    batsman1Check.isChecked = true
                }
                val batsman2Check = findViewById<RadioButton>(R.id.batsman2_check)
                if (batsman2Check != null) {
                    batsman2Check.isChecked = false
                }
            } else {
                val batsman2Check = findViewById<RadioButton>(R.id.batsman2_check)
                if (batsman2Check != null) {
                    batsman2Check.isChecked = true
                }
                val batsman1Check = findViewById<RadioButton>(R.id.batsman1_check)
                if (batsman1Check != null) {
                    batsman1Check.isChecked = false
                }
            }
        }

    }


    // Sets the visibility of the main frame
    private fun progress(progress : Int) {

        val mainFrame = findViewById<RelativeLayout>(R.id.mainframe)
        // The argument is passed straight to visibility, so callers must give a View constant such
        // as View.GONE.
        mainFrame?.visibility=progress

    }


}
