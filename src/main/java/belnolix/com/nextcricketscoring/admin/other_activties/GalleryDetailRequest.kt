/*
 * Wraps a Volley StringRequest for the gallery detail screen, passing method, URL and both
 * listeners straight through to StringRequest and overriding nothing.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class GalleryDetailRequest(
    private val details: GalleryImagesDetails,
    private val requestUrl: String,
    method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) :
    StringRequest(method, url, listener, errorListener) {

}
