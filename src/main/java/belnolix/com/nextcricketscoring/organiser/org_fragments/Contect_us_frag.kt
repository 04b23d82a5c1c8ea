/*
 * Collects name, email, phone and message, checks them, and posts them with the user's access id
 * to the feedback endpoint, then shows the outcome through the host activity's custom toast. The
 * host is saved in onAttach, before any view is built, and every message and the screen title go
 * through it cast to MainActivityOrganiser.
 */
package belnolix.com.nextcricketscoring.organiser.org_fragments

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.organiser.MainActivityOrganiser
import belnolix.com.nextcricketscoring.organiser.constant_organiser.Constant_org

/**
 * Contact us: the organiser's message goes to the users' feedback (CricketUserFeedback), in the
 * form the man-of-the-match screen's feedback dialog sends it.
 */
class Contect_us_frag : Fragment() {
    /**
     * Set in onAttach; each cast below needs the host to be MainActivityOrganiser or it throws.
     */
    lateinit var fragmentActivity: FragmentActivity
    internal lateinit var name: EditText
    internal lateinit var email: EditText
    internal lateinit var phone: EditText
    internal lateinit var feed: EditText
    internal lateinit var progress: RelativeLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_contect_us, container, false)
        (fragmentActivity as MainActivityOrganiser).settital("Contact Us")
        name = view.findViewById(R.id.name)
        email = view.findViewById(R.id.email)
        phone = view.findViewById(R.id.phone)
        feed = view.findViewById(R.id.feed)
        progress = view.findViewById(R.id.progress)
        // The name starts filled from Constant.userName but stays editable.
        name.setText(Constant.userName)
        view.findViewById<Button>(R.id.submit).setOnClickListener { send() }
        return view
    }

    override fun onAttach(activity: Activity) {
        fragmentActivity = activity as FragmentActivity
        super.onAttach(activity)
    }

    internal fun send() {
        // Each field is trimmed before the empty check, so spaces alone count as empty; this check
        // runs before the email format test.
        if (name.text.toString().trim() == "" || email.text.toString().trim() == "" || phone.text.toString().trim() == "" || feed.text.toString().trim() == "") {
            (fragmentActivity as MainActivityOrganiser).customtoast("All fields Compulsory\nPlease enter all fields")
            return
        }
        // A bad address marks the email field with an error and stops here, with nothing sent and
        // no toast.
        if (!Patterns.EMAIL_ADDRESS.matcher(email.text.toString()).matches()) {
            email.error = "invalid email"
            return
        }
        progress.visibility = View.VISIBLE
        val queue = Volley.newRequestQueue(fragmentActivity)
        val request = object : StringRequest(Request.Method.POST, Constant_org.CricketUserFeedback, Response.Listener<String> { response ->
            Log.i("VOLLEY_res", "my responce>>$response")
            progress.visibility = View.GONE
            try {
                val result = JSONObject(response).getString("Message")
                // Only the exact Message "success add" counts as sent; any other Message text is
                // shown as it is.
                if (result == "success add") {
                    // Only the message box is cleared, so name, email and phone stay filled for
                    // another message.
                    feed.setText("")
                    (fragmentActivity as MainActivityOrganiser).customtoast("Thank you, your message has been sent")
                } else {
                    (fragmentActivity as MainActivityOrganiser).customtoast(result)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                (fragmentActivity as MainActivityOrganiser).customtoast("Something went wrong")
            }
        }, Response.ErrorListener { error ->
            Log.i("VOLLEY_res", "eerr2>>$error")
            progress.visibility = View.GONE
            (fragmentActivity as MainActivityOrganiser).customtoast("Check you Internet Connection And try again")
        }) {
            // Volley sends this map as the form-encoded POST body, reading the field values at the
            // moment it builds the body rather than when send was tapped.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["Name"] = name.text.toString()
                params["Email"] = email.text.toString()
                params["Phone"] = phone.text.toString()
                params["AccessID"] = Constant.access_id
                params["Feedback"] = feed.text.toString()
                return params
            }
        }
        queue.add(request)
    }
}
