/*
 * Builds two fixed innings tabs and swaps a fresh Teamscoreboardoffline into one frame whenever a
 * tab is picked, passing the innings number and match id.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayout
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.offline.fragmnets.Teamscoreboardoffline

/**
 * Score card of an offline match from the local database: one tab per innings, each showing
 * Teamscoreboardoffline for that innings.
 */
class Scorecard_offline : AppCompatActivity() {
    var matchid: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scorecard_offline)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = "Score Card"
        matchid = intent.getStringExtra("matchid") ?: ""
        val tabs = findViewById<TabLayout>(R.id.innings_tabs)
        tabs.addTab(tabs.newTab().setText("1st Innings"))
        tabs.addTab(tabs.newTab().setText("2nd Innings"))
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab positions are zero based, so the first tab asks for innings "1" and the
                // second for "2".
                showinning((tab.position + 1).toString())
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Adding the first tab selects it before the listener is attached, so the first innings is
        // shown by this direct call.
        showinning("1")
    }

    private fun showinning(inning: String) {
        // Replace keeps a single scoreboard in the frame, dropping the previous innings' fragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.scorecard_frame, Teamscoreboardoffline(inning, matchid))
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return true
    }
}
