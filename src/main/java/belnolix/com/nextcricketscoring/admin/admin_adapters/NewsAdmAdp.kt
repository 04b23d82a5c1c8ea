package belnolix.com.nextcricketscoring.admin.admin_adapters

import android.content.DialogInterface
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
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.EditNewsActivity
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.admin.other_activties.NewsDeatilsActivity

/**
 * Adapter for the admin news list. It shows rows from mylist and changes that same list in place:
 * later pages are appended to it and deleted rows are removed from it. The api value is a URL
 * prefix that gets a page number appended. The pages value is the highest page number the adapter
 * will request.
 */
class NewsAdmAdp(val mylist: ArrayList<Model_class_one>, val fragmentActivity: FragmentActivity, val pages: Int, val api: String) : RecyclerView.Adapter<NewsAdmAdp.Viewholder>() {
    /**
     * Page number for the next fetch. It starts at 2 and only increases after a page parses
     * without error. For example, with pages = 3 the adapter fetches page 2, then page 3, and then
     * stops because 3 >= 4 is false.
     */
    var currentpage=2
    /**
     * Set while a page request is in flight. Both the success listener and the error listener
     * clear it, so a failed request does not block later attempts.
     */
    private var loading=false
    /**
     * These shared view fields hold whichever row was bound most recently. Each bind reassigns
     * them before using them.
     */
    lateinit var image: ImageView
    lateinit var heading: TextView
    lateinit var date: TextView
    lateinit var textDes: TextView
    lateinit var username: TextView
    lateinit var loadmore: RelativeLayout
    internal lateinit var editMenu:ImageView

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        var view = LayoutInflater.from(fragmentActivity).inflate(R.layout.news_adp_admin, parent, false)
        return Viewholder(view)
    }

    /**
     * Opens the edit menu anchored to this row's edit_menu icon. Delete goes through a
     * confirmation dialog first. Edit opens EditNewsActivity with the row id and workingType
     * "update".
     */
    fun popup(itemView: View, id: String, position: Int) {

        var popupMenu = PopupMenu(fragmentActivity, itemView.findViewById<ImageView>(R.id.edit_menu))
        popupMenu.inflate(R.menu.menu_edit)
        popupMenu.setOnMenuItemClickListener { p0 ->
            when (p0.itemId) {
                R.id.delete -> {
                    showdialog(id, position)
                }
                R.id.edit -> {
                    var intent = Intent(fragmentActivity, EditNewsActivity::class.java)
                    intent.putExtra("updateId",id)
                    intent.putExtra("workingType","update")
                    fragmentActivity.startActivity(intent)
                }
            }
            // Returning false means the click is not reported as consumed. The chosen action has
            // already run by this point.
            false
        }

        popupMenu.show()

    }

    /**
     * The dialog cannot be cancelled, so the user must pick Yes or No. Only Yes calls deleteitem.
     */
    private fun showdialog(ids: String, position: Int) {

        var alertDialog = androidx.appcompat.app.AlertDialog.Builder(fragmentActivity)
        alertDialog.setTitle("Delete")
                .setMessage("Do You Want to delete this post")
                .setCancelable(false)
                .setPositiveButton("Yes", { di: DialogInterface, i: Int ->
                    deleteitem(ids, position)

                })
                .setNegativeButton("No", { di: DialogInterface, i: Int -> })
        var dialog = alertDialog.create()
        dialog.show()
    }

    private fun toast(text: String) {
        Toast.makeText(fragmentActivity, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Sends a POST to Constant.delete_News with the id appended. A new request queue is created on
     * each call. Any successful response text is shown as a toast, and the row is then removed.
     */
    private fun deleteitem(s: String, position: Int) {
        val queue = Volley.newRequestQueue(fragmentActivity)
        var url = Constant.delete_News + s

        var sr = object :StringRequest(Request.Method.POST,url,Response.Listener { responce->
            Log.i("VOLLEY_res","my responce>>"+responce)
            try{
                toast(responce)
                // The row is looked up again by its id, since the list may have changed since it
                // was bound.
                val index = mylist.indexOfFirst { it.ID == s }
                if (index >= 0) {
                mylist.removeAt(index)
                notifyItemRemoved(index)
                // Rebinds every row after the removed one so their captured positions stay
                // current. For example, deleting index 2 of 5 rebinds indices 2 to 4.
                notifyItemRangeChanged(index,mylist.size)
                }

            }catch (e:JSONException){
                e.printStackTrace()
                Log.i("VOLLEY_res","my error>>"+e)
                toast("Can't Delete .. Please Try Again")
            }
        },Response.ErrorListener { e->
            toast("Check Internet Connection and Try Again")
            Log.i("VOLLEY_res","my error 2>>"+e)
        }){}

        queue.add(sr)

    }

    override fun getItemCount(): Int {

        return mylist.size
    }

    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        val list = mylist.get(position)
        holder.mydata(list, position)
    }

    /**
     * Returning the position makes each row its own view type. RecyclerView only reuses a holder
     * within the same type, so holders are never shared between positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class Viewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The list argument must not be null, because it is dereferenced with !! below.
         */
        fun mydata(list: Model_class_one?, position: Int) {
            loadmore = itemView.findViewById(R.id.loadmore)
            image = itemView.findViewById(R.id.image)
            heading = itemView.findViewById(R.id.heading)
            textDes = itemView.findViewById(R.id.text_des)
            date = itemView.findViewById(R.id.date)
            username = itemView.findViewById(R.id.username)
            editMenu=itemView.findViewById(R.id.edit_menu)

            loadmore.visibility = View.GONE

            // Each text field is rendered as HTML, so tags in the data appear as formatting rather
            // than as literal text.
            heading.text = HtmlCompat.fromHtml(list!!.heading, HtmlCompat.FROM_HTML_MODE_LEGACY)
            textDes.text = HtmlCompat.fromHtml(list.text, HtmlCompat.FROM_HTML_MODE_LEGACY)
            username.text = HtmlCompat.fromHtml(list.userName, HtmlCompat.FROM_HTML_MODE_LEGACY)
            date.text = HtmlCompat.fromHtml(list.date, HtmlCompat.FROM_HTML_MODE_LEGACY)
            Glide.with(fragmentActivity).load(list.image).into(image)


            // Last row bound: fetch the next page while pages remain
            if (position == mylist.size - 1) {
                // For example, with pages = 3 and currentpage = 2, the loader becomes visible and
                // page 2 is requested.
                if(pages>=currentpage) {
                    loadmore.visibility = View.VISIBLE
                    Log.i("List_check", "current page>> " + currentpage+" "+position+" <<?>> "+(mylist.size-1))
                    // This runs whenever the last row binds. While a page request is in flight,
                    // rebinding that row sends nothing further.
                    callnextapi()
                }else{
                    loadmore.visibility=View.GONE
                }

            } else
                loadmore.visibility = View.GONE

            // A tap on the row opens the details screen with this row's ID and type "news".
            itemView.setOnClickListener {
                val intent:Intent
                    intent = Intent(fragmentActivity, NewsDeatilsActivity::class.java)
                intent.putExtra("updateid", list.ID)
                intent.putExtra("type","news")
                fragmentActivity.startActivity(intent)

            }

            // The popup receives the ID as it was at bind time, so an edit or delete acts on that
            // specific item.
            editMenu.setOnClickListener {
                var updateId=list.ID
                popup(itemView,updateId,position)
            }
        }
    }
     /**
      * Fetches the next page by sending a POST to api followed by currentpage. Each object in
      * "ListDetails" is appended to mylist.
      */
     private fun callnextapi() {
        if (loading) return
        loading=true
        val queue=Volley.newRequestQueue(fragmentActivity)
        val url=api+currentpage

        val sr = object : StringRequest(Request.Method.POST, url, Response.Listener { responce ->
            loading=false
            Log.i("VOLLEY_res","my responce>>"+responce)
            try {
                // Every field is read with getString. If a key is missing, a JSONException is
                // thrown: rows added before it stay in the list, but the refresh and the page
                // increment are skipped. The same page is then requested again the next time the
                // last row binds.
                val jsonObject=JSONObject(responce)
                var list=jsonObject.getJSONArray("ListDetails")
                // If the array is empty, the range 0..-1 adds nothing, yet currentpage still
                // advances.
                for(i in 0 .. list.length()-1){
                    val list1=list.getJSONObject(i)
                    var id=list1.getString("ID")
                    var tournamentName=list1.getString("TournamentName")
                    var heading=list1.getString("Heading")
                    var text=list1.getString("Text")
                    var userID=list1.getString("UserID")
                    var userName=list1.getString("UserName")
                    var image=list1.getString("Image")
                    var vedioKey=list1.getString("VedioKey")
                    var date=list1.getString("Date")

                    mylist.add(Model_class_one(id,tournamentName,heading,text,userID,userName,image,vedioKey,date))
                    Log.i("List_check","current page>> "+mylist.size)

                }
                // A full refresh rebinds the previous last row. It is no longer last, so its
                // loader is hidden.
                notifyDataSetChanged()
                currentpage++

            }catch (e:JSONException){
                e.printStackTrace()
                Log.i("VOLLEY_res","error>>"+e)
            }

        },Response.ErrorListener { e->
            loading=false
            Log.i("VOLLEY_res","eerr2>>"+e)


        }){}
        queue.add(sr)

    }

}
