/*
 * Runs a player's screen from three independent requests started in onCreate: setdemodata fills
 * the form and the spinners, and averages loads the batting and bowling tables. A picked picture
 * becomes both bitmap and encoded, a Base64 JPEG, which the rotate listener keeps in step. update
 * copies the spinner choices into public fields and posts the form. The team dialog hands its
 * views, in Ref holders, and the shared listT1 to helper classes.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar

import java.io.ByteArrayOutputStream

import kotlin.jvm.internal.Ref

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_adapters.BattingAvgAdapter
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.ref
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.admin.models.Model_class_two
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener

/**
 * A player's details (extra "updateId" = player ID): edit the player's info and picture, see the player's batting and
 * bowling figures, and the teams the player is in, from which the player can be taken out.
 */
class ActivityPlayerDeatils : AppCompatActivity() {
    /**
     * Player ID from the "updateId" extra, appended to the info and stats URLs; a missing extra
     * leaves the bare endpoint URLs.
     */
    var updateid = ""
    /**
     * This and the three values below are public and are set in update() just before
     * PlayerUpdateRequest is built; they are not passed to its constructor.
     */
    var stringdob = ""
    var plaingrole = ""
    var s_batting_style = ""
    var s_bawling_style = ""
    /**
     * Empty until a picture is picked; a failed decode resets it to empty.
     */
    var encoded = ""
    var bitmap: Bitmap? = null
    lateinit var image: ImageView
    lateinit var rotate: TextView
    private lateinit var name: EditText
    private lateinit var location: EditText
    private lateinit var phone: EditText
    private lateinit var dob: EditText
    private lateinit var playingRole: Spinner
    private lateinit var battingStyle: Spinner
    private lateinit var bowlingStyle: Spinner
    private lateinit var loader_page: RelativeLayout
    /**
     * Shared with the dialog helpers and kept across openings of the team dialog.
     */
    private val listT1 = ArrayList<Model_class_one.user>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player_deatils)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = "Player"
        updateid = intent.getStringExtra("updateId") ?: ""
        image = findViewById(R.id.image)
        rotate = findViewById(R.id.rotate)
        name = findViewById(R.id.player_name)
        location = findViewById(R.id.location)
        phone = findViewById(R.id.phone)
        dob = findViewById(R.id.dob)
        playingRole = findViewById(R.id.playing_role)
        battingStyle = findViewById(R.id.batting_style)
        bowlingStyle = findViewById(R.id.bowling_style)
        loader_page = findViewById(R.id.loader_page)
        rotate.setOnClickListener(ActivityPlayerDeatils_clicks_14(this))
        findViewById<Button>(R.id.choose_image).setOnClickListener {
            // Request code 121 is the one onActivityResult checks for.
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 121)
        }
        findViewById<Button>(R.id.teams).setOnClickListener { Showteam1dialoge() }
        findViewById<Button>(R.id.save).setOnClickListener { update() }
        // Only setdemodata shows the loader; the two stats requests run alongside it without
        // touching it.
        setdemodata()
        averages(Constant.PlayerBattingStats, R.id.batting_list)
        averages(Constant.PlayerBowlingStats, R.id.bowling_list)
    }

    /** Fills the form from the player's info. */
    private fun setdemodata() {
        mainpage("yes")
        val url = Constant.EditPlayerInfo + updateid
        Volley.newRequestQueue(this).add(ActivityPlayerDeatils_setdemodata_stringRequest_1(this, url, Request.Method.POST, url, Response.Listener { response ->
            Log.i("VOLLEY_res", "my responce>>$response")
            try {
                val player = JSONObject(response)
                name.setText(player.getString("PlayerName"))
                location.setText(player.getString("Location"))
                phone.setText(player.getString("Phone"))
                dob.setText(player.getString("DOB"))
                select(playingRole, player.getString("PlayingRole"))
                select(battingStyle, player.getString("BattingStyle"))
                select(bowlingStyle, player.getString("BowlingStyle"))
                Glide.with(this).load(player.getString("Image")).apply(RequestOptions().circleCrop()).into(image)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Sits outside the try, so the loader closes even if a key is missing. Fields set
            // before the missing key keep their new values.
            mainpage("no")
        }, Response.ErrorListener { mainpage("no") }))
    }

    /**
     * Selects an item whose text equals the value, ignoring case. No match leaves the spinner as
     * it was, and with several matches the last one wins. Example: "right hand bat" selects "Right
     * Hand Bat".
     */
    private fun select(spinner: Spinner, value: String) {
        for (i in 0 until spinner.count) if (spinner.getItemAtPosition(i).toString().equals(value, true)) spinner.setSelection(i)
    }

    /** Batting or bowling figures, rows of four values, into the list [listId]. */
    private fun averages(api: String, listId: Int) {
        val url = api + updateid
        val listener = Response.Listener<String> { response ->
            try {
                // Rows come from the "Result" array, each with keys r1 to r4; one missing key
                // discards the whole table.
                val rows = JSONObject(response).getJSONArray("Result")
                val list = ArrayList<Model_class_two>()
                for (i in 0 until rows.length()) {
                    val row = rows.getJSONObject(i)
                    list.add(Model_class_two(row.getString("r1"), row.getString("r2"), row.getString("r3"), row.getString("r4")))
                }
                val recycler = findViewById<RecyclerView>(listId)
                // The layout manager and adapter are set only on success, so a failed or
                // unparsable request leaves the list blank. The empty error listeners show no
                // message.
                recycler.layoutManager = LinearLayoutManager(this)
                recycler.adapter = BattingAvgAdapter(this, list)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Any api other than PlayerBattingStats goes through the bowling request class.
        val request = if (api == Constant.PlayerBattingStats)
            ActivityPlayerDeatils_battingavg_stringRequest_1(this, url, Request.Method.POST, url, listener, Response.ErrorListener { })
        else ActivityPlayerDeatils_bowlingavg_stringRequest_1(this, url, Request.Method.POST, url, listener, Response.ErrorListener { })
        Volley.newRequestQueue(this).add(request)
    }

    private fun update() {
        // An empty name marks the field and returns before anything is sent.
        if (name.text.toString().trim() == "") {
            name.error = getString(R.string.empty_textview)
            return
        }
        stringdob = dob.text.toString()
        plaingrole = playingRole.selectedItem.toString()
        s_batting_style = battingStyle.selectedItem.toString()
        s_bawling_style = bowlingStyle.selectedItem.toString()
        mainpage("yes")
        val url = Constant.UpdatePlayerInfo
        Volley.newRequestQueue(this).add(PlayerUpdateRequest(this, name.text.toString(), location.text.toString(), phone.text.toString(), url,
                Request.Method.POST, url, Response.Listener {
            mainpage("no")
            customtoast("Player updated")
        }, Response.ErrorListener {
            mainpage("no")
            customtoast("Check Internet Connection and Try Again")
        }))
    }

    /** The teams of the player; tapping one asks whether to take the player out of it. */
    fun Showteam1dialoge() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.tournament_list_lay)
        // The dialog's views are wrapped in Ref holders so the helper listeners share the same
        // references.
        val process: Ref.ObjectRef<RelativeLayout> = ref(dialog.findViewById(R.id.process))
        val nolist: Ref.ObjectRef<LinearLayout> = ref(dialog.findViewById(R.id.nolist))
        val recycle_list: Ref.ObjectRef<RecyclerView> = ref(dialog.findViewById(R.id.recycle_list))
        dialog.findViewById<TextView>(R.id.error).text = "This player is in no team"
        recycle_list.element.layoutManager = LinearLayoutManager(this)
        // Taps on a team go to the _4 helper, which also receives the dialog and listT1.
        recycle_list.element.addOnItemTouchListener(RecyclerItemClickListener(this, ActivityPlayerDeatils_Showteam1dialoge_4(this, process, nolist, listT1, dialog)))
        dialog.findViewById<Button>(R.id.butten_no).setOnClickListener(ActivityPlayerDeatils_Showteam1dialoge_2(dialog))
        // One handler serves both the yes button and the first load. It is run by hand with the
        // list view before show, and the yes button runs it again.
        val load = ActivityPlayerDeatils_Showteam1dialoge_3(this, process, nolist, listT1, recycle_list)
        dialog.findViewById<Button>(R.id.butten_yes).setOnClickListener(load)
        load.onClick(recycle_list.element)
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on request 121 with RESULT_OK and a returned URI; cancelling the picker
        // changes nothing.
        if (requestCode == 121 && resultCode == Activity.RESULT_OK && data?.data != null) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(contentResolver, data.data)
                encoded = getStringImage(bitmap!!)
                Glide.with(this).load(bitmap).apply(RequestOptions().circleCrop()).into(image)
                // The rotate control appears only after a picture decodes and encodes without
                // error.
                rotate.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
                // Clearing encoded marks that no usable picture is held.
                encoded = ""
                Toast.makeText(this, "Error in file\n Please choose another one", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Compresses to JPEG at quality 90 and Base64-encodes the bytes; Base64.DEFAULT breaks the
     * output into lines of 76 characters.
     */
    fun getStringImage(bmp: Bitmap): String {
        val baos = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, baos)
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
    }

    /**
     * Builds a new bitmap turned by the matrix, with filtering, and leaves the source bitmap
     * unchanged. For 90 degrees, a 400×300 bitmap comes back as 300×400.
     */
    fun rotate(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Toggles only the loader, since this screen has no result panels.
     */
    fun mainpage(visi: String) {
        loader_page.visibility = if (visi == "yes") View.VISIBLE else View.GONE
    }

    fun customtoast(message: String) {
        Snackbar.make(findViewById(R.id.playerlay), message, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Home acts as back, and every item reports handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return true
    }
}
