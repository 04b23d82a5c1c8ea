/*
 * Shows user reviews as RecyclerView rows, each with the reviewer's name, email and phone, and the
 * message. Tapping a row's menu icon opens a Yes/No dialog. Choosing Yes sends a Volley POST that
 * deletes the review by its ID. When the server answers, the review is removed from mylist and the
 * adapter is notified. The adapter edits the caller's list in place, and the toast helper needs
 * the hosting context to be a MainActivityAdmin.
 */
package belnolix.com.nextcricketscoring.admin.admin_adapters

import android.app.AlertDialog
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import java.util.ArrayList

import org.json.JSONException

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.MainActivityAdmin
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_two

/**
 * mylist belongs to the caller and shrinks in place when a deletion succeeds.
 */
class UserReviewAdapter internal constructor(val context: FragmentActivity?, val mylist: ArrayList<Model_class_two>) :
    RecyclerView.Adapter<UserReviewAdapter.Viewholder>() {
    private fun deleteitem(id: String?, position: Int) {
        // Each deletion builds its own request queue from the context.
        val queue = Volley.newRequestQueue(context)
        // The id is appended directly to the base address, so id "17" gives the base followed by
        // "17", and a null id appends the text "null".
        val url = Constant.deleteUserFeedback + id
        // The empty anonymous body keeps StringRequest's default behaviour, so the POST carries no
        // parameters beyond the address.
        val sr = object : StringRequest(Request.Method.POST, url, Response.Listener { response ->
            Log.i("VOLLEY_res", "my responce>>$response")
            try {
                // The raw server reply is shown to the user, and the row is removed whatever that
                // reply says.
                toast(response)
                // Removal happens only after a successful server response; on a network error the
                // row stays. The row is looked up again by its id, since the list may have shifted.
                val index = mylist.indexOfFirst { it.ID == id }
                if (index >= 0) {
                mylist.removeAt(index)
                notifyItemRemoved(index)
                // Rebinds the rows after the removed one so their bound positions shift down.
                notifyItemRangeChanged(index, mylist.size)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                Log.i("VOLLEY_res", "my error>>$e")
                toast("Can't Delete .. Please Try Again")
            }
        }, Response.ErrorListener { error ->
            toast("Check Internet Connection and Try Again")
            Log.i("VOLLEY_res", "my error 2>>$error")
        }) {}
        queue.add(sr)
    }

    /**
     * Shows each message twice: once through the activity's customtoast and once as a standard
     * short Toast.
     */
    private fun toast(s: String) {
        (context as MainActivityAdmin).customtoast(s)
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.user_review_lay, parent, false)
        return Viewholder(view)
    }

    override fun getItemCount(): Int {
        return mylist.size
    }

    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        val model = mylist[position]
        Log.d("running", "in bind holder $position")
        holder.mydata(model, position)
    }

    inner class Viewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var name: TextView
        lateinit var email: TextView
        lateinit var menu: ImageView
        lateinit var description: TextView
        /**
         * Views are looked up again on every bind and the click listener is replaced. A null model
         * throws at the first !! dereference.
         */
        fun mydata(list: Model_class_two?, posit: Int) {
            name = itemView.findViewById(R.id.name)
            email = itemView.findViewById(com.belnolix.nextcricketscoring.R.id.email)
            menu = itemView.findViewById(com.belnolix.nextcricketscoring.R.id.menu)
            description = itemView.findViewById(com.belnolix.nextcricketscoring.R.id.description)
            name.text = list!!.name
            email.text = list.email.toString() + " (" + list.phone + ")"
            description.text = list.message
            menu.setOnClickListener {
                val builder = AlertDialog.Builder(context)
                builder.setTitle("Delete Review")
                builder.setMessage("Do you want to Delete review of  " + list.name)
                builder.setCancelable(true)
                builder.setPositiveButton(
                    "Yes"
                ) { dialog, id ->
                    dialog.cancel()
                    // posit is the position captured at bind time; the row is found again by
                    // its id when the server answers.
                    deleteitem(list.ID, posit)
                }
                builder.setNegativeButton(
                    "No"
                ) { dialog, id -> dialog.cancel() }
                // Cancelling the dialog, or choosing No, sends no request.
                val alert = builder.create()
                alert.show()
            }
        }
    }
}
