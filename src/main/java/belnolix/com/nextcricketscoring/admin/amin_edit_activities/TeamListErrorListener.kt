/*
 * Singleton Volley error callback that only logs the error under the VOLLEY_res tag, nothing else.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.util.Log
import com.android.volley.Response
import com.android.volley.VolleyError

internal object TeamListErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        Log.i("VOLLEY_res", "error>>$error")
    }
}
