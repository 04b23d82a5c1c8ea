/*
 * Runnable that reloads the scorer's team list by calling getteams on its activity's UI thread;
 * the !! throws if no activity is attached.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

internal class ActivityGetTeamsRunnable(private val scorer: Add_Team2_Scorer) : Runnable {
    override fun run() {
        scorer.activity!!.runOnUiThread {
            scorer.getteams()
        }
    }
}
