/*
 * Shows a list of players in a RecyclerView, with one select_player_dialog row for each entry of
 * mylist. onCreateViewHolder inflates the row, and onBindViewHolder hands the entry at that
 * position to Viewholder.mydata. mydata fills in a circle-cropped photo through Glide, the user
 * name and the playing role. The adapter reads mylist directly, so the rows follow whatever the
 * list holds when RecyclerView asks.
 */
package belnolix.com.nextcricketscoring.scorer.adapter_scorer

import android.util.Log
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

/**
 * context inflates the rows and is also passed to Glide.with, so image loads are tied to this
 * activity's lifecycle.
 */
class Select_Player_dialog(
    val context: FragmentActivity,
    val mylist: ArrayList<Model_class_one>,
) : RecyclerView.Adapter<Select_Player_dialog.Viewholder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        return Viewholder(
            LayoutInflater.from(context).inflate(R.layout.select_player_dialog, parent, false)
        )
    }


    /** The players ticked in the list: rows here are picked with a tap, none is ticked. */
    fun getcheckedList() = ArrayList<Model_class_one>()

    override fun getItemCount(): Int {

        // The count is read live from mylist, so RecyclerView only sees a changed list after one
        // of the adapter's notify calls.
        return mylist.size
    }

    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        var data = mylist[position]
        Log.d("running", "in bind holder" + " " + position)
        holder.mydata(data, position)


    }

    inner class Viewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * list is forced with !!, so a null entry cannot be bound; posit is not used.
         */
        fun mydata(list: Model_class_one?, posit: Int) {
            // With an empty image the ImageView is cleared, so a recycled row does not
            // show the previous player's photo.
            if (list!!.image !="") {
                val requestOptions = RequestOptions().circleCrop()
                val constrains = itemView.findViewById<ImageView>(R.id.player_image_selct_player_dialog)
                Glide.with(context).load(list.image).apply(requestOptions).into(constrains)
            } else {
                val constrains = itemView.findViewById<ImageView>(R.id.player_image_selct_player_dialog)
                // clear cancels any load still pending for this view, so a late result for a
                // previously bound player cannot land in the cleared image.
                Glide.with(context).clear(constrains)
                constrains.setImageDrawable(null)
            }
            val playername = itemView.findViewById<TextView>(R.id.player_name_selct_player_dialog)
            playername.text = list.userName
            val playerstyle = itemView.findViewById<TextView>(R.id.player_style_selct_player_dialog)
            playerstyle.text = list.playingRole

        }

    }

}
