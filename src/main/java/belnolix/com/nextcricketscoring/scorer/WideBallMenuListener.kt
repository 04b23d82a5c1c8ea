/*
 * Scores a wide from the wide-ball popup menu by matching the clicked item's title text and
 * passing a run total with the "WD" tag to the screen's score_run. "Wd+Wkt" instead opens a dialog
 * that records run out or stumped on the screen before starting that wicket's flow.
 */
package belnolix.com.nextcricketscoring.scorer

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.MenuItem
import android.widget.PopupMenu

class WideBallMenuListener(val screen: ScoringScreen) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(it: MenuItem): Boolean {
         if (it?.title == "Wd+0") {
            // Each "Wd+n" title scores n+1, so the wide itself adds one run: "Wd+0" passes "1" and
            // "Wd+7" passes "8".
            screen?.score_run("1", "WD")
        } else if (it?.title == "Wd+1") {
            screen?.score_run("2", "WD")
        } else if (it?.title == "Wd+2") {
            screen?.score_run("3", "WD")
        } else if (it?.title == "Wd+3") {
            screen?.score_run("4", "WD")
        } else if (it?.title == "Wd+4") {
            screen?.score_run("5", "WD")
        } else if (it?.title == "Wd+5") {
            screen?.score_run("6", "WD")
        } else if (it?.title == "Wd+6") {
             screen?.score_run("7", "WD")
        } else if (it?.title == "Wd+7") {
             screen?.score_run("8", "WD")
        }else if(it?.title=="Wd+Wkt")
        {
            val dialog = AlertDialog.Builder(screen)
            dialog.setTitle("Select from below how Wicket Fall ?")

            dialog.setItems(arrayOf("Runout","Stumped"), DialogInterface.OnClickListener { dialogInterface, i ->
                when(i)
                {
                    0->{
                        // Set before the call so the screen already holds the wicket type when
                        // dorunoutwicket runs.
                        screen.wicktype="WDRO"
                        screen.dorunoutwicket()
                    }
                    1->{
                        screen.wicktype="WDWS"
                        // The stumped batsman is batsman1 if its check box is ticked, otherwise
                        // batsman2.
                        if(screen!!.batsman1_check.isChecked)
                        {
                            screen.wicktbatid=screen!!.batsman1ID
                            screen.getcatchbyid()
                        }
                        else
                        {
                            screen.wicktbatid=screen!!.batsman2ID
                            screen.getcatchbyid()

                        }
                    }
                }
            })

            dialog.show()
        }
        // False is returned for every title, and a title that matches no branch changes nothing.
        return false
    }
}
