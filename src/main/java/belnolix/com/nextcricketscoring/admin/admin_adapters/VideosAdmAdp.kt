/*
 * Shows an admin list of videos in a RecyclerView and handles paging, editing and deleting. Each
 * bind fills a row from a Model_class_one with HTML-rendered text and a YouTube thumbnail. Binding
 * the last row calls callnextapi, which posts to api plus currentpage, appends the parsed items
 * and advances currentpage. The row's edit menu either opens AddVideo in update mode or asks for
 * confirmation and calls deleteitem, which removes the row by id once the server answers. All
 * requests share one lazily created Volley queue, and the loading flag keeps page requests one at
 * a time.
 */
package belnolix.com.nextcricketscoring.admin.admin_adapters

import android.content.Intent
import android.content.DialogInterface
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddVideo
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.admin.other_activties.VideoDetialsActivity
import belnolix.com.nextcricketscoring.youtube_package.SimpleYoutubePlayer

/**
 * mylist is changed in place by both paging and deleting. pages is the highest page number that
 * may be requested, and api is a URL prefix that the page number is appended to.
 */
class VideosAdmAdp(
    val mylist: ArrayList<Model_class_one>,
    val fragmentActivity: FragmentActivity,
    val pages: Int,
    val api: String
) : RecyclerView.Adapter<VideosAdmAdp.Viewholder>() {
    /**
     * Starts at 2, so the first load-more request appends "2" to api. It goes up by one only after
     * a page parses without a JSONException.
     */
    var currentpage = 2
    private val queue by lazy { Volley.newRequestQueue(fragmentActivity) }
    private var loading = false
    /**
     * These view fields are overwritten on every bind, so they point at the most recently bound
     * row's views and not at any particular item.
     */
    lateinit var heading: TextView
    lateinit var textDes: TextView
    lateinit var date: TextView
    lateinit var image: ImageView
    lateinit var loadmore: RelativeLayout
    internal lateinit var editMenu: ImageView
    lateinit var username: TextView


    /**
     * The menu is anchored to this row's edit_menu view. The id and position passed in are the
     * values captured when the row was last bound.
     */
    fun popup(itemView: View, id: String, position: Int) {
        val popup = PopupMenu(fragmentActivity, itemView.findViewById(R.id.edit_menu))
        popup.inflate(R.menu.menu_edit)
        popup.setOnMenuItemClickListener(
            object : PopupMenu.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    when (item.itemId) {
                        R.id.edit -> {
                            val intent = Intent(fragmentActivity, AddVideo::class.java)
                            intent.putExtra("updateId", id)
                            intent.putExtra("workingType", "update")
                            fragmentActivity.startActivity(intent)
                        }
                        R.id.delete -> {
                            showdialog(id, position)
                        }
                    }
                    return false
                }
            })

        popup.show()
    }


    /**
     * The dialog cannot be dismissed by tapping outside it, and only "Yes" goes on to call
     * deleteitem.
     */
    private fun showdialog(ids: String, position: Int) {
        val builder = AlertDialog.Builder(fragmentActivity)
        builder.setTitle("Delete").setMessage("Do You Want to delete this post").setCancelable(false)
            .setPositiveButton("Yes", DialogInterface.OnClickListener { dialogInterface, i ->
                deleteitem(ids, position)
            }).setNegativeButton("No", DialogInterface.OnClickListener { dialogInterface, i -> })
        val alertDialog = builder.create()
        alertDialog.show()
    }

    private fun toast(text: String) {
        Toast.makeText(fragmentActivity, text, Toast.LENGTH_SHORT).show()
    }

    private fun deleteitem(id: String, position: Int) {
        // One Volley queue is shared by all requests from this adapter.
        val newUrl = Constant.deleteVideo + id

        val stringRequest: StringRequest = object : StringRequest(Method.POST, newUrl,
            Response.Listener { response ->
                Log.i("VOLLEY_res", "my responce>>$response")
                try {

                    // The raw server response is shown before the row is removed, whatever its
                    // content.
                    toast(response)

                    // The item is looked up by id at response time. Any successful response
                    // is treated as a completed delete, and the response text is shown as the
                    // toast.
                    val index = mylist.indexOfFirst { it.ID == id }
                    // The row is found by id rather than by the bound position, because earlier
                    // deletes may have shifted positions. If the item is already gone, nothing is
                    // removed.
                    if (index >= 0) {
                    mylist.removeAt(index)

                    notifyItemRemoved(index)
                    // Rebinding the rows after the removed one refreshes the positions their click
                    // listeners captured.
                    notifyItemRangeChanged(index, mylist.size)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Log.i("VOLLEY_res", "my error>>$e")
                    toast("Can't Delete .. Please Try Again")
                }
            }, Response.ErrorListener { e->
                toast("Check Internet Connection and Try Again")
                Log.i("VOLLEY_res", "my error 2>>$e")
            }) {}
        queue.add(stringRequest)
    }

    private fun callnextapi() {
        // Only one page request is pending at a time.
        if (loading) return
        loading = true
        // For example, with currentpage at 3 the URL is api followed by "3". The request is sent
        // with no body parameters.
        val newUrl = api + currentpage
        val stringRequest: StringRequest = object : StringRequest(Method.POST, newUrl,
            Response.Listener { response ->
                loading = false
                Log.i("VOLLEY_res", "my responce>>$response")
                try {
                    // The response must be an object with a "ListDetails" array. getString throws
                    // if any key is missing, which ends the loop early: items added before that
                    // point stay in the list and currentpage is not advanced.
                    val jsonObject = JSONObject(response)
                    val array = jsonObject.getJSONArray("ListDetails")
                    for (i in 0 until array.length()) {
                        val jb = array.getJSONObject(i)
                        val id = jb.getString("ID")
                        val TournamentName = jb.getString("TournamentName")
                        val Heading = jb.getString("Heading")
                        val Text = jb.getString("Text")
                        val UserID = jb.getString("UserID")
                        val UserName = jb.getString("UserName")
                        val vidKay = jb.getString("VedioKey")

                        val Date = jb.getString("Date")
                        // vidKay fills two constructor slots. The bind later reads the key back
                        // through list.image.
                        mylist.add(Model_class_one(id, TournamentName, Heading, Text, UserID, UserName, vidKay, vidKay, Date))
                        Log.i("List_check", "current page>> " + mylist.size)
                    }
                    // A full refresh rebinds the previous last row as well, so its load-more
                    // indicator is hidden again.
                    notifyDataSetChanged()
                    currentpage += 1
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Log.i("VOLLEY_res", "error>>$e")
                }
            }, Response.ErrorListener { e -> loading = false; Log.i("VOLLEY_res", "eerr2>>$e") }) {}
        queue.add(stringRequest)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        val view = LayoutInflater.from(fragmentActivity).inflate(R.layout.videos_adp_admin, parent, false)
        return Viewholder(view)
    }

    override fun getItemCount(): Int {
        return mylist.size
    }

    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        val modelClassOne = mylist[position]
        Log.d("running", "in bind holder $position")
        holder.mydata(modelClassOne, position)
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView never reuses one
     * position's holder for another position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class Viewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Runs on every bind. It looks the views up again, sets their content and listeners, and
         * may start loading the next page.
         */
        fun mydata(list: Model_class_one?, position: Int) {
            loadmore = itemView.findViewById(R.id.loadmore)
            image = itemView.findViewById(R.id.image)
            heading = itemView.findViewById(R.id.heading)
            textDes = itemView.findViewById(R.id.text_des)
            date = itemView.findViewById(R.id.date)
            username = itemView.findViewById(R.id.username)
            editMenu = itemView.findViewById(R.id.edit_menu)
            loadmore.setVisibility(View.GONE)
            // A null item fails the bind with a NullPointerException before any text is set.
            if (list == null) {
                throw NullPointerException()
            }
            heading.setText(HtmlCompat.fromHtml(list.getHeading(), HtmlCompat.FROM_HTML_MODE_LEGACY))
            textDes.setText(HtmlCompat.fromHtml(list.getText(), HtmlCompat.FROM_HTML_MODE_LEGACY))
            username.setText(HtmlCompat.fromHtml(list.getUserName(), HtmlCompat.FROM_HTML_MODE_LEGACY))
            date.setText(HtmlCompat.fromHtml(list.getDate(), HtmlCompat.FROM_HTML_MODE_LEGACY))

            // list.image is used as the YouTube video id in the thumbnail URL for the
            // medium-quality still.
            val url = "https://img.youtube.com/vi/${list.image}/mqdefault.jpg"
            Glide.with(fragmentActivity).load(url).into(image)

            // Reaching the last row loads the next page while more pages remain
            if (position == mylist.size - 1) {

                // Example: with pages 3, binding the last row while currentpage is 2 loads page 2,
                // and the next such bind loads page 3. Once currentpage becomes 4, the indicator
                // stays hidden and no more requests are made.
                if (pages >= currentpage) {
                    loadmore.setVisibility(View.VISIBLE)
                    Log.i("List_check", "current page>> $currentpage $position <<?>> ${(mylist.size-1)}")
                    // A bind of the last row while a page is pending does not start another request.
                    callnextapi()


                } else {
                    loadmore.setVisibility(View.GONE)
                }


            } else {
                loadmore.setVisibility(View.GONE)
            }

            // The id and position are captured at bind time, so a row that has moved must be
            // rebound before its menu sees its new position.
            editMenu.setOnClickListener { popup(itemView, list.ID, position) }

            itemView.setOnClickListener { view->
                val intent = Intent(fragmentActivity, VideoDetialsActivity::class.java)
                intent.putExtra("updateid", list.ID)
                intent.putExtra("type", "video")
                // The value passed as "videoUrl" is the video key that was also used to build the
                // thumbnail, not a full URL.
                intent.putExtra("videoUrl", list.image)
                fragmentActivity.startActivity(intent)
            }

            image.setOnClickListener { view ->
                val intent = Intent(fragmentActivity, SimpleYoutubePlayer::class.java)
                intent.putExtra("videoUrl", list.image)
                fragmentActivity.startActivity(intent)
            }
        }
    }
}
