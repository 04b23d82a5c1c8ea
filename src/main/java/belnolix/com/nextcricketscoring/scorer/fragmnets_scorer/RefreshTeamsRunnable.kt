package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

/**
 * Calls getteams on the fragment reached through RefreshRunnable, on the UI thread it was posted
 * to.
 */
class RefreshTeamsRunnable(private val outer: RefreshRunnable) : Runnable {
    override fun run() {
        outer.outer.getteams()
    }
}
