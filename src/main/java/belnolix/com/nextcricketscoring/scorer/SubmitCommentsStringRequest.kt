/*
 * Volley request that posts a comment and its commentary text for a given ID to url1, with the
 * result going to the supplied listeners.
 */
package belnolix.com.nextcricketscoring.scorer

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class SubmitCommentsStringRequest (private val screen: ScoringScreen, private val id: String, private val comment: String, private val comtry: String,
    private val url: String,
    method: Int,
    url1: String,
    response: Response.Listener<String>,
    errorListener: Response.ErrorListener
    ) : StringRequest(method, url1, response, errorListener) {
        /**
         * The three values are sent exactly as given, and Volley form-encodes them, so an empty
         * string still goes out as an empty field.
         */
        override fun getParams(): MutableMap<String, String> {
            val params = HashMap<String, String>()
            // the POST parameters:
            params["ID"] = id
            params["Comments"] = comment
            params["Commentary"] = comtry
            return params
        }
    }
