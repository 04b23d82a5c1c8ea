/*
 * Shows a tournament's matches as a list, one row per match, with both teams' images and names and
 * the match type as status text. The adapter only hands each row's model to the view holder, which
 * fills the views and attaches click handlers on every bind. Tapping a row opens the match details
 * screen with the match id and tournament id. The edit icon appears only for matches whose type is
 * "Upcoming" and opens the match group editor in update mode. Both launches first set the shared
 * refresh flag in Constant to "no".
 */
package belnolix.com.nextcricketscoring.admin.admin_adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.amin_edit_activities.AddMatchGroups
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.admin.other_activties.MatchDetailsActivity

/**
 * The tourId given here is passed on to both screens launched from a row. The context must be
 * non-null by the time rows are bound, since binding dereferences it with !!.
 */
class MatchesByTidAdp(
    val context: FragmentActivity?,
    val mylist: ArrayList<Model_class_one>,
    val tourId: String
) :
    RecyclerView.Adapter<MatchesByTidAdp.Viewholder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.matchesby_tid_adap, parent, false)
        return Viewholder(view)

    }

    override fun getItemCount(): Int {
        return mylist.size

    }


    override fun onBindViewHolder(holder: Viewholder, pos: Int) {
        holder.mydata(mylist[pos])
    }



    inner class Viewholder(itemview: View) : RecyclerView.ViewHolder(itemview) {

        private lateinit var team1Image: ImageView
        private lateinit var team1Name: TextView
        private lateinit var team2Image: ImageView
        private lateinit var team2Name: TextView
        private lateinit var editmenu: ImageView
        lateinit var status: TextView


        /**
         * Views are looked up and listeners set on every bind, so a recycled row's handlers always
         * refer to the match it currently shows.
         */
        fun mydata(list: Model_class_one?) {

            editmenu=itemView.findViewById(R.id.editmenu)
            team1Image=itemView.findViewById(R.id.team1_image)
            status=itemView.findViewById(R.id.status)
            team1Name=itemView.findViewById(R.id.team1_name)
            team2Name=itemView.findViewById(R.id.team2_name)
            team2Image=itemView.findViewById(R.id.team2_image)

            Glide.with(context!!).load(list!!.getTeam1image()).into(team1Image)
            Glide.with((context)).load(list.getTeam2image()).into(team2Image)
            team1Name.text = list.getTeam1()
            team2Name.text = list.getTeam2()
            status.text = list.getMatchType()
            itemView.setOnClickListener {
                    Constant.setRefresh("no")

                val intent = Intent(context, MatchDetailsActivity::class.java)
                intent.putExtra("updateId", list.getID())
                intent.putExtra("tourid", tourId)
                context.startActivity(intent)
            }
            // Visibility is set in both branches because rows are recycled, so an icon shown for
            // an earlier item would otherwise stay visible. The string must match exactly, and any
            // other value hides the icon.
            if (list.getMatchType() == "Upcoming")
            {

                editmenu.visibility = View.VISIBLE

                editmenu.setOnClickListener {
                    Constant.setRefresh("no")
                    var intent = Intent(context, AddMatchGroups::class.java)
                    intent.putExtra("updateId", list.getID())
                    // The values "update" and "tourlay" tell the editor to edit the existing match
                    // identified by updateId.
                    intent.putExtra("workingType", "update")
                    intent.putExtra("screentype", "tourlay")
                    intent.putExtra("tourid", tourId)
                    context.startActivity(intent)
                }

            }
            else{
                editmenu.visibility = View.GONE
            }
        }
    }
}
