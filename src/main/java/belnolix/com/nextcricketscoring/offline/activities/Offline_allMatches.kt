/*
 * Lists the offline matches stored in the local Database for Constant.access_id. GetprofileData
 * reads the query cursor into Model_class_offline objects and installs a new Matches_adapter. It
 * runs in onCreate, on every onResume and on pull-to-refresh, so returning to this screen reloads
 * the list. On first launch it runs twice, once from onCreate and once from onResume.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import java.util.ArrayList

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.offline.Database
import belnolix.com.nextcricketscoring.offline.adapters.Matches_adapter
import belnolix.com.nextcricketscoring.offline.modelclass.Model_class_offline

class Offline_allMatches : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener {
    lateinit var dbHelper: Database
    lateinit var swiperefresh: SwipeRefreshLayout

    override fun onRefresh() {
        GetprofileData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline_matchall)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle("Offline Matches")
        // dbHelper and swiperefresh must be set before the first GetprofileData call, which uses
        // both.
        dbHelper = Database(this)
        swiperefresh = findViewById(R.id.swiperefresh)
        swiperefresh.setOnRefreshListener(this)
        GetprofileData()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed()
        }

        // This returns true for every item, so every menu selection counts as handled.
        return true
    }

    /**
     * The query runs synchronously on the calling thread, so the refresh spinner is switched on
     * and off within this one call.
     */
    fun GetprofileData() {
        swiperefresh.isRefreshing = true
        val res = dbHelper.matchlist(Constant.access_id)
        val data = ArrayList<Model_class_offline>()
        // The cursor starts before the first row, and moveToNext returns false at once for no
        // rows, leaving data empty.
        while (res.moveToNext()) {
            val match_id = res.getString(res.getColumnIndex("match_id"))
            val team1_name = res.getString(res.getColumnIndex("team1_name"))
            val team1_id = res.getString(res.getColumnIndex("team1_id"))
            val team2_name = res.getString(res.getColumnIndex("team2_name"))
            val team2_id = res.getString(res.getColumnIndex("team2_id"))
            val match_date = res.getString(res.getColumnIndex("match_date"))
            val match_venue = res.getString(res.getColumnIndex("match_venue"))
            // Overs are read as text and parsed, so "20" becomes 20, while non-numeric text throws
            // NumberFormatException.
            val over = res.getString(res.getColumnIndex("match_overs")).toInt()
            val match_overs = over
            val tour_name = res.getString(res.getColumnIndex("tour_name"))
            val match_status = res.getString(res.getColumnIndex("match_status"))
            data.add(Model_class_offline(match_id, team1_name, team1_id, team2_name, team2_id, match_date, match_venue, match_overs, tour_name, match_status))
        }
        // The cursor is closed once all rows are copied, so the adapter depends only on the
        // in-memory list.
        res.close()
        findViewById<RecyclerView>(R.id.recycle_matches)?.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Each reload installs a fresh adapter rather than updating the old one, which discards
        // its previous list.
        findViewById<RecyclerView>(R.id.recycle_matches).adapter = Matches_adapter(this, data)
        swiperefresh.isRefreshing = false
    }

    override fun onResume() {
        super.onResume()
        GetprofileData()
    }
}
