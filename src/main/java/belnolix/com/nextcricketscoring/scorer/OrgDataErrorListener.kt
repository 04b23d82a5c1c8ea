/*
 * Logs any Volley error, which may be null, under tag "VOLLEY_res" and does nothing more.
 */
package belnolix.com.nextcricketscoring.scorer

import android.util.Log
import com.android.volley.Response
import com.android.volley.VolleyError

internal object OrgDataErrorListener : Response.ErrorListener {
    public override fun onErrorResponse(error: VolleyError?) {
        Log.i("VOLLEY_res", "eerr2>>" + error)
    }
}
