/*
 * Shows one row per Mini_model entry and lets the user edit each entry's comment and manual
 * commentary over HTTP with Volley. Binding builds each row's over heading, ball label, activity
 * badge and auto commentary from the model's fields. Tapping a row's edit icon opens a dialog that
 * loads the current values with a GET keyed by ActivityID. Submitting POSTs them, writes them into
 * that row's TextViews, and then calls the Refreshapi callback. onclick must register that
 * callback before any save succeeds.
 */
package belnolix.com.nextcricketscoring.scorer.adapter_scorer

import android.app.Dialog
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import org.json.JSONException
import org.json.JSONObject
import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Mini_model
import belnolix.com.nextcricketscoring.scorer.fragmnets_scorer.Refresh

/**
 * mylist supplies the rows. teamnum and view are not used in binding; they are only passed to
 * Refreshapi.onevent after a save, and view must be non-null by then because it is unwrapped with
 * !!.
 */
class Edit_CC_Adapter(val context: FragmentActivity, val mylist: ArrayList<Mini_model>, val teamnum:String,val view: View?) : RecyclerView.Adapter<Edit_CC_Adapter.Viewholder>() {

    lateinit var ml : Refresh
    /**
     * Set only through onclick; being lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var refreshapi : Refreshapi
    interface Refreshapi{
        /**
         * Receives the adapter's constructor view and teamnum once a save response arrives.
         */
        fun onevent(view:View,value:String)
    }

    /**
     * The two TextViews and posit belong to the tapped row and are handed on to submit_comments,
     * so that row can be updated after the save.
     */
    internal fun addcomment(activityID: String, commentry_manual: TextView, comments: TextView,posit: Int) {

        Log.i("VOLLEY_res","my id>>"+activityID)

        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Touches outside the dialog do not close it, so the discard and submit buttons are the
        // intended ways out.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.add_comment_dialog_lay)
        val comment = dialog.findViewById<EditText>(R.id.comment) as EditText
        val commentry = dialog.findViewById<EditText>(R.id.commentry) as EditText
        val discard = dialog.findViewById<Button>(R.id.discart) as Button
        val submit = dialog.findViewById<Button>(com.belnolix.nextcricketscoring.R.id.submit) as Button
        val commntrylay = dialog.findViewById<LinearLayout>(R.id.comntrylay) as LinearLayout
        val processlay = dialog.findViewById<RelativeLayout>(R.id.processlay) as RelativeLayout

        // The progress overlay stays up until the GET finishes and is hidden on success, on a
        // parse error and on a network error alike.
        processlay.visibility = View.VISIBLE
        val queue = Volley.newRequestQueue(context)
        // ActivityID is appended with no separator, so Constant_sc.editCCDetail must already end
        // where the ID belongs.
        val url = Constant_sc.editCCDetail+activityID

        val request = object : StringRequest(Request.Method.GET, url,
                Response.Listener<String> {

                    Log.i("VOLLEY_res", "my responce>>"+it)

                    try{
                     val  jsAllData = JSONObject(it)

                        // getString throws JSONException if either key is missing; the catch then
                        // only hides the overlay and leaves both fields empty.
                        var comm = jsAllData.getString("Comments")
                         var comty = jsAllData.getString("Commentary")

                        // "0" from the server means no text
                        if(comm == "0"){
                            comm =""
                        }

                        if(comty == "0"){
                            comty = ""
                        }

                        comment.setText(comm)
                        commentry.setText(comty)

                        processlay.visibility= View.GONE


                    }
                    catch(e:JSONException){
                        e.printStackTrace()
                        processlay.visibility= View.GONE

                    }

                },Response.ErrorListener {
            processlay.visibility= View.GONE

        }){


        }
        // The request runs asynchronously while the dialog is shown below, so the fields may fill
        // in after the dialog appears.
        queue.add(request)

        // The manual commentary field is shown only when commetrytype equals "Manual" exactly.
        // When it is hidden, its text is still sent on submit.
        if(Constant_sc.commetrytype.equals("Manual")){
            commntrylay.visibility=View.VISIBLE
        }else{
            commntrylay.visibility=View.GONE
        }

        discard.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
        })
        submit.setOnClickListener(View.OnClickListener {
            // Whatever the fields hold is sent even if the GET has not returned yet. The dialog
            // closes at once without waiting for the POST result.
            submit_comments(comment.text.toString(),commentry.text.toString(),activityID,commentry_manual,comments,posit)
            dialog.dismiss()
        })
        dialog.show()
    }

    /**
     * Sends the ID, comment and commentary as form parameters. Only a success response updates the
     * row's TextViews and fires the callback; an error response does nothing.
     */
    private fun submit_comments(com: String, comtry: String, id: String, commentry_manual: TextView, comments: TextView, posit: Int) {


        val queue = Volley.newRequestQueue(context)
        val url  = Constant_sc.saveCommentsCommentary

        val request = object : StringRequest(Request.Method.POST, url,
                Response.Listener<String> {

                    Log.i("VOLLEY_res", "my responce>>"+it)

                    try{
                            comments.setText(com)
                            commentry_manual.setText(comtry)
                            // Both notifications are raised after the row's TextViews are set
                            // directly, so the new text is visible straight away.
                            notifyDataSetChanged()
                            notifyItemChanged(posit)
                            // The callback runs only after the server answers, and the !! here
                            // throws if the adapter was built with a null view.
                            refreshapi.onevent(view!!,teamnum)


                    }
                    catch(e:JSONException){
                        e.printStackTrace()

                    }

                },Response.ErrorListener {


        }){

            // Empty text is sent as "0"
            override fun getParams(): MutableMap<String, String>? {
                val params = HashMap<String,String>()
                params.put("ID",id)
                // This mirrors the GET path, which turns "0" back into an empty field. An empty
                // comment is therefore stored as "0" and shows as blank the next time the dialog
                // opens.
                if(com.equals("")){
                    params.put("Comments","0")
                }else{
                    params.put("Comments",com)
                }

                if(comtry.equals("")){
                    params.put("Commentary","0")
                }else{
                    params.put("Commentary",comtry)
                }

                return params
            }
        }
        queue.add(request)

    }

    /**
     * Call this before the user can submit; otherwise the success handler reaches an uninitialised
     * refreshapi.
     */
    fun onclick(refreshapi: Refreshapi){
        this.refreshapi=refreshapi
    }

    /**
     * Each holder inflates its own row layout; the views inside are looked up again on every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {

        val view = LayoutInflater.from(context).inflate(R.layout.commentry_edit_adapter, parent, false)
        return Viewholder(view)
    }

    override fun getItemCount(): Int {

        return mylist.size
    }

    override fun onBindViewHolder(holder: Viewholder, position: Int) {

        val mini_model = mylist.get(position)

        Log.d("running","in bind holder "+position)

        // Passing position lets the edit click report back which row to refresh.
        holder.mydata(mini_model,position)
    }

    inner class Viewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each call reads every field of the model and sets text and visibility on every one of
         * the row's views. The only exception is a scoretype that matches no branch, in which case
         * the badge and auto commentary are left as they were.
         */
        fun mydata(list: Mini_model?, posit: Int) {

            val over = itemView.findViewById<TextView>(R.id.over) as TextView
            val ball = itemView.findViewById<TextView>(R.id.ball) as TextView
            val wicktype = itemView.findViewById<RelativeLayout>(R.id.wicktype) as RelativeLayout
            val activity = itemView.findViewById<TextView>(R.id.activity) as TextView
            val commentry_auto = itemView.findViewById<TextView>(R.id.commentry_auto) as TextView
            val commentry_manual = itemView.findViewById<TextView>(R.id.commentry_manual) as TextView
            val overfinish = itemView.findViewById<TextView>(R.id.overfinish) as TextView
            val comments = itemView.findViewById<TextView>(R.id.comments) as TextView
            val editiv = itemView.findViewById<ImageView>(R.id.editiv) as ImageView

            if (list==null){
                throw NullPointerException()
            }

            // The over heading is shown only when overrunning is exactly "yes".
            if (list.overrunning.equals("yes")){
                over.visibility = View.VISIBLE
                over.text = "Over "+list.Overs

            }else{
                over.visibility= View.GONE
            }

            // This text is set on every row, but it is visible only when FinsihOver is
            // "true".
            overfinish.text="End of over "+list.Overs

            comments.text= list.Comment
            commentry_manual.text = list.ManualCommentary

            val manualcomm = list.ManualCommentary


            // Manual commentary is hidden for "0" or "null" in any letter case. The comment check
            // below hides only an exact "0", so a comment of "null" is shown as text.
            if(manualcomm.equals("0",true) ||manualcomm.equals("null",true)){
                commentry_manual.visibility= View.GONE

            }else{
                commentry_manual.visibility= View.VISIBLE

            }

            if (list.Comment =="0"){
                comments.visibility= View.GONE
            }else{
                comments.visibility= View.VISIBLE
            }

            activity.text=list.Activity

            // Only "S", "WK", "BU" and "Ex" are handled. Any other value sets none of the badge
            // background, the text colour or the auto commentary.
            val type = list!!.scoretype
            val bowlername = list.BowlerName
            val batsmanname = list.BatsmanName
            val act = list.Activity

            if (type.equals("S")) {
                wicktype.background = context.resources.getDrawable(R.drawable.circle)
                activity.setTextColor(context.resources.getColor(R.color.black))
                // Only scoring shots get the " runs" suffix: a bowler X, a batsman Y and activity
                // "4" give "X to Y : 4 runs".
                commentry_auto.text = bowlername+" to " + batsmanname + " : " + act + " runs"
            }else if(type.equals("WK")){
                // Below Lollipop, wicket, boundary and extra rows keep whatever background and
                // text colour the recycled view had; only the commentary text is set.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                    wicktype.background = context.resources.getDrawable(R.drawable.wicket_back, null)
                    activity.setTextColor(context.resources.getColor(R.color.white))
                }
                commentry_auto.text = bowlername+" to " + batsmanname + " : " + act

            }else if(type.equals("BU")){
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                    wicktype.background = context.resources.getDrawable(R.drawable.boundry, null)
                    activity.setTextColor(context.resources.getColor(R.color.white))
                }
                commentry_auto.text = bowlername+" to " + batsmanname + " : " + act
            }else if(type.equals("Ex")){
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                    wicktype.background = context.resources.getDrawable(R.drawable.extra_back, null)
                    activity.setTextColor(context.resources.getColor(R.color.blue))
                }
                commentry_auto.text = bowlername+" to " + batsmanname + " : " + act
            }

            if(list.FinsihOver.equals("true")){
                overfinish.visibility= View.VISIBLE
            }else{
                overfinish.visibility= View.GONE
            }
            // The ball label shows TotalOvers, while the headings above use Overs.
            ball.text = list.TotalOvers

             editiv.setOnClickListener(View.OnClickListener  {

                 // The listener captures this binding's model and position, so the dialog works on
                 // the entry that was on screen when it was tapped.
                 addcomment(list.ActivityID,commentry_manual,comments,posit)
                 Log.i("VOLLEY_res","my position>>"+posit)

             })

        }
    }
}
