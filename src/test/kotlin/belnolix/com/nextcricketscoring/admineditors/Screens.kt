/*
 * These helpers are shared by the admin editor tests. signIn prepares Backend and sets Constant as
 * a signed-in admin, row seeds the store, and idle turns Backend.waitFor into a failing check.
 * view, type and click work on an activity's views; tapRow and pick send real touch events to
 * RecyclerViews, because their rows listen to touches. chooseItem, answerPick and picture answer
 * the image-source chooser and the pick result with URIs served by the Pictures provider.
 */
package belnolix.com.nextcricketscoring.admineditors

import android.app.Activity
import android.app.Dialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.CalendarView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import belnolix.com.nextcricketscoring.Backend
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** What the admin editors' tests share: the signed-in admin, rows of the store, taps and picked pictures. */
object Screens {
    /** The seeded admin signed in, as LoginActivity leaves Constant. */
    fun signIn() {
        // The value is discarded; the read happens only for the effect of accessing
        // Backend.server, so it must come before any screen is opened.
        Backend.server
        // Access ID "1" matches the UserID that the tests give seeded rows.
        Constant.access_id = "1"
        Constant.roleName = "Admin"
    }

    /**
     * The returned object is the one insert returns, so tests read its assigned ID, as in
     * t1["ID"].
     */
    fun row(table: String, vararg fields: Pair<String, Any>): JSONObject =
        Backend.store.insert(table, JSONObject().apply { fields.forEach { put(it.first, it.second) } })

    /**
     * When waitFor returns false, check throws IllegalStateException with this message, and the
     * test fails at that step.
     */
    fun idle(done: () -> Boolean) = check(Backend.waitFor(done)) { "screen did not get there" }

    /**
     * The type argument is not checked at this point; a wrong view type fails with a
     * ClassCastException where the view is used.
     */
    fun <T : View> Activity.view(id: Int): T = findViewById(id)
    fun Activity.type(id: Int, text: String) = view<TextView>(id).setText(text)
    /**
     * performClick returns false when the view has no click listener, so the check also fails on a
     * tap that would do nothing.
     */
    fun Activity.click(id: Int) = check(view<View>(id).performClick())

    /** Taps row [position] of [list] the way a finger does (RecyclerItemClickListener listens to touches). */
    fun tapRow(list: RecyclerView, position: Int) {
        // The list is laid out only when the row is not bound yet; the 4000-pixel height lets many
        // rows bind at once.
        if (list.layoutManager!!.findViewByPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 4000)
        }
        // The !! fails when the row still lies beyond the laid-out height.
        val child = list.layoutManager!!.findViewByPosition(position)!!
        // left and top are in the list's own coordinates, so the point is the row's centre as the
        // list sees it; a 480-wide row 100 high at top 200 gives (240, 250).
        val x = child.left + child.width / 2f
        val y = child.top + child.height / 2f
        val t = SystemClock.uptimeMillis()
        // A DOWN and then an UP 20 ms later at the same point form a single tap for a gesture
        // detector.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Taps the row showing [text] in the list dialog now open. */
    fun pickInDialog(listId: Int, text: String) = pick(ShadowDialog.getLatestDialog().findViewById(listId), text)

    /** Taps the row of [list] showing [text] (once the list shows it: a list refreshed may still show its old rows). */
    fun pick(list: RecyclerView, text: String) {
        // The list is measured and laid out on every call, so rows from a refreshed adapter are
        // bound before the search.
        fun child(): View? {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 4000)
            // The match is a substring over every TextView in the row, and the first row in layout
            // order wins; "News Cup" would also match a row reading "News Cup 2".
            return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { c -> texts(c).any { it.contains(text) } }
        }
        idle { child() != null }
        // The matched view is turned back into an adapter position, because tapRow looks rows up
        // by position.
        tapRow(list, list.getChildAdapterPosition(child()!!))
    }

    /**
     * texts walks the view tree depth-first and collects every TextView's text, including
     * TextViews nested inside groups.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Picks a day (month from 0, as CalendarView counts) on the calendar dialog now open (calander_lay); returns the dialog. */
    fun pickDay(year: Int, month: Int, day: Int): Dialog {
        // pickDay works on the latest dialog, which must hold the calander CalendarView.
        val dialog = ShadowDialog.getLatestDialog()
        val calendar = dialog.findViewById<CalendarView>(R.id.calander)
        // The listener is read by reflection from the CalendarView's internal mDelegate field and
        // called directly, as a tapped day would call it.
        ReflectionHelpers.getField<CalendarView.OnDateChangeListener>(ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener")
            .onSelectedDayChange(calendar, year, month, day)
        return dialog
    }

    /** Item [which] of the AlertDialog list now open (e.g. "Gallery" of the image source chooser). */
    fun chooseItem(which: Int) {
        // If the list has not laid out the child at which, the list view itself is passed as the
        // clicked view; the position still reaches the item listener.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(dialog.listView.getChildAt(which) ?: dialog.listView, which, which.toLong())
    }

    /** Answers the picture pick the activity started with [uris] (one as data, several as clip data). */
    fun answerPick(activity: Activity, vararg uris: Uri) {
        // This takes the next activity started for a result and fails if there is none.
        val started = shadowOf(activity).nextStartedActivityForResult
        val data = Intent()
        // Several URIs go into ClipData, with the first as its initial item and the rest appended
        // in order.
        if (uris.size == 1) data.data = uris[0]
        else data.clipData = android.content.ClipData.newRawUri("", uris[0]).apply { uris.drop(1).forEach { addItem(android.content.ClipData.Item(it)) } }
        // The started intent is passed back, so the result reaches the activity under the request
        // that started the pick.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data)
    }

    /** content://pictures/<n>: a small PNG (the teams' demo logo) from a gallery-like provider. */
    fun picture(n: Int): Uri {
        // The provider is registered under the "pictures" authority on every call; n only changes
        // the URI path.
        Robolectric.setupContentProvider(Pictures::class.java, "pictures")
        return Uri.parse("content://pictures/$n")
    }

    class Pictures : ContentProvider() {
        override fun onCreate() = true
        /**
         * Whatever the projection or selection, the cursor has one row whose DATA column is
         * /sdcard/<n>.png.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf("/sdcard/${uri.lastPathSegment}.png")) }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
            // Each open copies the demo PNG into a new temporary file and returns it read-only.
            val file = File.createTempFile("picture", ".png")
            file.writeBytes(File("src/main/res/drawable/teamdemologo.png").readBytes())
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        }
        override fun getType(uri: Uri) = "image/png"
        /**
         * The provider is read-only: insert, delete and update change nothing.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }
}
