/*
 * Error listener that only logs the Volley error under VOLLEY_res at info level, with nothing
 * shown to the user.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import android.util.Log
import com.android.volley.Response
import com.android.volley.VolleyError

internal object MatchDetailsActivityManMatchPlayerStringRequest3 : Response.ErrorListener {
    override fun onErrorResponse(e: VolleyError) {
        Log.i("VOLLEY_res", "my responce>>" + e)
    }
}
