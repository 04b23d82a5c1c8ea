/*
 * Guards the move to the toss screen. With fewer than two players selected it shows a toast;
 * otherwise it asks the hosting MainActivityScorer to open a new Toss_fragment on the UI thread.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.view.View
import android.widget.Toast

import belnolix.com.nextcricketscoring.scorer.MainActivityScorer

internal class NextClickListener(private val scorer: Add_Team2_Scorer) : View.OnClickListener {
    override fun onClick(view: View) {
        // For example, 0 or 1 selected players blocks the move, and 2 or more lets it go ahead.
        if (scorer.players < 2) {
            Toast.makeText(
                scorer.fragmentActivity,
                "Please Select atleast 2 players", Toast.LENGTH_SHORT
            ).show()
        } else {
            // The cast requires the host to be a MainActivityScorer, and the !! requires the
            // fragment to still be attached; either failing throws.
            scorer.activity!!.runOnUiThread {
                val toss_fragment = Toss_fragment()
                (scorer.fragmentActivity as MainActivityScorer).openfragment(
                    toss_fragment
                )
            }
        }
    }
}
