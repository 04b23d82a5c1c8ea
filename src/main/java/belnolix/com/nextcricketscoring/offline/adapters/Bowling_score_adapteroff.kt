/*
 * Binds Sb_model bowling records to scorecard rows, one row per bowler. Each row shows the
 * bowler's name, looked up by id through dbHelper for matid, along with maidens, runs, wickets and
 * summed extras. Overs and economy are both derived from totalBowl, by getovers and acconomy.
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
import belnolix.com.nextcricketscoring.offline.Database
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Sb_model

class Bowling_score_adapteroff(val context:FragmentActivity, val mylist: ArrayList<Sb_model>, val dbHelper : Database, val matid:String) : RecyclerView.Adapter<Bowling_score_adapteroff.Viewholder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        val v = LayoutInflater.from(context).inflate(R.layout.bowler_sc_adapter,parent,false)
        return Viewholder(v)
    }

    override fun getItemCount(): Int {
        return mylist.size
    }

    override fun onBindViewHolder(holder: Viewholder, position: Int) {

        val  list:Sb_model = mylist[position]
        Log.d("running","in bind holder $position")
        holder.mydata(list , position)

    }


    inner class  Viewholder(itemView: View) : RecyclerView.ViewHolder(itemView){



        fun mydata(list: Sb_model?, posit: Int) {
            val pname: TextView = itemView.findViewById<TextView>(R.id.player_name)
            val over = itemView.findViewById<TextView>(R.id.overs)
            val median = itemView.findViewById<TextView>(R.id.median)
            val runs = itemView.findViewById<TextView>(R.id.runs)
            val wicket = itemView.findViewById<TextView>(com.belnolix.nextcricketscoring.R.id.wicket)
            val extra = itemView.findViewById<TextView>(R.id.extras)
            val accno = itemView.findViewById<TextView>(R.id.strate)

            // bowlerName holds an id here. getplayer resolves it, and the name is left blank when
            // the query returns no row.
            pname.text = getplayer(list!!.bowlerName)
            val over_count = getovers(list.totalBowl)
            over.text = over_count
            median.text = list.madenOver
            runs.text = list.run
            wicket.text = list.wicket
            // Extras add leg byes, byes, no-balls and wides, each stored as text; for example,
            // "1", "0", "2" and "3" give 6. Any non-numeric value throws NumberFormatException.
            val extrs = list.LBRun.toInt() + list.BRun.toInt() + list.NBRun.toInt() + list.WDRun.toInt()
            extra.text = extrs.toString()
            val accn = acconomy(list.totalBowl, list.run)
            accno.text = accn


        }

    }

    private fun calculate_str(runs: String?, balls: String?): String {
        val run: Float = runs!!.toFloat()
        val ball: Float = balls!!.toFloat()
        val am = run / ball
        val str_rate = am * 100
        val results =String.format("%.1f", str_rate).toString()
        if(results.equals("NaN",true)){
            return "0.00"
        }
        else{
            return results
        }
    }

    /**
     * Runs per over, with overs taken as balls / 6.0. For example, 24 balls and 30 runs gives 30 /
     * 4.0 = "7.5". Zero runs over zero balls is NaN and becomes "0.00".
     */
    private fun acconomy(ballsl: Int, runs: String): String {
        val run: Int = runs.toInt()
        val balls = ballsl
        val ball = balls.toDouble()
        val over = ball / 6.0
        val acco = run.toFloat() / over.toFloat()
        val results =	String.format("%.1f", acco)
        if(results.equals("NaN",true)){
            return  "0.00"
        }
        else{
            return results
        }
    }

    /**
     * Whole overs go before the dot and spare balls after it, so 15 balls gives "2.3".
     */
    private fun getovers(bawl: Int): String {
        val mod = bawl % 6
        val int = (bawl - mod)
        val over = int / 6
        return over.toString()+"."+mod.toString()
    }

    /**
     * Keeps the player_name from the last matching cursor row, or an empty string if no row
     * matches.
     */
    private fun getplayer(bowlerName: String): String {
        var player_name: String =""

        val temp = dbHelper.playersnamebyid(matid, bowlerName)
        while (temp.moveToNext()){
           player_name =  temp.getString(temp.getColumnIndex("player_name"))

        }
        return player_name

    }
}
