/*
 * Replaces the current screen with a new Add_Team2_Scorer by casting the fragment's activity to
 * MainActivityScorer and calling openfragment.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import belnolix.com.nextcricketscoring.scorer.MainActivityScorer

class OpenAddTeam2Runnable(private val outer: ContinueClickListener) : Runnable {
    override fun run() {
        val team2  = Add_Team2_Scorer()
        (outer.outer.fragmentActivity as MainActivityScorer).openfragment(team2)
    }
}
