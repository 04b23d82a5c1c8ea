/*
 * Singleton Volley error callback that silently ignores every failed request, taking no action.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import com.android.volley.Response
import com.android.volley.VolleyError

internal object DemoDataErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {}
}
