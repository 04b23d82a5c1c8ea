/*
 * Volley POST request for the organiser's player list; it adds nothing to StringRequest and passes
 * method, url and listeners straight through.
 */
package belnolix.com.nextcricketscoring.organiser.org_fragments

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

open class AllPlayerDetailOrgDataRequest(i: Int, url: String?, listener: Response.Listener<String?>,
                                         errorListener: Response.ErrorListener) : StringRequest(i, url, listener, errorListener)
