/*
 * Builds a fresh Add_Team2_extraplayers fragment and asks the hosting AddPlayersActivity to open
 * it; the cast throws for any other activity.
 */
package belnolix.com.nextcricketscoring.scorer.extraplayers

import belnolix.com.nextcricketscoring.scorer.AddPlayersActivity

internal class OpenTeamTwoRunnable(private val owner: Add_Teamone_extraplayer) : Runnable {
    override fun run() {
        val fragment = Add_Team2_extraplayers()
        (owner.fragmentActivity as AddPlayersActivity).openfragment(fragment)
    }
}
