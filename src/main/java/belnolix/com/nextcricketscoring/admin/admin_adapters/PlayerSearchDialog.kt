/*
 * Shows players in a dialog list, one Model_class_one per row. Each row has a circular profile
 * image loaded with Glide, the user name with the phone in brackets, and team1 as the team name.
 */
package belnolix.com.nextcricketscoring.admin.admin_adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

class PlayerSearchDialog(val context: FragmentActivity?, val mylist: ArrayList<Model_class_one>): RecyclerView.Adapter<PlayerSearchDialog.Viewholder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        val li= LayoutInflater.from(context).inflate(R.layout.player_searchdialog_adapter, parent, false)
        return Viewholder(li)
    }

    override fun getItemCount(): Int {
        return mylist.size
    }


    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        val l=mylist[position]
        holder.mydata(l)
    }

   inner class Viewholder(itemView: View): RecyclerView.ViewHolder(itemView)
    {
       private lateinit var profileImage: ImageView
        private lateinit var playerName: TextView
        private lateinit var teamName: TextView
        fun mydata(list: Model_class_one?)
        {
            // The views are looked up again on every bind and kept in this holder's own fields.
            profileImage = itemView.findViewById(R.id.profile_image)
            playerName = itemView.findViewById(R.id.player_name)
            teamName = itemView.findViewById(R.id.teamname)
            // Both context and the item must be non-null; the image is cropped to a circle.
            Glide.with(context!!).load(list!!.image).apply(RequestOptions().circleCrop()).into(profileImage)
            // A phone of 0 or empty adds no suffix; otherwise userName A with phone 123 shows as A
            // (123).
            val phone: String = if(list.phone=="0" || list.phone==""){
                ""
            }else{
                "(${list.phone})"
            }
            playerName.text = "${list.userName} $phone"
            teamName.text = list.team1
        }
    }

}
