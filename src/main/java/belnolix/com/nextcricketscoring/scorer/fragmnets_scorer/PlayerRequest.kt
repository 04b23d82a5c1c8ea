/*
 * Supplies the POST body for adding an existing player to a team. PID comes from the constructor,
 * and TeamID is read from the fragment through YesClickListener and PlayerItemClickListener.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class PlayerRequest(private val outer: YesClickListener, private val pid: String, private val endpoint: String, method: Int, url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener) {
                @Throws(AuthFailureError::class)
                override fun getParams(): Map<String, String> {

                    val params = HashMap<String, String>()





                        params.put("PID", pid)
                        // Read when Volley encodes the body, so this is the fragment's teamid at
                        // send time.
                        params.put("TeamID", outer.outer.outer.teamid)



                    return params
                }
            }
