/*
 * An admin list of gallery items that shows each item's image through Glide and a heading built
 * from its name and playingRole, and that loads further pages as the user scrolls. Binding the
 * last row posts api plus currentpage through Volley, appends the parsed ListDetails entries to
 * mylist and advances currentpage. A row's edit menu either opens AddGalleryActivity in update
 * mode or, after a confirm dialog, posts Constant.deleteGallery plus the id and drops that row.
 * mylist is changed by both network callbacks, and loading keeps page requests from overlapping.
 */
package belnolix.com.nextcricketscoring.admin.admin_adapters

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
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

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddGalleryActivity
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.admin.other_activties.GalleryImagesDetails

class GalleryAdmAdp(val mylist: ArrayList<Model_class_one>, val fragmentActivity: FragmentActivity,
                val pages : Int,val api : String) : RecyclerView.Adapter<GalleryAdmAdp.Viewholder>() {
    /**
     * Number of the next page to request. It rises by one only after a page parses, so with pages
     * = 3 it fetches pages 2 and 3 and then stops at 4.
     */
    var currentpage = 2
    /**
     * Cleared on both success and error, so a failed page can be requested again on a later bind
     * of the last row.
     */
    private var loading = false
    /**
     * These view fields hold the views of whichever row was bound most recently; mydata reassigns
     * them on every bind.
     */
    lateinit var loadMore: RelativeLayout
    lateinit var image: ImageView
    internal lateinit var headings: TextView

    internal lateinit var editMenu: ImageView
    /**
     * The menu is anchored to the row's edit_menu view; the id and position come from the bind
     * that set up the click.
     */
    fun popup(itemView: View, id : String, position: Int) {
        val popup = PopupMenu(
            fragmentActivity,
            itemView.findViewById<ImageView>(R.id.edit_menu)
        )
        //inflating menu from xml resource
        popup.inflate(R.menu.menu_delete)
        //adding click listener
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.edit -> {
                    val intent = Intent(fragmentActivity, AddGalleryActivity::class.java)
                    intent.putExtra("updateId", id)
                    intent.putExtra("workingType", "update")
                    fragmentActivity.startActivity(intent)
                }
                R.id.delete -> showdialog(id, position)
            }
            // Returning false reports the menu click as not consumed.
            false
        }

        popup.show()
    }




    /**
     * The dialog cannot be cancelled, so it closes only through Yes, which starts the delete, or
     * No, which does nothing.
     */
    private fun showdialog(ids : String, position: Int) {
        val alertdialog = AlertDialog.Builder(fragmentActivity)
        alertdialog.setTitle("Delete")
            .setMessage("Do You Want to delete this post")
            .setCancelable(false)
            .setPositiveButton("Yes") { dialog, which -> deleteitem(ids,position) }
            .setNegativeButton("No") { dialog, which -> }
        val alert = alertdialog.create()
        alert.show()
    }

    private fun toast(s: String){
        Toast.makeText(fragmentActivity,s,Toast.LENGTH_SHORT).show()

    }

    private fun deleteitem(s: String, position: Int) {
        val queue = Volley.newRequestQueue(fragmentActivity)
        val url = Constant.deleteGallery + s
        // ids keeps the gallery id because the response lambda's parameter is also named s and
        // hides it.
        val ids = s
        val stringRequest: StringRequest = object :
            StringRequest(Request.Method.POST, url, Response.Listener { s ->
                Log.i("VOLLEY_res", "my responce>>"+s)
                try {

                        // Any response body is shown as a toast and the row is removed; the body's
                        // content is not checked.
                        toast(s)
                        // The row is looked up again by its id, since rows may have changed
                        // since it was bound.
                        val index = mylist.indexOfFirst { it.ID == ids }
                        if (index >= 0) {
                        mylist.removeAt(index)
                        notifyItemRemoved(index)
                        // Rows after the removed one are rebound so the positions captured by
                        // their click listeners shift down by one.
                        notifyItemRangeChanged(index, mylist.size)
                        }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    toast("Can't Delete .. Please Try Again")
                }
            },
            Response.ErrorListener {
                    // On a network error the list is left unchanged.
                    toast("Check Internet Connection and Try Again")
                }) {}
        queue.add(stringRequest)
    }

    private fun callnextapi() {
        if (loading) return
        loading = true
        var queue = Volley.newRequestQueue(fragmentActivity)
        // The page number is appended as text, so an api ending in a page parameter gets, for
        // example, "...3".
        val url = api + currentpage
        val stringRequest: StringRequest = object :
            StringRequest(Request.Method.POST, url, Response.Listener { response ->
                loading = false
                val jsonObject: JSONObject
                try {
                    jsonObject = JSONObject(response)
                    // Each entry must carry ID, UserName, Image, Description and Source; if one is
                    // missing, getString throws and the rest of that page is skipped.
                    val jsonArray = jsonObject.getJSONArray("ListDetails")
                    for (i in 0 until jsonArray.length()) {
                        val object1 = jsonArray.getJSONObject(i)
                        var ids = object1.getString("ID")
                        val name = object1.getString("UserName")
                        val image = object1.getString("Image")
                        // Description and Source, as the first page reads them for the tile heading.
                        val userid = object1.getString("Description")
                        val date = object1.getString("Source")
                        // Removes that literal time text wherever it occurs and leaves the
                        // surrounding spaces in place.
                        val s1 = date.replace("12:00:00 AM", "")
                        mylist.add(Model_class_one(ids, name, image, userid, s1))
                    }
                    notifyDataSetChanged()
                    // If parsing throws, this line is not reached, so the same page is requested
                    // on the next bind of the last row.
                    currentpage++



                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { loading = false }) {}
        queue.add(stringRequest)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        val inflater = LayoutInflater.from(fragmentActivity)
        val view = inflater.inflate(R.layout.gallery_adp_admin, parent, false)
        return Viewholder(view)
    }

    override fun getItemCount(): Int {
        return mylist.size
    }

    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        holder.mydata(mylist[position], position)

    }

    /**
     * Each position is its own view type, so a holder is only reused for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class Viewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun mydata(list: Model_class_one?, position: Int) {
            loadMore = itemView.findViewById(R.id.loadmore)
            image = itemView.findViewById(R.id.image)
            editMenu = itemView.findViewById(R.id.edit_menu)
            headings = itemView.findViewById(R.id.headings)
            loadMore.visibility = View.GONE
            // The !! throws if the list holds a null entry.
            Glide.with(fragmentActivity).load(list!!.image).into(image)
            if(list.name !="")
            {
                // Both parts are rendered from HTML, but joining them into one string keeps only
                // their plain text, e.g. name "A" and role "B" give "(A) B".
                headings.text = "("+HtmlCompat.fromHtml(list.name, HtmlCompat.FROM_HTML_MODE_LEGACY)+") "+HtmlCompat.fromHtml(list.playingRole, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
            else{
                headings.text = HtmlCompat.fromHtml(list.playingRole, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
            // Only the last row can start the next page load, and only while currentpage has not
            // passed pages. While a page request is pending, rebinding the last row sends no
            // second request.
            if (position == mylist.size-1) {

                // With pages = 3 the spinner shows and a request goes out while currentpage is 2
                // or 3; at 4 it stays hidden.
                if (pages>=currentpage) {
                    loadMore.visibility = View.VISIBLE
                    callnextapi()
                }
                else {
                    loadMore.visibility = View.GONE
                }
                }
            else{
                loadMore.visibility = View.GONE
            }
            editMenu.setOnClickListener { v ->
                val id= list.ID
               // position is the one from this bind and is accurate only while later removals have
               // rebound this row.
               popup(itemView, id, position)

                  Log.d("clicks","position"+position)

            }
            itemView.setOnClickListener {
                // Opens the detail screen for this row, passing its ID under the "id" key.
                val intetn = Intent(fragmentActivity, GalleryImagesDetails::class.java)
                intetn.putExtra("id", list.ID)
                fragmentActivity.startActivity(intetn)
            }
        }

    }


}
