/*
 * Binds each bowling scorecard entry from a list of Sb_model into a row inflated from
 * bowler_sc_adapter, showing the bowler's name, overs, maidens, runs, wickets, extras and economy.
 * onBindViewHolder passes the entry at each position to the holder's mydata, which fills the row's
 * TextViews. Overs come from the ball count through getovers. Economy comes from acconomy, which
 * divides runs by balls over six.
 */
package belnolix.com.nextcricketscoring.scorer.adapter_scorer

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Sb_model

class Bowling_score_adapter(val context: FragmentActivity, val mylist:ArrayList<Sb_model>): RecyclerView.Adapter<Bowling_score_adapter.Viewholder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        var view= LayoutInflater.from(context).inflate(R.layout.bowler_sc_adapter,parent,false)
        return Viewholder(view)
    }

    override fun getItemCount(): Int {
        return mylist.size
    }


    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        var sb_model=mylist.get(position)
        Log.d("running","in bind holder $position")
        holder.mydata(sb_model,position)
    }
    // Runs conceded per over
    private  fun acconomy(balls:Int,run:String):String
    {
        var ac=0
        ac=run.toInt()
        // Balls are first turned into overs as a fraction. For example, 30 runs off 27 balls gives
        // 30/(27/6) = 30/4.5 = 6.7. Zero runs off zero balls gives NaN, which is shown as 0.00.
        var acc=ac.toFloat()/(balls.toDouble()/6).toFloat()
        var output=String.format("%.1f",acc)
        if(output.equals("NaN",ignoreCase = true))
        {
            output="0.00"
        }
        return output

    }
    // Strike rate: runs per 100 balls
    private fun calculate_str(run:String?,balls:String?):String
    {
        var str=0f
        str=run!!.toFloat()/balls!!.toFloat()*100
        var ans=String.format("%.1f",str)
        if(ans.equals("NaN",ignoreCase = true))
        {
            ans="0.00"
        }
        return ans
    }
    private fun getovers(bawl:Int):String
    {
        var bawl_count=bawl
        // Splits balls into completed overs and leftover balls. For example, 27 balls gives 4
        // overs and 3 balls, shown as "4.3"; the digit after the dot counts balls from 0 to 5 and
        // is not a decimal fraction.
        var left= bawl_count%6
        var over= (bawl_count-left)/6
        return "$over.$left"

    }
    inner class Viewholder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun mydata(list: Sb_model?, posit:Int)
        {

            val p_name=itemView.findViewById<TextView>(R.id.player_name)
            val overs=itemView.findViewById<TextView>(R.id.overs)
            val median=itemView.findViewById<TextView>(R.id.median)
            val runs=itemView.findViewById<TextView>(R.id.runs)
            val wicket=itemView.findViewById<TextView>(com.belnolix.nextcricketscoring.R.id.wicket)
            val extras=itemView.findViewById<TextView>(R.id.extras)
            val strate=itemView.findViewById<TextView>(R.id.strate)
            p_name.text=list!!.bowlerName

            var ov=getovers(list.totalBowl)
            overs.text=ov
            median.text=list.madenOver
            runs.text=list.run
            wicket.text=list.wicket
            // The LBRun, BRun, NBRun and WDRun strings are each parsed to Int and summed, so a
            // non-numeric value throws NumberFormatException.
            var ext=list.LBRun.toInt()+list.BRun.toInt()+list.NBRun.toInt()+list.WDRun.toInt()
            extras.text=ext.toString()
            // The strate view gets the economy from acconomy, not a strike rate.
            var str= acconomy(list.totalBowl,list.run)
            strate.text=str

        }
    }
}
