package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

/**
 * Hops onto the UI thread and reloads the teams there through RefreshTeamsRunnable.
 */
class RefreshRunnable(val outer: Add_Team_Scorer) : Runnable {
    override fun run() {
        outer.activity!!.runOnUiThread(RefreshTeamsRunnable(this))
    }
}
