/*
 * Moves a getteams call onto the UI thread; it throws if the fragment has no activity.
 */
package belnolix.com.nextcricketscoring.scorer.extraplayers

internal class LoadTeamsRunnable(val owner: Add_Teamone_extraplayer) : Runnable {
    override fun run() {
        owner.activity!!.runOnUiThread(GetTeamsRunnable(this))
    }
}
