/*
 * Volley response listener that discards the response body it receives.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response

internal object AddScorePointwheelResponseListener : Response.Listener<String> {
  override  fun onResponse(response:String) {}
}
