/*
 * Shows four innings tabs and, on each pick, a new Team1scoreboard given the endpoint for that
 * innings, replacing the one in the container.
 */
package belnolix.com.nextcricketscoring.scorer

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc
import belnolix.com.nextcricketscoring.scorer.fragmnet_scorbrd.Team1scoreboard

/**
 * Scorecard of the match in Constant_sc.match_id: one tab per innings, each a Team1scoreboard.
 */
class BattingScoreboard : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_innings_tabs)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = "ScoreCard"
        // Array order is the tab order: position 0 uses TeamOneScoreboard and position 3
        // InningFourScoreboard, so labels and endpoints stay paired by index.
        val apis = arrayOf(Constant_sc.TeamOneScoreboard, Constant_sc.TeamTwoScoreboard,
            Constant_sc.InningThreeScoreboard, Constant_sc.InningFourScoreboard)
        val tabs = findViewById<TabLayout>(R.id.innings_tabs)
        for (i in apis.indices) tabs.addTab(tabs.newTab().setText("Innings " + (i + 1)))
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = show(Team1scoreboard(apis[tab.position]))
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // The first tab is selected as it is added, before the listener exists, so innings one is
        // shown here directly.
        show(Team1scoreboard(apis[0]))
    }

    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the activity; every item, home included, still goes on to the superclass.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
