/*
 * Shows one video post's details to an admin and lets the admin edit or delete it. On each resume,
 * the activity posts a details request built from the intent's post id and type. It fills the text
 * views from the JSON reply and then initializes the YouTube view, which cues the returned video
 * key. Swipe-to-refresh runs the same fetch, and the spinner is turned on at the start of each
 * fetch and off on every outcome. Delete asks for confirmation first, and the screen closes once
 * the server answers.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView

import kotlinx.android.synthetic.main.activity_video_detials.*

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddVideo
import belnolix.com.nextcricketscoring.youtube_package.YouTubeFailureRecoveryActivity

class VideoDetialsActivity : YouTubeFailureRecoveryActivity(),SwipeRefreshLayout.OnRefreshListener {
    private var Post_id : String = ""
    lateinit var titlename : TextView
    lateinit var description : TextView
    lateinit var tournamnet : TextView
    lateinit var match : TextView
    lateinit var catagory : TextView
    lateinit var source : TextView
    lateinit var addedon : TextView
    lateinit var addedby : TextView
    var type : String = ""
    /**
     * Starts as the intent's "videoUrl" extra and is replaced by VideoKey on each successful
     * fetch; onInitializationSuccess reads it, so it must be set before initialize is called.
     */
    internal var youtubekey = ""
    /**
     * Created on the first fetch and reused by later refreshes; it is stopped and cleared in
     * onDestroy.
     */
    private var detailsQueue: RequestQueue? = null



    /**
     * Runs for the swipe gesture and also from onResume, so a fetch happens each time the screen
     * returns to the foreground.
     */
    override fun onRefresh() {
        getdata()

    }

    override fun onInitializationSuccess(provider: YouTubePlayer.Provider?, player: YouTubePlayer?, wasRestored: Boolean) {
        // When the player restores its own state, cueing is skipped so the restored video and
        // position are kept; otherwise the key is cued without autoplay.
        if (!wasRestored) {
            player!!.cueVideo(youtubekey)
        }

    }

    /**
     * The base recovery activity gets the player from this view, which is the same view that
     * getdata initializes.
     */
    override fun getYouTubePlayerProvider(): YouTubePlayer.Provider {
        return findViewById<YouTubePlayerView>(R.id.youtube_view)
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_detials)
        // These extras must be read before any fetch, because getdata builds its URL from Post_id
        // and type.
        Post_id = intent.getStringExtra("updateid")
        type = intent.getStringExtra("type")
        youtubekey = intent.getStringExtra("videoUrl")

        assignids()





        refreshlay.setOnRefreshListener(this)
        edit.setOnClickListener {
            // The id goes to AddVideo under "updateId" with workingType "update"; when that screen
            // closes, onResume refetches, so the edits show here.
            var intent= Intent(this, AddVideo :: class.java)
            intent.putExtra("updateId", Post_id)
            intent.putExtra("workingType", "update")
            startActivity(intent)

        }

        delete.setOnClickListener{
            showdialog(Post_id)

        }



    }

    private fun showdialog(ids: String) {
        val builder= AlertDialog.Builder(this)
        // The dialog is not cancelable, so it closes only through Yes or No; only Yes sends the
        // delete, and No just dismisses it.
        builder.setTitle("Delete").setMessage("Do You Want to delete this post").setCancelable(false).setPositiveButton("Yes", DialogInterface.OnClickListener { dialog, id ->

            deleteitem(ids);

        }).setNegativeButton("No",DialogInterface.OnClickListener {  dialog, id ->


        })

        val alert= builder.create()
        alert.show()

    }

    private fun deleteitem(s: String) {
        // Each delete builds its own queue instead of using detailsQueue.
        val  queue= Volley.newRequestQueue(this)


        // Request a string response from the provided URL.
        val stringRequest = object : StringRequest(
                Request.Method.POST, Constant.deleteVideo + s,
                Response.Listener<String> { response ->
                    Log.i("VOLLEY_res", "my responce>>$response")


                    try {


                        // Whatever text the server returns is shown as is, and the activity then
                        // finishes, returning to the previous screen.
                        toast(response)
                        finish()




                    } catch (e: JSONException) {
                        e.printStackTrace()

                        Log.i("VOLLEY_res", "my error>>$e")
                        toast("Can't Delete .. Please Try Again")

                    }
                },


                Response.ErrorListener { error ->
                    toast("Check Internet Connection and Try Again")

                    // On a network or server error the screen stays open, so the user can try
                    // again.
                    Log.i("VOLLEY_res", "my error 2>>$error")

                }) {

        }
        queue.add(stringRequest)
    }

    private fun toast(s: String) {
        Toast.makeText(applicationContext,s,Toast.LENGTH_SHORT).show()
    }

    private fun assignids() {
        source=findViewById(R.id.source)
        addedon=findViewById(R.id.addedon)
        addedby=findViewById(R.id.addedby)
        tournamnet=findViewById(R.id.tournamnet)
        match=findViewById(R.id.match)
        description=findViewById(R.id.description)
        titlename=findViewById(R.id.titlename)
        catagory =findViewById(R.id.catagory)

    }

    private fun getdata() {
        refreshlay.isRefreshing = true
        // The elvis operator reuses the stored queue, and also saves a newly created one on the
        // first call.
        val  queue= detailsQueue ?: Volley.newRequestQueue(this).also { detailsQueue = it }


        // Request a string response from the provided URL.
        val stringRequest = object : StringRequest(
                Request.Method.POST, Constant.allDetails + Post_id + "&type=" + type,
                Response.Listener<String> { response ->
                    Log.i("VOLLEY_res", "my responce>>$response")


                    try {


                        val rootObj = JSONObject(response);
                        // Success is compared as the string "true", so any other value, such as
                        // "false", takes the message branch.
                        val success = rootObj.getString("Success");
                        val msg = rootObj.getString("Message");
                        if (success == "true") {

                            // Reads Result.AllDetail; if any key is missing, getString throws
                            // JSONException, and the catch below still turns the spinner off.
                            val result = rootObj.getJSONObject("Result");
                            val details = result.getJSONObject("AllDetail");
                            val heding = details.getString("Heading");
                            val text = details.getString("Text");
                            val matchs = details.getString("Match");
                            val tournament = details.getString("Tournament");
                            val sources = details.getString("Source");
                            val  newnewDate = details.getString("Date");
                            val  key = details.getString("VideoKey");
                            val videocatagory = details.getString("Category");
                            val user = details.getString("User")
                            // Removes the midnight time text, so "5/3/2020 12:00:00 AM" becomes
                            // "5/3/2020 " with a trailing space.
                            val themetwo = newnewDate.replace("12:00:00 AM", "")
                            source.text = sources
                            catagory.setText("Category :  $videocatagory")
                            addedon.setText("Added on $themetwo")
                            titlename.setText(heding)
                            addedby.setText("Added by $user")
                            // Tournament, match and description are rendered as HTML in legacy
                            // mode, while the other fields are shown as plain text.
                            tournamnet.setText(HtmlCompat.fromHtml(tournament, HtmlCompat.FROM_HTML_MODE_LEGACY))
                            match.setText(HtmlCompat.fromHtml(matchs, HtmlCompat.FROM_HTML_MODE_LEGACY))
                            description.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY))
                            youtubekey = key
                            // This is called only after youtubekey holds the new key, because the
                            // success callback cues that key; each successful refresh initializes
                            // again.
                            youtube_view.initialize("YOUR_YOUTUBE_API_KEY", this@VideoDetialsActivity);


                        } else {
                            // On failure the server's Message is shown, and the views keep
                            // whatever they showed before.
                            Toast.makeText(this@VideoDetialsActivity, msg, Toast.LENGTH_SHORT).show();
                        }
                        refreshlay.isRefreshing = false



                    } catch (e: JSONException) {
                        e.printStackTrace()

                        Log.i("VOLLEY_res", "error>>" + e)
                        refreshlay.isRefreshing = false
                    }
                },


                Response.ErrorListener { error ->
                    Log.i("VOLLEY_res", "eerr2>>$error")
                    refreshlay.isRefreshing = false

                }) {

        }
        queue.add(stringRequest)

    }

    /**
     * The first load happens here rather than in onCreate, after assignids has bound the views.
     */
    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    override fun onDestroy() {
        // Stops the details queue before the activity is destroyed.
        detailsQueue?.stop()
        detailsQueue = null
        super.onDestroy()
    }
}
