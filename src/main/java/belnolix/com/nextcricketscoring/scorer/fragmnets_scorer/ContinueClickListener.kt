/*
 * Guards the step to the second team screen. With fewer than two players it only shows a toast.
 * Otherwise it posts OpenAddTeam2Runnable to the UI thread.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.view.View
import android.widget.Toast

class ContinueClickListener(val outer: Add_Team_Scorer) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (outer.players<2){
            Toast.makeText(outer.fragmentActivity,"Please Select at least 2 players",Toast.LENGTH_SHORT).show()
        }
        else{
            outer.activity!!.runOnUiThread(OpenAddTeam2Runnable(this))
        }
    }
}
