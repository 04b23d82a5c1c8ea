/*
 * Shows one gallery entry: the activity reads an "id" extra, binds its views, then GETs JSON from
 * Constant.galleryDetail plus that id through one lazily created Volley queue. A successful
 * response fills the match, text and source into two parallel sets of TextViews, one per panel,
 * and turns the Images array into a list for a vertical RecyclerView. Pull-to-refresh repeats the
 * same request with the stored id. Two clickable labels switch between a compact panel and a full
 * details card by sliding them with translation animations. The queue is stopped when the activity
 * is destroyed.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.Volley

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_adapters.GalleryDetailsImageAdapter
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

class GalleryImagesDetails : AppCompatActivity() , SwipeRefreshLayout.OnRefreshListener{

    /**
     * Cleared on every parsed response and refilled with one Model_class_one per image; the same
     * list instance is handed to each new adapter.
     */
    var list_main=ArrayList<Model_class_one>()
    lateinit var swiperefresh:SwipeRefreshLayout
    lateinit var images_recycle:RecyclerView
    /**
     * Stays empty if the intent has no "id" extra; refreshes reuse whatever value onCreate stored.
     */
    private var galleryid:String=""
    private  lateinit var cardetials:CardView
    private lateinit var detals: TextView
    lateinit var more: RelativeLayout
    lateinit var matchname: TextView
    lateinit var matchname2: TextView
    private  lateinit var mini:LinearLayout
    private lateinit var detals_less: TextView
lateinit var Text: TextView
lateinit var Source: TextView
lateinit var Text2: TextView
lateinit var Source2: TextView
    /**
     * Created on the first getdata call and stopped in onDestroy.
     */
    private val requestQueue by lazy { Volley.newRequestQueue(this) }



    //reload the gallery details when the user pulls to refresh
    override fun onRefresh() {
        getdata(galleryid)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery__images__details)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle("Gallery")
        try {
            // If the extra is missing, Kotlin's null check on assigning to a non-null String
            // throws, the catch swallows it and galleryid keeps its empty default.
            galleryid= intent.getStringExtra("id")
        } catch (e: Exception) {
        }
        // Must run before getdata, which sets swiperefresh.isRefreshing; an unassigned lateinit
        // view would throw there.
        assignids()
        getdata(galleryid)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returns true for every item, so every menu selection counts as handled, not just home.
        return true
    }

    override fun onDestroy() {
        requestQueue.stop()
        super.onDestroy()
    }

    private fun getdata(galleryid: String) {
        // The spinner is turned back off on each exit path: after parsing, after a JSONException
        // and in the error listener.
        swiperefresh.isRefreshing=true
        // Every call, including every pull-to-refresh, shares one Volley queue.
        var queue= requestQueue
        var url=Constant.galleryDetail +galleryid

        // Volley delivers both listeners on the main thread, so the views can be updated directly
        // inside them.
        var request = GalleryDetailRequest(this, url, Request.Method.GET, url, Response.Listener { response ->
            Log.i("VOLLEY_res", "my responce>>" + response)
            try {
                list_main.clear()
                var rsp = JSONObject(response)
                 // Only the exact string "true" fills the views; any other value leaves list_main
                 // cleared and simply stops the spinner.
                 if (rsp.getString("Success").equals("true")) {
                     var postt=rsp .getJSONObject("Result").
                         getJSONObject("GalleryDetail")
                     val  posttext=postt.getString("Text")
                     val  post_match=postt.getString("Match")
                     val  post_source=postt.getString("Source")
                         var post = postt.getJSONArray("Images")
                         // HtmlCompat.fromHtml with flags 0 renders HTML markup in the server
                         // text; each field goes to both panels so they always show the same data.
                         matchname.setText(HtmlCompat.fromHtml(post_match, 0))
                         matchname2.setText(HtmlCompat.fromHtml(post_match, 0))

                         Text.setText(HtmlCompat.fromHtml(posttext, 0))
                     Text2.setText(HtmlCompat.fromHtml(posttext, 0))

                         Source.setText(HtmlCompat.fromHtml(post_source, 0))
                         Source2.setText(HtmlCompat.fromHtml(post_source, 0))
                     // A new adapter is built and assigned on every iteration, so with 3 images 3
                     // adapters are created and the last one, holding all 3, stays; an empty
                     // Images array assigns no adapter.
                     for (j in 0..post.length() - 1) {
                            var post1 = post.getJSONObject(j)
                         val makeid = post1.getString("GalleryID")
                            val s = post1.getString("Image")
                            list_main.add(Model_class_one(s, makeid))
                         val abc:FragmentActivity=this
                         val  owc=list_main
                            val gd = GalleryDetailsImageAdapter(abc,owc)
                            images_recycle.adapter = gd

                     }


                }
                swiperefresh.isRefreshing=false
            } catch (e: JSONException) {
                e.printStackTrace()
                Log.i("VOLLEY_res", "error>>" + e)
                swiperefresh.isRefreshing=false
            }
        }, Response.ErrorListener { error ->
            Log.i("VOLLEY_res", "eerr2>>" + error)
            swiperefresh.isRefreshing=false
        })
      queue.add(request)
    }

    private fun assignids() {
        mini=findViewById(R.id.mini)
        more=findViewById(R.id.more)
        detals=findViewById(R.id.detals)
        detals_less=findViewById(R.id.detals_less)
        matchname=findViewById(R.id.matchname)
         Text=findViewById(R.id.Text)
         Source=findViewById(R.id.Source)
        matchname2=findViewById(R.id.matchname2)
         Text2=findViewById(R.id.Text2)
        Source2=findViewById(R.id.Source2)
        swiperefresh=findViewById(R.id.swiperefresh)
        images_recycle=findViewById(R.id.images_recycle)
        cardetials=findViewById(R.id.cardetials)
        swiperefresh.setOnRefreshListener (this)
        images_recycle.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
// detals opens the full card, detals_less closes it again.
detals.setOnClickListener(object :View.OnClickListener{
    override fun onClick(v: View?) {
        showfulldetails()
    }
})
        detals_less.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                hidedetails()
            }
        })

    }

    /**
     * The card slides down by its own height at once, and the compact panel slides back to 0 only
     * after 200 ms, so the two motions are staggered.
     */
    private fun hidedetails() {
        more.setVisibility(View.GONE)
        Handler().postDelayed(Runnable {
            mini.animate().translationY(0F)
        }, 200)
        cardetials.animate().translationY(cardetials.height.toFloat())
    }

    /**
     * Mirrors hidedetails: the compact panel slides down by its own height now and the card
     * returns to 0 after a 200 ms delay on this thread's looper.
     */
    private fun showfulldetails(){
        Handler().postDelayed(Runnable {
            cardetials.animate().translationY(0F)
        }, 200)
        mini.animate().translationY(mini.height.toFloat())
        more.setVisibility(View.VISIBLE)

    }
}
