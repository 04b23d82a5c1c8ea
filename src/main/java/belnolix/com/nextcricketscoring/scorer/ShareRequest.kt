/*
 * Volley string request used by ShareClickListener; only url1 sets the address, while the click
 * listener and nullable url are stored privately.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class ShareRequest internal constructor(
        private val clickListener: ShareClickListener, private val url: String?,
        method: Int, url1: String?, listener: Response.Listener<String>, errorListener: Response.ErrorListener
) : StringRequest(method, url1, listener, errorListener)
