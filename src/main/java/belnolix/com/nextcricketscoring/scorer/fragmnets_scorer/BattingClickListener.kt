/*
 * Loads the match's batting and bowling player lists when clicked and, on success, continues
 * through playingPlayers.Showdialogebatting. onClick shows the progress layout and sends a GET to
 * Constant_sc.startFirstInning plus Constant_sc.match_id, returning at once; Volley later calls
 * one of the two listeners. onResponse rebuilds list_batting and list_bowling from the
 * BattingTeamList and BowlingTeamList arrays, while any parse or network failure shows the nolist
 * layout. The flow matches BallingClickListener except for the HTTP method and the method called
 * on success.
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
 * Layouts are reached through Ref.ObjectRef holders, so the views toggled are whatever each
 * element holds when the callbacks run.
 */
internal class BattingClickListener(val playingPlayers: SelectPlaying_players, val process: Ref.ObjectRef<RelativeLayout>, val nolist: Ref.ObjectRef<LinearLayout>, val dialog: Dialog ) :View.OnClickListener {


    override fun onClick(v: View?) {
        process.element.setVisibility(View.VISIBLE)
        // Each click builds its own request queue from the fragment's activity.
        val requestQueue = Volley.newRequestQueue(playingPlayers.fragmentActivity)
        val url = Constant_sc.startFirstInning + Constant_sc.match_id

        val stringRequest = object : StringRequest(Request.Method.GET, url,
                object : Response.Listener<String> {
                    override fun onResponse(response: String?) {
                        try {
                            // Clearing first keeps repeated clicks from piling up entries; a
                            // JSONException midway leaves the lists partly refilled.
                            playingPlayers.list_batting.clear()
                            playingPlayers.list_bowling.clear()
                            val jsonObject = JSONObject(response)
                            val jsonArray = jsonObject.getJSONArray("BattingTeamList")

                            val lenght = jsonArray.length()
                            // An empty array adds nothing but is not an error; only a missing
                            // array or key throws.
                            for (i in 0 until lenght) {


                                val jsonObject1 = jsonArray.getJSONObject(i)
                                val pid = jsonObject1.getString("PID")
                                val name = jsonObject1.getString("PlayerName")
                                val style = jsonObject1.getString("PlayerStyle")
                                val image = jsonObject1.getString("Image")
                                val status = jsonObject1.getString("Status")
                                // Constructor order is pid, name, image, style, status.
                                playingPlayers.list_batting.add(Model_class_one(pid, name,image,style,status))


                            }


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

                            // Showdialogebatting runs before this dialog is dismissed; the two
                            // visibility calls after dismiss repeat the ones before it.
                            process.element.setVisibility(View.GONE)
                            nolist.element.setVisibility(View.GONE)
                            playingPlayers.Showdialogebatting()
                            dialog.dismiss()
                            process.element.setVisibility(View.GONE)
                            nolist.element.setVisibility(View.GONE)

                        } catch (e: JSONException) {
                            e.printStackTrace()
                            process.element.setVisibility(View.GONE)
                            // On a bad reply the dialog stays open with the empty-state layout
                            // shown.
                            nolist.element.setVisibility(View.VISIBLE)

                        }

                    }
                },
                object : Response.ErrorListener {
                    override fun onErrorResponse(error: VolleyError?) {
                        process.element.setVisibility(View.GONE)
                        // Transport and HTTP errors end the same way as a bad reply.
                        nolist.element.setVisibility(View.VISIBLE)
                    }
                }) {

        }
        // Timeout value 0 and one retry, backoff multiplier left at Volley's default.
        stringRequest.setRetryPolicy(DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        requestQueue.add(stringRequest)

    }
}
