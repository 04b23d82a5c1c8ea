/*
 * Binds Sb_model batting records to scorecard rows, one row per batter in mylist order.
 * onBindViewHolder hands each record to Viewholder.mydata, which fills the name, runs, balls,
 * fours, sixes, a strike rate from calculate_str and a coloured dismissal line. Fielder and bowler
 * values in that line are ids, and getplayer turns them into names by querying dbHelper within
 * matid.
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

class Batting_score_adapteroff(val context: FragmentActivity, val mylist: ArrayList<Sb_model>, val dbHelper: Database, val matid:String) : RecyclerView.Adapter<Batting_score_adapteroff.Viewholder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        val v = LayoutInflater.from(context).inflate(R.layout.battinglist_adapter, parent, false)
        return Viewholder(v)
    }

    override fun getItemCount(): Int {
        return mylist.size
    }

    override fun onBindViewHolder(holder: Viewholder, position: Int) {

        val list: Sb_model = mylist[position]
        Log.d("running", "in bind holder $position")
        holder.mydata(list, position)


    }


    inner class Viewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        fun mydata(list: Sb_model?, posit: Int) {
            val bname: TextView = itemView.findViewById<TextView>(R.id.player_name)
            val wicketby = itemView.findViewById<TextView>(R.id.wicketby)
            val runs = itemView.findViewById<TextView>(R.id.runs)
            val balls = itemView.findViewById<TextView>(R.id.balls)
            val fours = itemView.findViewById<TextView>(R.id.fours)
            val sixes = itemView.findViewById<TextView>(R.id.sixes)
            val strikerate = itemView.findViewById<TextView>(R.id.strikerate)

            bname.text = list!!.battingPlayerName
            runs.text = list.run
            fours.text = list.total4
            sixes.text = list.total6
            balls.text = list.totalBowl.toString()
            // totalBowl is passed as text so that both values parse as floats; for example, 25
            // runs off 20 balls gives "125.0".
            val strrate = calculate_str(list.run, list.totalBowl.toString())
            strikerate.text = strrate
            wicketby.text = list.bolwerWicketName

            // Statuses are checked in this order: "Not Out" ignoring case, then "RetiredHurt" only
            // as an exact match, then every other status in red.
            if (list.wicketStatus.equals("Not Out", true)) {

                wicketby.text = "Not Out"
                wicketby.setTextColor(context.resources.getColor(R.color.green))


            } else if (list.wicketStatus.equals("RetiredHurt")) {
                wicketby.setTextColor(context.resources.getColor(R.color.blue))
                wicketby.text = "Retire hurt"
            } else {

                    wicketby.setTextColor(context.resources.getColor(R.color.red))
                    // Red text marks any status other than "Not Out" or "RetiredHurt"; the label text
                    // comes from the branches below.
                    if (list.fielderWicketName.equals("")){

                        wicketby.text = "b " + getplayer(list.bolwerWicketName)
                    }
                    else if (list.wicketStatus.equals("run out")){
                            wicketby.text =
                                    list.wicketStatus + " " + getplayer(list.fielderWicketName)
                    }
                    else if (list.wicketStatus.equals("lbw")){
                        wicketby.text =
                                list.wicketStatus + "  " + getplayer(list.bolwerWicketName)
                    }
                    else if (list.bolwerWicketName.equals("")){
                        wicketby.text =
                                list.wicketStatus + " " + getplayer(list.fielderWicketName) + "  " + getplayer(list.bolwerWicketName)


                    }

                    else  wicketby.text =
                        list.wicketStatus + " " + getplayer(list.fielderWicketName) + " b " + getplayer(list.bolwerWicketName)

                }



        }

    }

    /**
     * Strike rate is runs per ball times 100, to one decimal. Zero runs off zero balls yields NaN,
     * which formats as "NaN" and is returned as "0.00". Non-numeric text throws when parsed.
     */
    private fun calculate_str(runs: String?, balls: String?): String {
        val run: Float = runs!!.toFloat()
        val ball: Float = balls!!.toFloat()
        val am = run / ball
        val str_rate = am * 100
        val results = String.format("%.1f", str_rate).toString()
        if (results.equals("NaN", true)) {
            return "0.00"
        } else {


            return results
        }
    }

    /**
     * Economy is runs per over, with overs taken as balls / 6.0. For example, 30 runs in 20 balls
     * is 30 / 3.333, which gives "9.0". Zero runs in zero balls gives "0.00".
     */
    private fun acconomy(ballsl: Int, runs: String): String {
        val run: Int = runs.toInt()
        val balls = ballsl
        val ball = balls.toDouble()
        val over = ball / 6.0
        val acco = run.toFloat() / over.toFloat()
        val results = String.format("%.1f", acco)
        if (results.equals("NaN", true)) {
            return "0.00"
        } else {
            return results
        }
    }

    /**
     * Writes whole overs before the dot and leftover balls after it, so 20 balls gives "3.2".
     */
    private fun getovers(bawl: Int): String {
        val mod = bawl % 6
        val int = (bawl - mod)
        val over = int / 6
        return over.toString()+"."+mod.toString()
    }

    /**
     * Returns the player_name for an id within matid. If the cursor has several rows the last one
     * wins, and with no rows the result stays an empty string.
     */
    private fun getplayer(id: String): String {
        var player_name =""
        val temp = dbHelper.playersnamebyid(matid,id)
        while ((temp.moveToNext())){
            player_name = temp.getString(temp.getColumnIndex("player_name"))

        }
        return player_name

    }
}
