/*
 * Handles a click by fetching the match's batting and bowling player lists from the server and, on
 * success, moving on to the next step. onClick shows the progress layout, sends a POST to
 * Constant_sc.startFirstInning plus Constant_sc.match_id, and returns at once; Volley later calls
 * either onResponse or onErrorResponse. onResponse refills playingPlayers.list_batting and
 * list_bowling from the JSON reply, then calls Showdialogballing and dismisses the dialog passed
 * in. Both status layouts are read through their Ref holders when the callbacks run.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc

/**
 * process is the loading layout and nolist the empty-state layout; each is reached through its
 * element field, so whatever view the holder contains at callback time is the one shown or hidden.
 */
internal class BallingClickListener(val playingPlayers: SelectPlaying_players, val process: Ref.ObjectRef<RelativeLayout>, val nolist: Ref.ObjectRef<LinearLayout>, val dialog: Dialog ) :View.OnClickListener {


    override fun onClick(v: View?) {
        process.element.setVisibility(View.VISIBLE)
        // A fresh request queue is built on every click, tied to the fragment's activity.
        val requestQueue = Volley.newRequestQueue(playingPlayers.fragmentActivity)
        val url = Constant_sc.startFirstInning + Constant_sc.match_id

        val stringRequest = object : StringRequest(Request.Method.POST, url,
                object : Response.Listener<String> {
                    override fun onResponse(response: String?) {
                        try {
                            // Both lists are emptied before parsing so repeated clicks do not
                            // append duplicates; if parsing fails partway, entries added before
                            // the failure remain in the lists.
                            playingPlayers.list_batting.clear()
                            playingPlayers.list_bowling.clear()
                            // A missing array or key makes getJSONArray or getString throw
                            // JSONException, which is handled by the catch below.
                            val jsonObject = JSONObject(response)
                            //-----------------------save batting player------------------------------
                            val jsonArray = jsonObject.getJSONArray("BattingTeamList")

                            val lenght = jsonArray.length()
                            // An empty BattingTeamList adds nothing and is not treated as an
                            // error.
                            for (i in 0 until lenght) {
                                val jsonObject1 = jsonArray.getJSONObject(i)
                                val pid = jsonObject1.getString("PID")
                                val name = jsonObject1.getString("PlayerName")
                                val style = jsonObject1.getString("PlayerStyle")
                                val image = jsonObject1.getString("Image")
                                val status = jsonObject1.getString("Status")
                                // Values go to the constructor in the order pid, name, image,
                                // style, status, so image precedes style here.
                                playingPlayers.list_batting.add(Model_class_one(pid, name,image,style,status))
                            }


                            //-----------------------save Bowling player ------------------------------


                            val jsonArray1 = jsonObject.getJSONArray("BowlingTeamList")

                            val lenght1 = jsonArray1.length()
                            for (i in 0 until lenght1) {
                                val jsonObject2 = jsonArray1.getJSONObject(i)
                                val pid = jsonObject2.getString("PID")
                                val name = jsonObject2.getString("PlayerName")
                                val style = jsonObject2.getString("PlayerStyle")
                                val image = jsonObject2.getString("Image")
                                val status = jsonObject2.getString("Status")
                                playingPlayers.list_bowling.add(Model_class_one(pid, name,image,style,status))
                            }

                            // On success both status layouts are hidden, Showdialogballing runs,
                            // and only then is this dialog closed.
                            process.element.setVisibility(View.GONE)
                            nolist.element.setVisibility(View.GONE)
                            playingPlayers.Showdialogballing()
                            dialog.dismiss()

                        } catch (e: JSONException) {
                            e.printStackTrace()
                            process.element.setVisibility(View.GONE)
                            // A malformed reply hides the progress layout and shows the
                            // empty-state layout, leaving the dialog open.
                            nolist.element.setVisibility(View.VISIBLE)

                        }

                    }
                },
                object : Response.ErrorListener {
                    override fun onErrorResponse(error: VolleyError?) {
                        process.element.setVisibility(View.GONE)
                        // Network and HTTP errors end in the same state as a malformed reply.
                        nolist.element.setVisibility(View.VISIBLE)
                    }
                }) {

        }
        // Timeout value 0 and one retry, with Volley's default backoff multiplier.
        stringRequest.setRetryPolicy(DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        requestQueue.add(stringRequest)

    }
}
