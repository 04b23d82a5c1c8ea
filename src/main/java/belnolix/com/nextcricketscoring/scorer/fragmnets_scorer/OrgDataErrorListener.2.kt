package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.util.Log
import com.android.volley.Response
import com.android.volley.VolleyError

/**
 * A single shared instance serves every request; a failed call is only logged, so the caller gets
 * no error callback and any loading state stays as it was.
 */
internal object OrgDataErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        Log.i("VOLLEY_res", "eerr2>>" + error);

    }
}
