/*
 * Shows the balls of an over as a row of small chips, with one this_over_layout item for each
 * Mini_model in mylist. onBindViewHolder passes each entry to Viewholder.mydata. mydata writes
 * ballActivity as the label, then picks a background drawable and text colour from ballType:
 * boundary, extra, wicket or plain circle. Extras are split again by the text left once the first
 * character is removed. All styling is applied only on Lollipop and later.
 */
package belnolix.com.nextcricketscoring.scorer.adapter_scorer

import android.content.Context
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Mini_model

class This_over_adapter(
    val context: Context,
    val mylist: ArrayList<Mini_model>,
) : RecyclerView.Adapter<This_over_adapter.Viewholder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        return Viewholder(
            LayoutInflater.from(context).inflate(R.layout.this_over_layout, parent, false)
        )
    }


    override fun getItemCount(): Int {

        return mylist.size
    }

    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        var data = mylist[position]
        Log.d("running", "in bind holder" + " " + position)
        holder.mydata(data, position)


    }

    inner class Viewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both views are looked up again at the start of every mydata call, so they are set before
         * any branch uses them.
         */
        lateinit var mainlay: LinearLayout
        lateinit var score_type: TextView
        fun mydata(list: Mini_model?, posit: Int) {
            mainlay = itemView.findViewById<View>(com.belnolix.nextcricketscoring.R.id.mainlay) as LinearLayout
            score_type = itemView.findViewById<View>(R.id.score_type) as TextView

            score_type.text = list!!.ballActivity
            // On Lollipop and later, every branch sets both background and text colour, so a
            // recycled view does not keep the previous ball's look.
            if (list.ballType == "BU") {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    mainlay.background = context.resources.getDrawable(R.drawable.boundry, null)
                    score_type.setTextColor(context.resources.getColor(R.color.white))
                }
            } else if (list.ballType == "Ex") {
                // strip the leading character to get the kind of extra
                val firstchar = list.ballActivity[0]
                // replace removes every occurrence of the first character, not just the leading
                // one: "1lb" gives "lb" and "4b" gives "b", which take extra_back with blue text,
                // while "2wd" gives "wd" and falls to extra_wd_back. ballActivity needs at least
                // one character, since index 0 is read above.
                val secondstr = list.ballActivity.replace(firstchar.toString(), "")
                if (secondstr.equals("lb", ignoreCase = true)|| secondstr.equals("b", ignoreCase = true)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        mainlay.background = context.resources.getDrawable(R.drawable.extra_back, null)
                        score_type.setTextColor(context.resources.getColor(R.color.blue))
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mainlay.background = context.resources.getDrawable(R.drawable.extra_wd_back, null)
                        score_type.setTextColor(context.resources.getColor(R.color.white))
                    }

                }
            }
            else if (list.ballType == "WK") {
                // For a wicket, the label already set from ballActivity is replaced by "W".
                score_type.text="W"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    mainlay.background = context.resources.getDrawable(R.drawable.wicket_back, null)
                    score_type.setTextColor(context.resources.getColor(R.color.white))
                }
            }



            else {
                // Any ballType other than BU, Ex or WK ends here and gets the circle drawable with
                // black text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    mainlay.background = context.resources.getDrawable(R.drawable.circle, null)
                    score_type.setTextColor(context.resources.getColor(R.color.black))
                }
            }

        }

    }

}
