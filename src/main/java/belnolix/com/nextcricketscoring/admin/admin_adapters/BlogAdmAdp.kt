/*
 * Admin list adapter that shows blog posts and loads more pages from a server as the user scrolls.
 * When the last row is bound and pages remain, it POSTs to the paging URL, parses the JSON
 * "ListDetails" array into Model_class_one items, appends them to myList and advances currentPage.
 * The edit icon on each row opens a popup menu that either opens the blog editor or, after a
 * confirm dialog, POSTs a delete request and removes the post from myList. myList, currentPage and
 * loading are shared by binding and by these network callbacks, which all run on the main thread.
 */
package belnolix.com.nextcricketscoring.admin.admin_adapters

import android.content.DialogInterface
import android.content.Intent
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

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddBlogActivity
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.admin.other_activties.NewsDeatilsActivity

/**
 * pages is the total page count that currentPage is checked against, and api is a URL prefix that
 * gets the page number appended.
 */
class BlogAdmAdp (val myList: ArrayList<Model_class_one>, val fragmentActivity: FragmentActivity,val pages:Int,val api:String) :

    RecyclerView.Adapter<BlogAdmAdp.Viewholder>() {

    /**
     * The first request this adapter sends is for page 2; the rows passed in are shown as given.
     */
    var currentPage=2
    /**
     * Stops a second page request while one is in flight; both the success and error listeners
     * clear it.
     */
    private var loading=false
    /**
     * These view fields live on the adapter, not the holder, so each bind overwrites them and they
     * refer only to the most recently bound row.
     */
    lateinit var loadMore: RelativeLayout
    lateinit var image : ImageView
    lateinit var heading:TextView
    lateinit var textDes : TextView
    lateinit var date:TextView
    lateinit var username:TextView
    lateinit var tournament :TextView
    lateinit var editMenu:ImageView

    inner  class Viewholder( itemView : View):RecyclerView.ViewHolder(itemView){
        /**
         * list must be non-null, because the first field access uses !!; every text field is
         * parsed as HTML before display.
         */
        fun mydata(list: Model_class_one?, position: Int) {
            editMenu=itemView.findViewById(R.id.edit_menu)
            loadMore=itemView.findViewById(R.id.loadmore)
            image=itemView.findViewById(R.id.image)
            heading=itemView.findViewById(R.id.heading)
            textDes=itemView.findViewById(R.id.text_des)
            date=itemView.findViewById(R.id.date)
            username=itemView.findViewById(R.id.username)
            tournament=itemView.findViewById(R.id.tournament)

            // The loader is hidden first, and the branch below decides whether it is shown again
            // for the last row.
            val layout: RelativeLayout =itemView.findViewById(R.id.loadmore)
            layout.visibility=View.GONE
            heading.text=HtmlCompat.fromHtml(list!!.heading, HtmlCompat.FROM_HTML_MODE_LEGACY)
            textDes.text=HtmlCompat.fromHtml(list.text, HtmlCompat.FROM_HTML_MODE_LEGACY)
            username.text=HtmlCompat.fromHtml(list.userName, HtmlCompat.FROM_HTML_MODE_LEGACY)
            tournament.text=HtmlCompat.fromHtml(list.tournamentName, HtmlCompat.FROM_HTML_MODE_LEGACY)
            date.text=HtmlCompat.fromHtml(list.date, HtmlCompat.FROM_HTML_MODE_LEGACY)
            Glide.with(fragmentActivity).load(list.image).into(image)
            // Last row: show the loader and fetch the next page while pages remain
            if(position==myList.size-1){
                // Example: with pages=3, binding the last row fetches page 2, then page 3 once
                // currentPage is 3; after that currentPage is 4, which is greater than 3, so the
                // loader stays hidden.
                if(pages>= currentPage){
                    loadMore.visibility=View.VISIBLE
                    callnextapi()

                }else{
                    loadMore.visibility=View.GONE
                }
            }else{
                loadMore.visibility=View.GONE
            }


            itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    val intent=Intent(fragmentActivity, NewsDeatilsActivity::class.java)
                    // The detail screen receives the post id under "updateid" and the content kind
                    // "blog".
                    intent.putExtra("updateid",list.ID)
                    intent.putExtra("type","blog")
                    fragmentActivity.startActivity(intent)}
            })
            editMenu.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    val ids=list.ID
                // The position passed here is the one from bind time; deleteitem looks the post up
                // again by id instead of using it.
                popup(itemView,ids,position)
            }
            })
        }

    }

    private fun popup(itemView:View,id: String, p: Int){
        // The menu is anchored to the edit icon of the row that was tapped.
        val popup_menu: PopupMenu = PopupMenu(fragmentActivity,itemView.findViewById(R.id.edit_menu))
        popup_menu.inflate(R.menu.menu_edit)
        popup_menu.setOnMenuItemClickListener(object:PopupMenu.OnMenuItemClickListener{
            override fun onMenuItemClick(item: MenuItem?): Boolean {
                when (item!!.itemId){
                    R.id.delete->{
                        //dialog
                        showdialog(id,p)
                    }
                    R.id.edit->{
                        val intent=Intent(fragmentActivity, AddBlogActivity::class.java)
                        intent.putExtra("updateId",id)
                        intent.putExtra("workingType","update")
                        fragmentActivity.startActivity(intent)



                    }
                }
                // Returning false reports the click as unconsumed in both branches.
                return false


            }

        })
        popup_menu.show()
    }

    /**
     * The dialog cannot be dismissed by tapping outside; only "Yes" calls deleteitem, and "No"
     * just closes it.
     */
    private fun showdialog(ids: String, p: Int) {
        val builder: AlertDialog.Builder=AlertDialog.Builder(fragmentActivity)
        builder.setTitle("Delete")
            .setMessage("Do You Want to delete this post")
            .setCancelable(false)
            .setPositiveButton("Yes",object :DialogInterface.OnClickListener{
                override fun onClick(p0: DialogInterface?, p1: Int) {
                    deleteitem(ids,p)
                }
            })
            .setNegativeButton("No"){p0, p1 ->

            }
        val dialog=builder.create()
        dialog.show()
    }

    private fun toast(s: String) {
        Toast.makeText(fragmentActivity,s,Toast.LENGTH_SHORT).show()

    }
    private fun deleteitem(s: String,p:Int) {
        val queue = Volley.newRequestQueue(fragmentActivity)
        // The post id is appended directly to the delete endpoint.
        val url=Constant.deleteBlogContent+s
        val stringRequest = object : StringRequest(Request.Method.POST, url,
            Response.Listener<String> { response ->
                Log.i("VOLLEY_res", "my responce>>" + response)
            try{
                // The raw server response is shown to the user, and the row is removed for any
                // successful HTTP reply, whatever its body says.
                toast(response)
                // The post is looked up again by its id, since the list may have shifted since
                // the menu was opened.
                val index=myList.indexOfFirst { it.ID == s }
                // A negative index means the post is no longer in the list, for example after a
                // rebind, so nothing is removed.
                if (index >= 0) {
                myList.removeAt(index)
                notifyItemRemoved(index)
                // Rows after index change position, so they are rebound with their new indices.
                notifyItemRangeChanged(index,myList.size)
                }

            }catch (e: JSONException) {
                e.printStackTrace()
                Log.i("VOLLEY_res", "my error>>" + e)
                toast("Can't Delete .. Please Try Again")
            }


            },
            Response.ErrorListener { error ->
                toast("Check Internet Connection and Try Again")
                // On network or HTTP errors the list is left unchanged.
                Log.i("VOLLEY_res", "my error 2>>" + error)
            }) {
        }
        queue.add(stringRequest)
    }

    /**
     * Fetches page currentPage and appends its posts to myList; it is called from binding, so the
     * loading guard keeps repeated binds of the last row from sending duplicate requests.
     */
    private fun callnextapi() {
        if (loading) return
        loading=true
        val queue = Volley.newRequestQueue(fragmentActivity)
        // For example, with currentPage=2 the request goes to api followed by "2".
        val url=api+ currentPage
        var length:Int
        val stringRequest = object : StringRequest(Request.Method.POST, url,
            Response.Listener<String> { response ->
                loading=false
                Log.i("VOLLEY_res", "my responce>>" + response)
                try {
                    val respObj =JSONObject(response)
                    // getJSONArray and each getString throw JSONException when a key is missing;
                    // that jumps to the catch block, which skips both notifyDataSetChanged and the
                    // page increment.
                    val arrayGroup=respObj.getJSONArray("ListDetails")
                    length=arrayGroup.length()
                    for (j in 0 until length){
                        val jObject = arrayGroup.getJSONObject(j)
                        val id=jObject.getString("ID")
                        val tournament =jObject.getString("TournamentName")
                        val heading=jObject.getString("Heading")
                        val text=jObject.getString("Text")
                        val userid=jObject.getString("UserID")
                        val username=jObject.getString("UserName")
                        val image=jObject.getString("Image")
                        val videokey=jObject.getString("VedioKey")
                        val date=jObject.getString("Date")
                        //for set data to model class
                        myList.add(
                            Model_class_one(id,tournament,heading,text, userid,username, image,
                                videokey,date)

                        )
                        Log.i("List_check","current page>> "+ myList.size.toString())
                    }
                    // A full refresh rebinds every row, so the row that was last before this page
                    // hides its loader and the new last row runs the paging check.
                    notifyDataSetChanged()
                    // The page number advances only after a page parses successfully, so a failed
                    // parse requests the same page the next time the last row is bound.
                    currentPage++
                }catch (e: JSONException) {
                    e.printStackTrace()
                    Log.i("VOLLEY_res", "error>>" + e)
                }
            },
            Response.ErrorListener { error ->
                loading=false
                Log.i("VOLLEY_res", "eerr2>>" + error)
            }) {
        }
        queue.add(stringRequest)

    }

    override fun onCreateViewHolder(parent:ViewGroup,viewType:Int):Viewholder{
        // The row layout is inflated from the activity, not from the parent's context.
        val view = LayoutInflater.from(fragmentActivity).inflate(R.layout.blog_adp_admin,parent,false)
        return Viewholder(view)
    }

    override fun getItemCount(): Int {
        return myList.size
    }

    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        val list1=myList[position]
        holder.mydata(list1,position)


    }
    /**
     * Each position gets its own view type, so RecyclerView never rebinds one position's holder to
     * another position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }







}
