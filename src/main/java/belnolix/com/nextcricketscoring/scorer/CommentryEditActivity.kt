/*
 * Shows four innings tabs; each pick builds a new EditCommentryFragment with the CCDetails
 * endpoint and that innings' word code, replacing the one in the container.
 */
package belnolix.com.nextcricketscoring.scorer

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc
import belnolix.com.nextcricketscoring.scorer.fragmnet_scorbrd.EditCommentryFragment

/**
 * Comments and commentary of the match in Constant_sc.match_id, ball by ball: one tab per innings,
 * each an EditCommentryFragment.
 */
class CommentryEditActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_innings_tabs)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = "Edit Comments/Commentary"
        // Word codes pair with tabs by index: "one" for Innings 1 through "four" for Innings 4.
        val teams = arrayOf("one", "two", "three", "four")
        val tabs = findViewById<TabLayout>(R.id.innings_tabs)
        for (i in teams.indices) tabs.addTab(tabs.newTab().setText("Innings " + (i + 1)))
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = show(EditCommentryFragment(Constant_sc.CCDetails, teams[tab.position]))
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // The first tab is selected as it is added, before the listener exists, so innings one is
        // shown here directly.
        show(EditCommentryFragment(Constant_sc.CCDetails, teams[0]))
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
