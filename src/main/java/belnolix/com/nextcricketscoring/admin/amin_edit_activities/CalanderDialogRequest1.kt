/*
 * Plain Volley StringRequest built from method, url1 and the two callbacks, with no extra headers,
 * body or parameters of its own.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class CalanderDialogRequest1(private val click: CalendarDateListener,url: String, method: Int, url1: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, url1, listener, errorListener) {
}
