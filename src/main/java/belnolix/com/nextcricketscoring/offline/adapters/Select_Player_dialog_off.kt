/*
 * Shows each TeamPlayer in mylist as a row in a player-selection list and sets only the player
 * name; no click handling is attached to these rows.
 */
package belnolix.com.nextcricketscoring.offline.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.offline.apis.TeamPlayer

/**
 * mylist is read by index on every bind, so its size must match what the adapter was last notified
 * of.
 */
class Select_Player_dialog_off(val context : FragmentActivity, val mylist: ArrayList<TeamPlayer>) : RecyclerView.Adapter<Select_Player_dialog_off.Viewholder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        val v = LayoutInflater.from(context).inflate(R.layout.select_player_dialog,parent,false)
        return Viewholder(v)

    }

    override fun getItemCount(): Int {
        return mylist.size

    }

    override fun onBindViewHolder(holder: Viewholder, position: Int)
    {
        val  list:TeamPlayer = mylist[position]
        Log.d("running", "in bind holder $position")
        holder.mydata(list , position)
    }

    inner class Viewholder(itemView: View) : RecyclerView.ViewHolder(itemView){

        fun mydata(list: TeamPlayer?, posit: Int)
        {
            // A missing name view is skipped by the ?. call, while a null entry throws at the
            // non-null assertion.
            itemView.findViewById<TextView>(R.id.player_name_selct_player_dialog)?.setText(list!!.playerName)

        }
    }
}
