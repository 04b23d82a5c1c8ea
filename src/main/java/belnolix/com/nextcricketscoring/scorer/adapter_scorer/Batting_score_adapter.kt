/*
 * Binds each batting scorecard entry from a list of Sb_model into a row inflated from
 * battinglist_adapter, showing the batter's name, runs, balls, fours, sixes, strike rate and
 * dismissal. onBindViewHolder takes the entry at each position and passes it to the holder's
 * mydata, which looks up the row's TextViews and fills them. The strike rate is worked out from
 * the run string and the ball count by calculate_str. The dismissal text and its colour are chosen
 * from wicketStatus and fielderWicketName.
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

/**
 * Rows are read straight from mylist by position and size, so a change to the list only shows once
 * the adapter is notified.
 */
class Batting_score_adapter(val context: FragmentActivity, val mylist:ArrayList<Sb_model>): RecyclerView.Adapter<Batting_score_adapter.Viewholder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
       var view= LayoutInflater.from(context).inflate(R.layout.battinglist_adapter,parent,false)
         return Viewholder(view)
    }

    override fun getItemCount(): Int {
       return mylist.size
    }


    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        // The position comes from RecyclerView and stays below getItemCount, which is the same
        // list's size.
        var sb_model=mylist.get(position)
        Log.d("running","in bind holder $position")
        holder.mydata(sb_model,position)
    }
    // Runs conceded per over
    private  fun acconomy(balls:Int,run:String):String
    {
             var ac=0
        ac=run.toInt()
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
        // Both strings are parsed as floats, so a non-numeric value throws NumberFormatException.
        // For example, 25 runs off 20 balls gives 25/20*100 = 125.0, while 0 runs off 0 balls
        // gives NaN, which is shown as 0.00.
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
        var left= bawl_count%6
        var over= (bawl_count-left)/6
        return "$over.$left"

    }
    inner class Viewholder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun mydata(list: Sb_model?, posit:Int)
       {
           val p_name=itemView.findViewById<TextView>(R.id.player_name)
           val wicketby=itemView.findViewById<TextView>(R.id.wicketby)
           val runs=itemView.findViewById<TextView>(R.id.runs)
           val balls=itemView.findViewById<TextView>(R.id.balls)
           val fours=itemView.findViewById<TextView>(R.id.fours)
           val sixes=itemView.findViewById<TextView>(R.id.sixes)
           val strike_rate=itemView.findViewById<TextView>(R.id.strikerate)
           p_name.text=list!!.battingPlayerName
           runs.text=list.run
           fours.text=list.total4
           sixes.text=list.total6
           balls.text=list.totalBowl.toString()
           // The ball count is turned into a string here and parsed back to a float inside
           // calculate_str.
           var str=calculate_str(list.run,list.totalBowl.toString())
            strike_rate.text=str
           wicketby.text=list.bolwerWicketName
           // A wicketStatus of "0" means not out and "RTH" means retired hurt; any other value is
           // treated as a dismissal and drawn in red.
           if(list.wicketStatus.equals("0"))
           {
               wicketby.text="not out"
               wicketby.setTextColor(context.resources.getColor(R.color.green))
           }
           else if(list.wicketStatus.equals("RTH"))
           {
               wicketby.setTextColor(context.resources.getColor(R.color.blue))
               wicketby.text="Retire hurt"
           }
           else {
               wicketby.setTextColor(context.resources.getColor(R.color.red))
               // A fielderWicketName of "0" stands for no fielder, so only the bowler is credited,
               // as "b " followed by the bowler's name.
               if(list.fielderWicketName.equals("0")) {
                   wicketby.text = "b ${list.bolwerWicketName}"
               }
               else{
                   // Run-outs name only the fielder after the status; every other dismissal
                   // involving a fielder shows the status, the fielder, then "b" and the bowler.
                   if(list.wicketStatus=="runout")
                   {
                       wicketby.text = "${list.wicketStatus} ${list.fielderWicketName}"
                   }
                   else {
                       wicketby.text = "${list.wicketStatus} ${list.fielderWicketName} b ${list.bolwerWicketName}"
                   }
                }
           }

       }
    }
}
