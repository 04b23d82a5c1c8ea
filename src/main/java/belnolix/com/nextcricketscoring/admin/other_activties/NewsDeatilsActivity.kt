/*
 * Displays one news, blog or photo content item, whose id and type come from the launching intent,
 * and lets the user edit or delete it. getdata posts to the details URL on each resume and
 * pull-to-refresh, fills the header image and text views from the JSON, and drives the swipe
 * spinner. deleteitem posts to a delete URL chosen by type and closes the screen on any server
 * reply. The type text picks the toolbar title, the edit screen and both URLs, and detailQueue
 * lives from the first fetch until onDestroy stops it.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.google.android.material.appbar.CollapsingToolbarLayout

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddBlogActivity
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.EditNewsActivity

class NewsDeatilsActivity : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Id of the item shown, taken from the "updateid" extra and appended to both the details URL
     * and the delete URL.
     */
    private var Post_id = ""
    /**
     * Expected to be "news" or "blog"; any other value is treated as photo content for the title
     * and the delete URL, and makes the edit button do nothing.
     */
    var type = ""
    /**
     * Created lazily by getdata and shared by every fetch; deleteitem builds its own queue
     * instead.
     */
    private var detailQueue: RequestQueue? = null
    override fun onRefresh() {
        getdata()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news__deatils)

        // Both extras must be present, because the !! throws and the activity fails to open if
        // either is missing.
        Post_id = intent?.getStringExtra("updateid")!!
        type = intent?.getStringExtra("type")!!

        val refresh = findViewById<SwipeRefreshLayout>(R.id.refreshlay)
        refresh?.setOnRefreshListener(this)

        when (type) {
            "news" -> findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)?.title =
                "News Details"
            "blog" -> findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)?.title =
                "Blog Details"
            else -> findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)?.title =
                "Photo Content Details"
        }

        // Only news and blog open an editor, each receiving the id as "updateId" and "update" as
        // workingType; other types ignore the tap.
        findViewById<Button>(R.id.edit).setOnClickListener {
            when (type) {
                "news" -> {
                    startActivity(Intent(this, EditNewsActivity::class.java).apply {
                        putExtra("updateId", Post_id)
                        putExtra("workingType", "update")
                    })
                }
                "blog" -> {
                    startActivity(Intent(this, AddBlogActivity::class.java).apply {
                        putExtra("updateId", Post_id)
                        putExtra("workingType", "update")
                    })
                }
            }
        }
        findViewById<Button>(R.id.delete).setOnClickListener { showdialog(Post_id) }

        findViewById<Toolbar>(R.id.anim_toolbar).setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * The dialog cannot be dismissed from outside, so the user must pick Yes, which deletes, or
     * No, which does nothing.
     */
    private fun showdialog(ids: String?) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle("Delete").setMessage("Do You Want to delete this post")
            .setCancelable(false)
            .setPositiveButton(
                "Yes"
            ) { dialog, id -> deleteitem(ids) }
            .setNegativeButton(
                "No"
            ) { dialog, id -> }
        val alert: AlertDialog = builder.create()
        alert.show()
    }

    private fun deleteitem(ids: String?) {
        // A fresh queue is made for each delete, separate from detailQueue, so onDestroy does not
        // stop it.
        val requestQueue = Volley.newRequestQueue(this)
        // The id is appended directly to the endpoint; for example, type "blog" with id "7" yields
        // Constant.deleteBlogContent followed by 7.
        val url: String = when (type) {
            "news" -> Constant.delete_News + ids
            "blog" -> Constant.deleteBlogContent + ids
            else -> Constant.deletePhotoContent + ids
        }
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST,
            url,
            object : Response.Listener<String> {
                // Any successful reply counts as done: its raw text is shown as a toast and the
                // screen is finished without inspecting the body.
                override fun onResponse(response: String) {
                    Log.i("VOLLEY_res", "my responce>>$response")
                    try {
                        toast(response)
                        this@NewsDeatilsActivity.finish()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.i("VOLLEY_res", "my error>>$e")
                        toast("Can't Delete .. Please Try Again")
                    }
                }
            },
            object : Response.ErrorListener {
                override
                // Only network or HTTP failures reach here, and the screen stays open so the user
                // can try again.
                fun onErrorResponse(error: VolleyError?) {
                    toast("Check Internet Connection and Try Again")
                    Log.i("VOLLEY_res", "my error 2>>$error")
                }
            }) {
        }
        requestQueue.add(stringRequest)
    }
    private fun toast(txt: String) {
        Toast.makeText(this, txt, Toast.LENGTH_SHORT).show()
    }

    /**
     * This runs on every onResume and on each swipe. Each call reuses one RequestQueue, and the
     * spinner is set on before the request starts.
     */
    private fun getdata() {
        findViewById<SwipeRefreshLayout?>(R.id.refreshlay)?.isRefreshing = true
        val requestQueue: RequestQueue =
            detailQueue ?: Volley.newRequestQueue(applicationContext).also { detailQueue = it }
        // The type travels as a query parameter, so Post_id "7" with type "news" becomes
        // Constant.allDetails + "7&type=news".
        val url = Constant.allDetails + Post_id + "&type=" + type
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST,
            url,
            object : Response.Listener<String> {
                override fun onResponse(response: String) {
                    Log.i("VOLLEY_res", "my responce>>$response")
                    try {
                        val object1 = JSONObject(response)
                        // Success is compared as the text "true"; any other value shows the
                        // server's Message as a toast and leaves the views unchanged.
                        val status = object1.getString("Success")
                        val msg = object1.getString("Message")
                        if (status == "true") {
                            val result = object1.getJSONObject("Result")
                            // Each getString throws JSONException when its key is absent, so one
                            // missing field skips every view update below and lands in the catch.
                            val AllDetail = result.getJSONObject("AllDetail")
                            val Heading = AllDetail.getString("Heading")
                            val Text = AllDetail.getString("Text")
                            val Match = AllDetail.getString("Match")
                            val Tournament = AllDetail.getString("Tournament")
                            val Source = AllDetail.getString("Source")
                            val Image = AllDetail.getString("Image")
                            // Only the exact text "12:00:00 AM" is removed, so any other time of
                            // day stays in the shown date.
                            val Date = AllDetail.getString("Date")
                            // drop the midnight time part from the date
                            val DateAdded = Date.replace("12:00:00 AM", "")
                            AllDetail.getString("VideoKey")
                            AllDetail.getString("Category")
                            val addedby = AllDetail.getString("User")
                            Glide.with(this@NewsDeatilsActivity).load(Image)
                                .into(findViewById<ImageView?>(R.id.header)!!)
                            findViewById<TextView?>(R.id.source)?.text = Source
                            findViewById<TextView?>(R.id.addedon)?.text = "Added on $DateAdded"
                            findViewById<TextView?>(R.id.titlename)?.text = Heading
                            findViewById<TextView?>(R.id.addedby)?.text = "Added by $addedby"
                            // Tournament, match and description are parsed as HTML in legacy mode,
                            // so their tags render as formatting, while heading and source are set
                            // as plain text.
                            findViewById<TextView?>(R.id.tournamnet)?.text =
                                HtmlCompat.fromHtml(Tournament, HtmlCompat.FROM_HTML_MODE_LEGACY)
                            findViewById<TextView?>(R.id.match)?.text =
                                HtmlCompat.fromHtml(Match, HtmlCompat.FROM_HTML_MODE_LEGACY)
                            findViewById<TextView?>(R.id.description)?.text =
                                HtmlCompat.fromHtml(Text, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        } else {
                            Toast.makeText(this@NewsDeatilsActivity, msg, Toast.LENGTH_SHORT)
                                .show()
                        }
                        // This runs after either branch of Success, so the spinner stops whether
                        // or not the item loaded.
                        findViewById<SwipeRefreshLayout?>(R.id.refreshlay)?.isRefreshing = false
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.i("VOLLEY_res", "error>>$e")
                        findViewById<SwipeRefreshLayout?>(R.id.refreshlay)?.isRefreshing = false
                    }
                }
            },
            object : Response.ErrorListener {
                override
                // Network failures only log and stop the spinner; no toast is shown, unlike the
                // delete path.
                fun onErrorResponse(error: VolleyError) {
                    Log.i("VOLLEY_res", "eerr2>>$error")
                    findViewById<SwipeRefreshLayout?>(R.id.refreshlay)?.isRefreshing = false
                }
            }) {
        }
        requestQueue.add(stringRequest)
    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than in onCreate also reloads the item when the user returns from
        // the edit screen.
        onRefresh()
    }

    override fun onDestroy() {
        // Stopping halts the queue's dispatchers so queued fetches do not run after the screen is
        // gone, and clearing the field keeps a stopped queue from being reused.
        detailQueue?.stop()
        detailQueue = null
        super.onDestroy()
    }

}
