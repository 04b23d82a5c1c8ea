/*
 * Supplies a RecyclerView with one row per string in mylist. Each row shows "Over " followed by
 * that string, so "3" becomes "Over 3".
 */
package belnolix.com.nextcricketscoring.scorer.adapter_scorer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import belnolix.com.nextcricketscoring.R

/**
 * The strip of over numbers "1".."n" above the ball list; taps are caught by the host's
 * RecyclerItemClickListener.
 */
class Overs_adapter(
    val context: FragmentActivity,
    val mylist: ArrayList<String>,
) : RecyclerView.Adapter<Overs_adapter.Viewholder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        return Viewholder(
            LayoutInflater.from(context).inflate(R.layout.overs_adapter_lay, parent, false)
        )
    }

    override fun getItemCount(): Int {
        // The count follows mylist directly, so items added to it appear only after the owner
        // notifies the adapter.
        return mylist.size
    }

    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        // The TextView is looked up on every bind, because the holder caches no views.
        holder.itemView.findViewById<TextView>(R.id.over_num).text = "Over " + mylist[position]
    }

    inner class Viewholder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
