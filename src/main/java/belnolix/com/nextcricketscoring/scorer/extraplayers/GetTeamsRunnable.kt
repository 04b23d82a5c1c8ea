/*
 * Calls the owning screen's getteams, reached through the LoadTeamsRunnable that posted it.
 */
package belnolix.com.nextcricketscoring.scorer.extraplayers

internal class GetTeamsRunnable(private val loader: LoadTeamsRunnable) : Runnable {
    override fun run() {
        loader.owner.getteams()
    }
}
