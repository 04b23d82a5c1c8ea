/*
 * Collects a video link, heading and description and posts them to the add or the update endpoint.
 * In update mode, setdemodata first fills the form from the stored entry. submit reduces the link
 * to its bare video ID before sending, and the preview thumbnail is a YouTube image URL built from
 * that ID. mainpage switches between the form, the loader and the result panels, and doneapi shows
 * the outcome.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide

import java.util.regex.Pattern

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant

/**
 * Add and edit screen for a video (a YouTube link, a heading and a description). Extras "workingType" == "update"
 * plus "updateId" switch it to edit mode, otherwise it adds a new video.
 */
class AddVideo : AppCompatActivity() {
    private var update_id = ""
    /**
     * Chooses UpdateVideo or AddVideo in submit; the add_new button flips it to "addNew" after a
     * save.
     */
    private var working_type = ""
    private lateinit var video_key: EditText
    private lateinit var heading: EditText
    private lateinit var description: EditText
    private lateinit var loader_page: RelativeLayout
    private lateinit var onsucess: LinearLayout
    private lateinit var onfailer: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_video)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = "Add Video"
        video_key = findViewById(R.id.video_key)
        heading = findViewById(R.id.heading)
        description = findViewById(R.id.description)
        loader_page = findViewById(R.id.loader_page)
        onsucess = findViewById(R.id.onsucess)
        onfailer = findViewById(R.id.onfailer)
        update_id = intent.getStringExtra("updateId") ?: ""
        working_type = intent.getStringExtra("workingType") ?: ""
        findViewById<Button>(R.id.submit).setOnClickListener { submit() }
        // Starts a fresh entry: clears the fields, resets the preview picture and the title, and
        // returns to the form.
        findViewById<Button>(R.id.add_new).setOnClickListener {
            working_type = "addNew"
            video_key.setText("")
            heading.setText("")
            description.setText("")
            Glide.with(this).load(R.drawable.ic_demo_img).into(findViewById<ImageView>(R.id.image))
            supportActionBar!!.title = "Add Video"
            mainpage("no")
        }
        // Returns to the form with the entered values kept, so the same data can be sent again.
        findViewById<Button>(R.id.try_again).setOnClickListener { mainpage("no") }
        findViewById<Button>(R.id.exit).setOnClickListener { onBackPressed() }
        findViewById<Button>(R.id.exit2).setOnClickListener { onBackPressed() }
        if (working_type == "update") {
            supportActionBar!!.title = "Update Video"
            setdemodata()
        }
    }

    private fun setdemodata() {
        mainpage("yes")
        Volley.newRequestQueue(this).add(StringRequest(Request.Method.POST, Constant.EditVideo + update_id, Response.Listener { response ->
            Log.i("VOLLEY_res", "my responce>>$response")
            try {
                val video = JSONObject(response)
                // The stored key is shown as a youtu.be link, and submit later extracts the key
                // from it again.
                video_key.setText("https://youtu.be/" + video.getString("VedioKey"))
                heading.setText(video.getString("Heading"))
                description.setText(video.getString("Text"))
                thumbnail(video.getString("VedioKey"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Runs after the try block, so the loader closes even when the body fails to parse.
            mainpage("no")
        }, Response.ErrorListener { mainpage("no") }))
    }

    private fun submit() {
        val key = getYouTubeId(video_key.text.toString().trim())
        when {
            // The link check uses the extracted ID, so an empty field fails here; the description
            // may be left empty.
            key == "" -> video_key.error = getString(R.string.empty_textview)
            heading.text.toString().trim() == "" -> heading.error = getString(R.string.empty_textview)
            else -> {
                // The preview is refreshed from the extracted ID before the request goes out.
                thumbnail(key)
                mainpage("yes")
                val url = if (working_type == "update") Constant.UpdateVideo else Constant.AddVideo
                Volley.newRequestQueue(this).add(object : StringRequest(Request.Method.POST, url, Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>$response")
                    try {
                        doneapi(if (JSONObject(response).getString("Result") == "Success") "success" else "error")
                    } catch (e: JSONException) {
                        doneapi("error")
                    }
                }, Response.ErrorListener { doneapi("error") }) {
                    // UserID is taken from Constant.access_id, and VedioKey carries the extracted
                    // ID rather than the full link.
                    override fun getParams(): MutableMap<String, String> = hashMapOf("ID" to update_id, "UserID" to Constant.access_id,
                            "Heading" to heading.text.toString(), "Text" to description.text.toString(), "VedioKey" to key)
                })
            }
        }
    }

    private fun thumbnail(key: String) {
        Glide.with(this).load("https://img.youtube.com/vi/$key/mqdefault.jpg").into(findViewById<ImageView>(R.id.image))
    }

    private fun getYouTubeId(youTubeUrl: String): String {
        val matcher = Pattern.compile("(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*").matcher(youTubeUrl)
        return if (matcher.find()) matcher.group() else youTubeUrl
    }

    private fun doneapi(type: String) {
        loader_page.visibility = View.GONE
        if (type == "success") {
            Glide.with(this).load(R.drawable.tick_animated).into(findViewById<ImageView>(R.id.sucess_imag))
            onsucess.visibility = View.VISIBLE
        } else {
            onfailer.visibility = View.VISIBLE
        }
    }

    /**
     * Hides both result panels on every call, so it always leaves either the form or the loader
     * visible.
     */
    private fun mainpage(visi: String) {
        onsucess.visibility = View.GONE
        onfailer.visibility = View.GONE
        loader_page.visibility = if (visi == "yes") View.VISIBLE else View.GONE
    }

    /**
     * Home acts like back, and true is returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return true
    }
}
