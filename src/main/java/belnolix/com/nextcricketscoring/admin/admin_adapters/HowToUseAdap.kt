/*
 * Shows a list of video entries, each row with a title, a thumbnail fetched from the YouTube image
 * host by the entry's group id, and a tap action that opens SimpleYoutubePlayer with that id.
 * onBindViewHolder hands each model and its position to Viewholder.mydata, which looks up the
 * views, fills them and attaches the listeners on every bind. The row's menu icon opens a confirm
 * dialog whose Yes runs deltevideo. That method posts to Constant.deleteHowVideo plus the id
 * through Volley and, once any response arrives, drops the matching entry from mylist and redraws
 * the list.
 */
package belnolix.com.nextcricketscoring.admin.admin_adapters

import android.content.DialogInterface
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide

import org.json.JSONException

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_two
import belnolix.com.nextcricketscoring.youtube_package.SimpleYoutubePlayer

class HowToUseAdap(
    val context: FragmentActivity?,
    val mylist: ArrayList<Model_class_two>
) :
    RecyclerView.Adapter<HowToUseAdap.Viewholder>() {

    /**
     * The lateinit view fields are filled inside mydata, so they hold the lookups from the most
     * recent bind of this holder.
     */
    inner class Viewholder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        lateinit var text: TextView
        lateinit var image: ImageView
        lateinit var menu: ImageView

        fun mydata(list: Model_class_two?, posit: Int) {
            text = itemView.findViewById(R.id.text)
            image = itemView.findViewById(R.id.image)
            menu = itemView.findViewById(R.id.menu)
            // The !! throws on a null model, though onBindViewHolder always passes an element of
            // the non-null list.
            text.text = list!!.getName()

            val groupIdThumbnail = "https://img.youtube.com/vi/" +list.getGroupID() + "/mqdefault.jpg"
            // The context!! throws if the adapter was created with a null activity, as do the
            // later dialog and start calls.
            Glide.with(context!!).load(groupIdThumbnail).into(image)

            // The compare is an exact string match, so any other role value hides the delete menu.
            if (Constant.roleName!="Admin"){
                menu.visibility=View.GONE
            }

            menu.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    var builder =
                        AlertDialog.Builder(context!!)
                    builder.setMessage("Do you want delete this video")
                    builder.setCancelable(true)
                    builder.setPositiveButton("Yes",
                        DialogInterface.OnClickListener { dialogInterface, i ->

                            dialogInterface.cancel()
                            // posit is the index captured when this row was bound; the entry with
                            // this id is looked up again and removed once the server answers.
                            deltevideo(list.getID(),posit)

                        })
                    builder.setNegativeButton("No",
                        DialogInterface.OnClickListener { dialogInterface, i ->

                            dialogInterface.cancel()


                        })

                    var alert: AlertDialog = builder.create()
                    alert.show()
                }
            })

          itemView.setOnClickListener(object : View.OnClickListener {
              override fun onClick(view: View?) {
                  var i = Intent(context, SimpleYoutubePlayer::class.java)
                  // The player reads the group id from the extra under the key videoUrl.
                  i.putExtra("videoUrl", list.getGroupID())
                  context!!.startActivity(i)

              }
          })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        val view = LayoutInflater.from(context).inflate(R.layout.howtouse_lay, parent, false)
        return Viewholder(view)
    }

    override fun getItemCount(): Int {
        return mylist.size
    }

    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        holder.mydata(mylist.get(position),position)
    }

    /**
     * Each call shows a toast, creates a new request queue, and posts with the id appended to the
     * URL and no body. The response text is only logged, and any successful response counts as a
     * deletion.
     */
    private fun deltevideo(id: String?, position: Int) {

        toast("Please Wait")
        val Volley = Volley.newRequestQueue(context)
        val stringRequest = object : StringRequest(
            Request.Method.POST, Constant.deleteHowVideo+ id,
            object : Response.Listener<String> {
                override fun onResponse(response: String) {
                    Log.i("VOLLEY_res", "my responce>>$response")
                    try {
                            toast("Deleted Successfully")
                            // The entry is found by id rather than by position, since rows may
                            // have moved before the reply arrives. If no entry matches, nothing is
                            // removed, but the list is still redrawn.
                            val index = mylist.indexOfFirst { it.getID() == id }
                            if (index >= 0) mylist.removeAt(index)
                            // Rebinding every row refreshes the positions that the delete
                            // listeners captured.
                            notifyDataSetChanged()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.i("VOLLEY_res", "error>>$e")
                    }
                }
            },
            object : Response.ErrorListener {
                // On a network or server error, the failure is only logged, and the list and the
                // user see no change.
                override fun onErrorResponse(e: VolleyError) {
                    Log.i("VOLLEY_res", "eerr2>>$e")
                }
            }
        ) {
        }
        Volley.add(stringRequest)

    }

    private fun toast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
