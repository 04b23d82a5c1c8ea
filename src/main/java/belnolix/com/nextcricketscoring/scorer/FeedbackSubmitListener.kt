/*
 * Validates a four-field feedback form and posts its contents as JSON with Volley, reporting the
 * outcome by toast. onClick rejects the form if any field is empty or the screen's isEmailValid
 * refuses the email, and otherwise hands the same views to the companion send. send shows the
 * progress view, builds and queues one POST request, and returns before it completes; the response
 * listener parses the reply and the error listener handles network failures. The progress view is
 * hidden on the parsed, unparsable, network-error and JSON-build paths, while the dialog is
 * dismissed only once a reply with a Result field is read.
 */
package belnolix.com.nextcricketscoring.scorer

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyLog
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import java.io.UnsupportedEncodingException

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.organiser.constant_organiser.Constant_org

internal class FeedbackSubmitListener(private val scoringScreen: ScoringScreen, private val name: TextView, private val feed: TextView, private val phone: TextView, private val email: TextView, private val progress: RelativeLayout, private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View) {
        // The check is for exactly empty text, so a field holding only spaces passes it.
        if (name.text.toString() == "" || feed.text.toString() == "" || phone.text.toString() == "" || email.text.toString() == "") {
            Toast.makeText(scoringScreen, "All fields Compulsory\nPlease enter all fields", Toast.LENGTH_SHORT).show()
        } else if (!scoringScreen.isEmailValid(email.text.toString())) {
            // The error is shown on the email field itself and the dialog stays open for
            // correction.
            email.error = "invalid email"
        } else {
            send(scoringScreen, name, feed, phone, email, progress, dialog)
        }

    }

    companion object {
        /** Sends the report to Constant_org.addBug; Offline_Scoring's report form sends its own through it too. */
        fun send(scoringScreen: Context, name: TextView, feed: TextView, phone: TextView, email: TextView, progress: RelativeLayout, dialog: Dialog) {
            val url = Constant_org.addBug
            // Shown before the JSON is built so that the catch at the end can hide it again.
            progress.visibility = View.VISIBLE

            try {
                // A new queue is made for each submission.
                val queue = Volley.newRequestQueue(scoringScreen)
                val jsonBody = JSONObject()
                // Key names are case-sensitive as written; the Message key takes the text of the
                // feed field.
                jsonBody.put("Name", name.text.toString())
                jsonBody.put("Email", email.text.toString())
                jsonBody.put("Phone", phone.text.toString())
                jsonBody.put("Message", feed.text.toString())
                // Serialized once here and captured by getBody below.
                val requestBody = jsonBody.toString()

                // StringRequest would otherwise send form parameters, so the subclass overrides
                // the content type and body to send the raw JSON.
                val stringRequest = object : StringRequest(Request.Method.POST, url, Response.Listener { response ->
                    try {
                        val jsonObject = JSONObject(response)
                        // getString throws JSONException when Result is missing, which lands in
                        // the catch below and leaves the dialog open.
                        val RES = jsonObject.getString("Result")

                        // Matched case-insensitively, so "SUCCESS" also counts; any other value is
                        // shown as the toast text itself.
                        if (RES.equals("Success", ignoreCase = true)) {
                            Toast.makeText(scoringScreen, "feedback submitted", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(scoringScreen, RES, Toast.LENGTH_SHORT).show()
                        }

                        // Runs for both success and non-success results once Result has been read.
                        dialog.dismiss()
                        progress.visibility = View.GONE
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Log.d("DLSMethod_responce", "error>> 1 $e")
                        Toast.makeText(scoringScreen, "An error occurred. Please Try again", Toast.LENGTH_SHORT).show()
                        progress.visibility = View.GONE
                    }

                    // Logged after either branch, including after a parse failure.
                    Log.i("VOLLEY", response)
                }, Response.ErrorListener { error ->
                    Log.e("VOLLEY", error.toString())
                    Log.d("DLSMethod_responce", "error>> 2 $error")
                    // On a network or HTTP error the dialog stays open, so the user can send
                    // again.
                    progress.visibility = View.GONE
                    Toast.makeText(scoringScreen, "An error occurred. Please Try again", Toast.LENGTH_SHORT).show()
                }) {

                    override fun getBodyContentType(): String {
                        return "application/json; charset=utf-8"
                    }

                    @Throws(AuthFailureError::class)
                    override fun getBody(): ByteArray? {
                        try {
                            // Returns the UTF-8 bytes of the JSON string built above.
                            return requestBody.toByteArray(charset("utf-8"))
                        } catch (uee: UnsupportedEncodingException) {
                            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8")
                            return null
                        }

                    }
                }
                // Volley runs the request off the main thread and delivers both listeners back on
                // it.
                queue.add(stringRequest)

            } catch (e: JSONException) {
                // Catches failures from building the JSON body before any request is queued.
                Log.d("DLSMethod_responce", "error>>3 $e")
                Toast.makeText(scoringScreen, "An error occurred. Please Try again", Toast.LENGTH_SHORT).show()
                progress.visibility = View.GONE
                e.printStackTrace()
            }
        }

    }

}
