/*
 * Takes a YouTube link from the user, pulls out the video key, shows its thumbnail and posts the
 * key with a heading to the admin server. The key label's click handler validates the input,
 * extracts the key with getYouTubeId and stores it in encoded. The submit handler checks that
 * shared field and the heading before it calls submitdata. The server's JSON "Result" then decides
 * between a success dialog, which can reset the form, and a retry dialog.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant

class AddDescriptionVideos : AppCompatActivity() {

    /**
     * Holds the extracted video key, not image data. An empty string means no key has been
     * extracted yet. The submit handler checks for this, and "Add New" resets it.
     */
    internal var encoded = ""

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home)
            onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_description_videos)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = "Add Match"

        // Key extraction runs when the user taps the key label, not as they type. The same label
        // then shows the result.
        findViewById<TextView>(R.id.key_text)?.setOnClickListener {
            findViewById<EditText>(R.id.video_key)?.error = null
            var cancel = false
            var focusView: View? = null

            val key = findViewById<EditText>(R.id.video_key)?.text.toString()

            // The video URL must not be empty.
            if (TextUtils.isEmpty(key)) {
                findViewById<EditText>(R.id.video_key)?.error = getString(R.string.empty_textview)
                focusView = findViewById<EditText>(R.id.video_key)
                cancel = true
            }
            if (cancel) {
                focusView?.requestFocus()
            } else {
                // Extract the video key and show its thumbnail.
                val date = Date()
                val d = SimpleDateFormat(
                    "M/d/yyyy",
                    Locale.getDefault()
                ).format(date)
                Log.d("allvalues", "$d 12:00:00 AM")
                // A plain key with no recognised URL prefix passes through unchanged. An input
                // such as "youtu.be/?x" matches with an empty key, so encoded stays empty and
                // submit still refuses.
                val k = getYouTubeId(key).trim()
                findViewById<TextView>(R.id.key_text)?.text = "Video Key : $k"
                // The thumbnail URL is formed by inserting the extracted key into the image path.
                // A wrong key therefore shows as a failed image load, not as an error here.
                val ImagUrl = "https://img.youtube.com/vi/$k/mqdefault.jpg"
                Glide.with(this@AddDescriptionVideos).load(ImagUrl).into(findViewById<ImageView>(R.id.image)!!)
                encoded = k

            }
        }
        findViewById<Button>(R.id.submit)?.setOnClickListener {
            // The key must be extracted first. The heading is then checked only by length, so a
            // heading of spaces passes.
            if (encoded == "") {
                toast("Video Key Not Found.Please Add Video Url")
            } else if (findViewById<EditText>(R.id.heading)?.text.toString().length == 0) {
                toast("Video Heading Not Found.Please Add Video Heading")
            } else {
                submitdata()
            }
        }

    }

    private fun submitdata() {
        // Each submission creates a fresh request queue.
        val requestQueue = Volley.newRequestQueue(this@AddDescriptionVideos)
        val LoginUrl = Constant.addHowVideo
        val request = object : StringRequest(Request.Method.POST, LoginUrl,
            Response.Listener { res ->
                Log.i("VOLLEY_res", "my responce>>$res")
                try {
                    toast(res.toString())
                    val resobj = JSONObject(res)
                    // getString throws JSONException when "Result" is missing, and the same
                    // happens for a non-JSON body. The catch below reports it as a toast.
                    val result = resobj.getString("Result")
                    toast(result)
                    // Only the exact string "Success" counts as success. Any other Result text is
                    // shown as the dialog message with a retry option.
                    if (result == "Success") {
                        // Chain together various setter methods to set the dialog characteristics
                        val builder = AlertDialog.Builder(this@AddDescriptionVideos)
                        builder.setMessage("Added Successfully")
                            .setCancelable(true)
                            .setPositiveButton(
                                "Add New"
                            ) { dialog, _ ->
                                dialog.cancel()
                                // Clearing encoded puts the form back in its initial state, so
                                // submit is blocked again until a new key is extracted.
                                encoded = ""
                                findViewById<EditText>(R.id.heading)?.setText("")
                                findViewById<TextView>(R.id.key_text)?.text = "Get Video Key"
                                findViewById<EditText>(R.id.video_key)?.setText("")
                                Glide.with(this@AddDescriptionVideos).load(R.drawable.ic_demo_img).into(findViewById<ImageView>(R.id.image)!!)
                            }
                            .setNegativeButton(
                                "Exit"
                            ) { dialog, _ ->
                                dialog.cancel()
                                finish()
                            }
                        // show dialog
                        val dialog = builder.create()
                        dialog.show()
                    } else {
                        val builder = AlertDialog.Builder(this@AddDescriptionVideos)
                        builder.setMessage(result)
                            .setCancelable(true)
                            .setPositiveButton(
                                "Try Again"
                            ) { dialog, _ -> dialog.cancel() }
                            .setNegativeButton(
                                "Exit"
                            ) { dialog, _ ->
                                dialog.cancel()
                                // Exit closes the activity even after a failure. "Try Again" only
                                // dismisses the dialog and leaves the inputs in place.
                                finish()
                            }
                        // show dialog
                        val dialog = builder.create()
                        dialog.show()
                    }
                } catch (e: JSONException) {
                    toast(e.toString())
                }
            }, Response.ErrorListener { error ->
                Log.i("VOLLEY_res", "eerr2>>$error")
                // Network and HTTP errors show only the error's string form. No dialog is shown,
                // and the form is left unchanged.
                toast(error.toString())
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                // The heading is read when Volley builds the body, not when submit was tapped.
                params["Heading"] = findViewById<EditText>(R.id.heading)?.text.toString()
                params["VideoKey"] = encoded
                return params
            }
        }
        requestQueue.add(request)
    }

    fun toast(text: String) {
        val duration = Toast.LENGTH_LONG
        val toast = Toast.makeText(this@AddDescriptionVideos, text, duration)
        toast.show()
    }

    private fun getYouTubeId(youTubeUrl: String): String {
        val pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*"
        val compiledPattern = Pattern.compile(pattern)
        val matcher = compiledPattern.matcher(youTubeUrl)
        return if (matcher.find()) {
            matcher.group()
        } else {
            // When there is no match, the whole input is returned, so a bare key typed by the user
            // is used as-is.
            youTubeUrl
        }
    }


}
