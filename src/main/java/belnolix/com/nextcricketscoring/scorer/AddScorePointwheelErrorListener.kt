/*
 * Volley error listener that discards every failure and gives no feedback or retry.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response
import com.android.volley.VolleyError

internal object AddScorePointwheelErrorListener : Response.ErrorListener {
  override  fun onErrorResponse(e: VolleyError) {

    }
}
