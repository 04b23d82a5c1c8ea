package belnolix.com.nextcricketscoring.offline.activities

import android.app.Dialog
import android.database.Cursor
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener
import belnolix.com.nextcricketscoring.offline.Database
import belnolix.com.nextcricketscoring.offline.adapters.Select_Player_dialog_off
import belnolix.com.nextcricketscoring.offline.apis.TeamPlayer

class Offline_Scoring : AppCompatActivity() {
    lateinit var dbHelper:Database

    var matchid = ""



    fun Showdialogwicketplayer(tag: String, wicketbatsmanId: String, onstrike:String, wicktype:String,runstr:String) {
        // Run outs, obstructing, handled ball and retired hurt need no fielder selection
        if (wicktype=="RO" || wicktype=="OB" || wicktype=="HB" || wicktype=="RetiredHurt"){
            // The last row read wins, so if the toss query returns several rows for this match,
            // the batting team comes from the final one; with no rows the id stays empty.
            var cc: Cursor = dbHelper.tossstatusbyid(matchid)
            var battingid: String = ""
            while (cc.moveToNext()){
                cc.getString(cc.getColumnIndex("match_tag_status"))
                battingid =cc.getString(cc.getColumnIndex("batting_team_id"))
            }
            // Fielder id 0 marks that no fielder was chosen for this dismissal.
            Showdialogbatingwithfielder(battingid, wicketbatsmanId, onstrike, wicktype, 0,runstr)
        }else{
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setContentView(R.layout.tournament_list_lay)
            var tagtext=dialog.findViewById<TextView>(R.id.tagtext)
            tagtext.setText("Select player who did "+tag)


            val progress_bar_new = dialog.findViewById<RelativeLayout>(R.id.process)
            val nolist = dialog.findViewById<LinearLayout>(com.belnolix.nextcricketscoring.R.id.nolist)
            val butten_no = dialog.findViewById<Button>(R.id.butten_no)
            butten_no.visibility=View.GONE
            val butten_yes=dialog.findViewById<Button>(R.id.butten_yes)
            val txt_error=dialog.findViewById<TextView>(R.id.error)
            butten_yes.setText("OK")
            txt_error.setText("No Player added to this team while setting up match")
            val recycle_list = dialog.findViewById<RecyclerView>(R.id.recycle_list)
            recycle_list.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))

            // The player picker lists the bowling side, since the tag names a fielding action such
            // as a catch or stumping.
            var cc: Cursor = dbHelper.tossstatusbyid(matchid)
            var batsmn_id: String = ""
            while (cc.moveToNext()){
                cc.getString(cc.getColumnIndex("match_tag_status"))
                batsmn_id =cc.getString(cc.getColumnIndex("bowling_teamid"))
            }

            var list = ArrayList<TeamPlayer>()

            val res = dbHelper.playerslistbyid(matchid,batsmn_id)
            while (res.moveToNext()){
                // Numeric columns are read as strings and parsed, so a null or non-numeric value
                // here throws and stops the dialog from opening.
                var player1=res.getString(res.getColumnIndex("match_id")).toInt()
                var player2=res.getString(res.getColumnIndex("player_id")).toInt()
                var player3=res.getString(res.getColumnIndex("player_name")) as String
                var player4=res.getString(res.getColumnIndex("player_role")) as String
                var player5=res.getString(res.getColumnIndex("Team_ID")).toInt()
                var player6=res.getString(res.getColumnIndex("team_name")) as String
                list.add(TeamPlayer(player1,player2,player3,player4,player5,player6))
            }

            recycle_list.adapter= Select_Player_dialog_off(this, list)


            recycle_list.addOnItemTouchListener(RecyclerItemClickListener(this, object : RecyclerItemClickListener.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // The chosen fielder comes from the bowling side, but the next dialog needs
                    // the batting side to offer a new batsman, so the toss row is read again.
                    val id = list.get(position).playerID.toString()
                    var name = list.get(position).teamName
                    var pname = list.get(position).playerName
                    var batsmn_id: String = ""
                    var cc: Cursor = dbHelper.tossstatusbyid(matchid)
                    while (cc.moveToNext()){
                        cc.getString(cc.getColumnIndex("match_tag_status"))
                        batsmn_id =cc.getString(cc.getColumnIndex("batting_team_id"))
                    }

                    // The replacement batsman dialog opens before this one is dismissed, so the
                    // two never leave the screen empty between steps.
                    Showdialogbatingwithfielder(batsmn_id, wicketbatsmanId, onstrike, wicktype, id.toInt(),runstr)

                    dialog.dismiss()

                }
            }) )



            // The empty notice is set after the adapter so an empty bowling side shows the error
            // text instead of a blank list.
            if (list.size==0){
                nolist.visibility=View.VISIBLE
            }else{
                nolist.visibility=View.GONE
            }
            dialog.show()

        }


    }
    /**
     * Converts a count of legal balls into overs notation, where the digit after the point is
     * balls in the current over (0 to 5), not a decimal fraction. Example: "14" gives 14 % 6 = 2,
     * (14 - 2) / 6 = 2, so "2.2". Non-numeric input throws NumberFormatException.
     */
    private fun getovers(over: String): CharSequence {
        var check: String =""
        var ballss=0
        ballss = over.toInt()%6
        ballss = over.toInt()-ballss
        ballss/=6
        check=ballss.toString()+"."+over.toInt()%6
        return check
    }
    /**
     * Offers the batting side's players still marked "yet to bat" as the incoming batsman, then
     * records the wicket with the handler matching the current ball type. The same handlers run
     * with player id "0" and empty names when the innings is finished instead.
     */
    fun Showdialogbatingwithfielder(teamid: String, wicketbatsmanId: String, onstrike: String,wicktype: String,fielderid: Int,runs: String){
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.tournament_list_lay)
        var tagtext=dialog.findViewById<TextView>(R.id.tagtext)
        tagtext.setText("Select new batsman")





        val progress_bar_new = dialog.findViewById<RelativeLayout>(R.id.process)
        val nolist = dialog.findViewById<LinearLayout>(com.belnolix.nextcricketscoring.R.id.nolist)
        val butten_no = dialog.findViewById<Button>(R.id.butten_no)
        butten_no.setText("Refresh list")
        val butten_yes=dialog.findViewById<Button>(R.id.butten_yes)
        val txt_error=dialog.findViewById<TextView>(R.id.error)
        butten_yes.setText("Finish Inning")
        txt_error.setText("No new player found.Finish inning or try to refresh")
        val recycle_list = dialog.findViewById<RecyclerView>(R.id.recycle_list)
        recycle_list.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))

        var list = ArrayList<TeamPlayer>()
        val res = dbHelper.playerslistbyid(matchid,teamid)
        while (res.moveToNext()){
            var player1=res.getString(res.getColumnIndex("player_batting_status"))
            // Players already out or at the crease are skipped, so only genuine replacements can
            // be picked.
            if (player1=="yet to bat"){
                var player1=res.getString(res.getColumnIndex("match_id")).toInt()
                var player2=res.getString(res.getColumnIndex("player_id")).toInt()

                var player3=res.getString(res.getColumnIndex("player_name")) as String
                var player4=res.getString(res.getColumnIndex("player_role")) as String
                var player5=res.getString(res.getColumnIndex("Team_ID")).toInt()
                var player6=res.getString(res.getColumnIndex("team_name")) as String
                list.add(TeamPlayer(player1,player2,player3,player4,player5,player6))
            }

        }



        recycle_list.adapter= Select_Player_dialog_off(this, list)

        recycle_list.addOnItemTouchListener(RecyclerItemClickListener(this, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val id = list.get(position).playerID.toString()
                var name = list.get(position).teamName
                var pname = list.get(position).playerName
                // Ball type picks the recorder: no-ball and wide dismissals are scored apart from
                // leg byes and byes, and every other type falls to the plain wicket handler.
                if (getBalltype()=="Nb"){
                    docstwicketnoball(wicketbatsmanId, onstrike, wicktype, teamid, id, pname, name, fielderid.toString(), runs)
                }else if (getBalltype()=="WD"){
                    docstwicketwdball(wicketbatsmanId, onstrike, wicktype, teamid, id, pname, name, fielderid.toString(), runs)
                }else if (getBalltype()=="LB" || getBalltype()=="BYE"){
                    docstwicketlb(wicketbatsmanId, onstrike, wicktype, teamid, id, pname, name, fielderid.toString(), runs)
                }else{
                    docstwicket(wicketbatsmanId, onstrike, wicktype, teamid, id, pname, name, fielderid.toString(), runs)
                }

                dialog.dismiss()
            }
        }) )
        butten_yes.setOnClickListener(View.OnClickListener {

            // Finishing the first innings only closes that innings; finishing any other innings
            // ends the match.
            if (getInngingid()=="1"){
                dbHelper.update_matchstatus(this@Offline_Scoring,matchid,"Inning Finish")
            }else{
                dbHelper.update_matchstatus(this@Offline_Scoring,matchid,"Match Finish")
            }








            // The match status is written before the wicket is recorded, so the wicket handlers
            // see the finished state.
            getoverfinsh("false")
            var com: Cursor = dbHelper.playingplayersbyid(matchid,getInngingid())
            while (com.moveToNext()){
                com.getString(com.getColumnIndex("batsman_strike"))
            }
            if (getBalltype()=="Nb"){
                // Player id "0" with empty names records the wicket with no incoming batsman.
                docstwicketnoball(wicketbatsmanId, onstrike, wicktype, teamid, "0", "", "", fielderid.toString(), runs)
            }else if (getBalltype()=="WD"){
                docstwicketwdball(wicketbatsmanId, onstrike, wicktype,  teamid, "0", "", "", fielderid.toString(), runs)
            }else if (getBalltype()=="LB" || getBalltype()=="BYE"){
                docstwicketlb(wicketbatsmanId, onstrike, wicktype, teamid, "0", "", "", fielderid.toString(), runs)
            }else{
                docstwicket(wicketbatsmanId, onstrike, wicktype, teamid, "0", "", "", fielderid.toString(), runs)
            }
            dialog.dismiss()

        })
        if (list.size==0){
            nolist.visibility=View.VISIBLE
        }else{
            nolist.visibility=View.GONE
        }
        // Refresh hands over to a separate batsman dialog with the same arguments except fielder
        // id, then closes this one.
        butten_no.setOnClickListener(View.OnClickListener {
            Showdialogbating(teamid, wicketbatsmanId, onstrike, wicktype)
            dialog.dismiss()

        })


        dialog.show()
    }


}
