/*
 * Shared setup and taps for the offline tests. local and tossed write a match straight into
 * Database, and openers then drives the openers screen to reach Offline_Scoring, so they must run
 * in that order. Each tap helper answers the latest popup menu, alert, dialog or list row and then
 * idles the main looper, so listeners and posted work have run before the caller checks anything.
 */
package belnolix.com.nextcricketscoring.offline

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.offline.activities.Offline_Scoring
import belnolix.com.nextcricketscoring.offline.activities.Selectopeners
import belnolix.com.nextcricketscoring.offline.apis.TeamPlayer
import belnolix.com.nextcricketscoring.offline.modelclass.Model_class_offline
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** What the offline tests share: a match on the device, and the user's taps on menus, dialogs and list rows. */
object Offline {
    val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs every task queued on the main looper, which Robolectric otherwise leaves waiting.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A match of [overs] overs between Lions (1: Asha, Bina, Chitra) and Tigers (2: Ravi, Sunil, Tariq), stored for user "7". */
    fun local(db: Database, mid: String, status: String = "Schedule", overs: Int = 2) {
        // The match is stored for user 7, the access_id the offline tests set.
        db.addmatch(Model_class_offline(mid, "Lions", "1", "Tigers", "2", "2026-12-14", "Oval", overs, "Cup", status), "7")
        // Lions players get IDs 11 to 13 and Tigers 21 to 23; mid must be numeric because of
        // toInt.
        listOf(11 to "Asha", 12 to "Bina", 13 to "Chitra").forEach { db.addplayers(TeamPlayer(mid.toInt(), it.first, it.second, "Batsman", 1, "Lions")) }
        listOf(21 to "Ravi", 22 to "Sunil", 23 to "Tariq").forEach { db.addplayers(TeamPlayer(mid.toInt(), it.first, it.second, "Bowler", 2, "Tigers")) }
    }

    /** Lions won the toss and bat first. */
    fun tossed(db: Database, mid: String) {
        // Team 1 wins and bats while team 2 bowls, and the status then moves to Tossed.
        db.addtoss(Model_class_offline(mid, "Lions", "1", "Batting", "1", "2", "Lions win the toss and elected to bat first"))
        db.update_matchstatus(app, mid, "Tossed")
    }

    /** The toss made, Asha (on strike) and Bina open for Lions against Ravi, through the openers screen. */
    fun scoring(db: Database, mid: String, overs: Int = 2): Offline_Scoring {
        local(db, mid, overs = overs)
        tossed(db, mid)
        // The openers screen needs only the matchid extra.
        return openers(Intent().putExtra("matchid", mid))
    }

    /** The first two batsmen open against the first bowler on the openers screen [intent] opens; the scoring screen it starts. */
    fun openers(intent: Intent): Offline_Scoring {
        val openers = Robolectric.buildActivity(Selectopeners::class.java, intent).setup().get()
        // Each slot opens a player dialog: rows 0 and 1 for striker and non-striker, and row 0 of
        // the bowling side for the bowler.
        for ((slot, row) in listOf(R.id.str_select to 0, R.id.n_str_select to 1, R.id.bowler_select to 0)) {
            openers.findViewById<LinearLayout>(slot).performClick()
            pickRow(row)
        }
        openers.findViewById<Button>(R.id.submit).performClick()
        // The intent the openers screen started builds Offline_Scoring, so the scoring screen gets
        // the extras it was sent.
        return Robolectric.buildActivity(Offline_Scoring::class.java, shadowOf(openers).nextStartedActivity).setup().get()
    }

    /**
     * Presses the button, then idles so its effects are done.
     */
    fun Offline_Scoring.tap(id: Int) { findViewById<Button>(id).performClick(); idle() }

    /** The first row of [column] of a cursor. */
    fun android.database.Cursor.first(column: String): String? = use { if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow(column)) else null }

    fun menu(title: String) {
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // first throws if no item of the latest popup menu has that title.
        val item = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.first { it.title.toString() == title }
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
        popup.dismiss() // as a tap on the item closes the menu
        idle()
    }

    /**
     * The android.app AlertDialog, which the menu and item helpers answer.
     */
    fun alert(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()

    fun button(which: Int = DialogInterface.BUTTON_POSITIVE) {
        alert().getButton(which).performClick()
        idle()
    }

    fun item(index: Int) {
        // Clicks entry [index] of a list-style alert.
        shadowOf(alert()).clickOnItem(index)
        idle()
    }

    fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /** Taps row [pos] of a list, the way a finger does (down, up). */
    fun tap(rv: RecyclerView, pos: Int) {
        // A list that has never been laid out has no row views, so it is given a 480 by 800 size
        // first; a list that already has rows keeps its layout.
        if (rv.childCount == 0) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 480, 800)
        }
        val row = rv.getChildAt(pos)
        // The touch lands 5 pixels inside the row's top-left corner, so it hits that row and no
        // other.
        val x = row.left + 5f
        val y = row.top + 5f
        val t = SystemClock.uptimeMillis()
        // A down and an up 10 ms later at one point reach any handler that reads touch events on
        // the list, which performClick on the row would bypass.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /** Taps row [pos] of the player list of the latest dialog. */
    fun pickRow(pos: Int) = tap(dialog().findViewById(R.id.recycle_list), pos)
}
