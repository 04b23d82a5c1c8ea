/*
 * Runs the sign-up screen: it collects name, email, phone and password, checks them locally, and
 * posts them to the registration endpoint with Volley. Control runs from the password editor
 * action or the sign-up button (which first needs the terms box ticked) into attemptLogin, then
 * signup. On a successful, login-active response it fills the shared Constant session fields,
 * saves them to the "loginstatus" preferences, and opens a main screen chosen by role name. The
 * role field is shared between the role popup and the request parameters, and the terms dialog
 * fetches its text separately.
 */
package belnolix.com.nextcricketscoring

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.snackbar.Snackbar

import kotlinx.android.synthetic.main.activity_signup.*

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.admin.MainActivityAdmin
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.organiser.MainActivityOrganiser
import belnolix.com.nextcricketscoring.scorer.MainActivityScorer

class SignUpActivity : AppCompatActivity() {
    /**
     * Sent as the "Role" request parameter; roletype is the only code that changes it.
     */
    internal var role = "Organiser"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)

        // Both the Done action and IME_NULL (the code sent when Enter is pressed on a hardware
        // keyboard) run validation and, if it passes, submit; returning true consumes the event.
        password_signupxml.setOnEditorActionListener { textView, id, keyEvent ->
            if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                hideKeyboard(this)
                attemptLogin()
                return@setOnEditorActionListener true
            }
            false
        }

        login_signupxml.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
        // With the selector hidden its click listener cannot fire, so role keeps its initial
        // "Organiser" value.
        select_role_signupxml.visibility = View.GONE

        select_role_signupxml.setOnClickListener {
            roletype()
            select_role_signupxml.error = null
        }
        signup_signupxml.setOnClickListener {

            // Submission from this button needs the terms box ticked, which the terms dialog's
            // accept and decline buttons also set.
            if (termscheck.isChecked)
                attemptLogin()
            else
                customtoast("Please have a look at our terms and conditions")
        }
        termslay.setOnClickListener {
            termsdialog()
        }
    }

    private fun termsdialog() {
        // The dialog is shown at once with a spinner while the terms text loads.
        val dialog = Dialog(this)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.termandconditions)
        val accept = dialog.findViewById<TextView>(R.id.accept)
        val decline = dialog.findViewById<TextView>(R.id.decline)
        val termstext = dialog.findViewById<TextView>(R.id.termstext)
        val progressLay = dialog.findViewById<RelativeLayout>(R.id.progress_lay)
        // termscheck is reached with a safe call, so a null checkbox view is skipped rather than
        // crashing.
        accept.setOnClickListener {
            // termsCondition dialog
            termscheck?.isChecked = true
            dialog.dismiss()
        }
        decline.setOnClickListener {
            // termsCondition dialog
            termscheck?.isChecked = false
            dialog.dismiss()
        }

        // The spinner is hidden on every outcome: a parsed reply, a JSON parse failure, or a
        // network error.
        progressLay.visibility = View.VISIBLE
        val postRequest = object : StringRequest(Request.Method.GET, Constant.matchTermsCondition, Response.Listener<String> { response ->
            Log.i("VOLLEY_res", "my responce>>$response")
            try {
                val responsejson = JSONObject(response)
                // TermsEnglish holds HTML, rendered in legacy mode so block elements are separated
                // the way older Android versions render them.
                termstext.text = HtmlCompat.fromHtml(responsejson.getString("TermsEnglish"), HtmlCompat.FROM_HTML_MODE_LEGACY)
                progressLay.visibility = View.GONE
            } catch (e: JSONException) {
                e.printStackTrace()
                progressLay.visibility = View.GONE
            }
        },
                Response.ErrorListener { progressLay.visibility = View.GONE }) {
        }
        postRequest.retryPolicy = DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        // A new request queue is created for each dialog opening.
        val queue = Volley.newRequestQueue(this)
        queue.add(postRequest)

        dialog.show()
    }

    private fun roletype() {
        //Creating the instance of PopupMenu
        val popup = PopupMenu(this, select_role_signupxml)
        // The menu items are matched by title text in the click listener, so these strings must
        // match the comparisons below.
        val adapter_string = arrayOf("User", "Organiser")
        for (x in adapter_string.indices) {
            popup.menu.add(adapter_string[x])
        }
        popup.setOnMenuItemClickListener { item ->
            if (item.title == "User") {
                select_role_signupxml.text = "User"
                // The label shown and the value stored as role are set separately; choosing "User"
                // stores "Admin" for the request.
                role = "Admin"
            } else if (item.title == "Organiser") {
                select_role_signupxml.text = "Organiser"
                role = "Organiser"
            }
            // Returning false reports the click as unhandled; the popup still closes after a
            // selection.
            false
        }
        popup.show()//showing popup menu
    }

    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        // currentFocus can be null, so a new View is used in that case; the flags value 0 asks for
        // an unconditional hide.
        imm.hideSoftInputFromWindow(view!!.windowToken, 0)
    }

    private fun attemptLogin() {


        // Reset errors.
        email_signupxml!!.error = null
        // Clearing old errors first means only the current attempt's problems stay flagged.
        password_signupxml!!.error = null
        name_signupxml!!.error = null
        phone_signupxml!!.error = null

        // Store values at the time of the login attempt.
        val email = email_signupxml!!.text.toString()
        val name = name_signupxml!!.text.toString()
        val phone = phone_signupxml!!.text.toString()
        val passward = password_signupxml!!.text.toString()

        // Every check runs instead of stopping at the first failure, so all bad fields get errors;
        // focusView is overwritten each time, leaving focus on the last failing field in check
        // order.
        var cancel = false
        var focusView: View? = null

        //        Check for a valid password.
        if (TextUtils.isEmpty(passward)) {
            password_signupxml!!.error = getString(R.string.error_invalid_password)
            focusView = password_signupxml
            cancel = true
        } else if (!isPasswordValid(passward)) {
            password_signupxml!!.error = getString(R.string.error_invalid_password)
            focusView = password_signupxml
            cancel = true
        }
        if (TextUtils.isEmpty(email)) {
            email_signupxml!!.error = getString(R.string.error_field_required)
            focusView = email_signupxml
            cancel = true
        }
        if (TextUtils.isEmpty(name)) {
            name_signupxml!!.error = getString(R.string.error_field_required)
            focusView = name_signupxml
            cancel = true
        }
        if (TextUtils.isEmpty(phone)) {
            phone_signupxml!!.error = getString(R.string.error_field_required)
            focusView = phone_signupxml
            cancel = true
        }
        if (TextUtils.isEmpty(role)) {
            select_role_signupxml!!.error = getString(R.string.error_field_required)
            focusView = select_role_signupxml
            cancel = true
        } else if (!isEmailValid(email)) {
            email_signupxml!!.error = getString(R.string.error_invalid_email)
            focusView = email_signupxml
            cancel = true
        }


        // Example: an empty name and an empty phone both fail, focus lands on phone, and no
        // request is sent.
        if (cancel) {
            // There was an error; don't attempt login and focus the
            // form field with an error.
            focusView?.requestFocus()
        } else {

            // Kick off a background task to
            // perform the user login attempt.
            signup(email, passward, name, phone)
        }

    }

    private fun isPasswordValid(password: String): Boolean {
        // Five or more characters pass: "abcd" is rejected, "abcde" accepted.
        return password.length > 4
    }

    private fun isEmailValid(email: String): Boolean {
        // Only an "@" is required, so "a@" passes.
        return email.contains("@")
    }

    internal fun showProgress(show: Boolean) {
        val shortAnimTime = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        // Visibility is set before the fade so a spinner that is being shown is visible while its
        // alpha rises; the end listener sets it again once the animation completes.
        propgress_signupxml!!.visibility = if (show) View.VISIBLE else View.GONE
        propgress_signupxml!!.animate().setDuration(shortAnimTime).alpha(
                (if (show) 1 else 0).toFloat()).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                propgress_signupxml!!.visibility = if (show) View.VISIBLE else View.GONE
            }
        })
    }

    private fun signup( email: String, passward: String, name: String, phone: String) {
        showProgress(true)
        // The POST body comes from getParams below, and the listener decides between an error
        // message, an account that is not yet active, and a direct login.
        val postRequest1 = object : StringRequest(Request.Method.POST, Constant.userRegistration, Response.Listener<String> { response ->
            Log.i("VOLLEY_res", "my responce>>" + response)
            val responsejson: JSONObject
            try {

                // The spinner is hidden before parsing, so a parse failure still leaves it hidden.
                showProgress(false)
                responsejson = JSONObject(response)
                val result = responsejson.getString("Result")
                // Any Result other than "Success" (matched ignoring case) is shown to the user as
                // the message text.
                if (result.equals("Success", ignoreCase = true)) {
                    customtoast("Sign Up Success")
                    val loginActive = responsejson.getBoolean("LoginActive")
                    // This local role shadows the activity field, but only inside this listener;
                    // getParams still reads the field.
                    val role = responsejson.getString("Role")
                    // A "Camera" role is refused. When LoginActive is false, only the sign-up
                    // message appears and the user stays on this screen.
                    if (role == "Camera") {
                        customtoast("Cameraman not allowed to enter this app")
                    } else if (loginActive) {
                        // Any missing key throws JSONException, which the catch turns into the
                        // generic error message after some Constant fields may already have been
                        // set.
                        Constant.roleName = responsejson.getString("RoleName")
                        Constant.userName = responsejson.getString("UserName")
                        Constant.role = responsejson.getString("Role")
                        Constant.access_id = responsejson.getString("ID")
                        customtoast("Login Sucessfull\nWelcome ${Constant.userName}")
                        // These keys, with "islogin" set to "yes", hold the saved session;
                        // editor.apply writes them asynchronously.
                        val sp = getSharedPreferences("loginstatus", Context.MODE_PRIVATE)
                        val editor = sp.edit()
                        editor.putString("Rolename", Constant.roleName)
                        editor.putString("islogin", "yes")
                        editor.putString("User_Name", Constant.userName)
                        editor.putString("role", Constant.role)
                        editor.putString("access_id", Constant.access_id)
                        editor.apply()

                        val handler = Handler()
                        // Routing waits 200 ms, then picks a screen by RoleName: "Organiser" and
                        // "Scorer" have their own screens and any other value opens the admin
                        // screen. finish removes sign-up from the back stack.
                        handler.postDelayed({
                            when (Constant.roleName) {
                                "Organiser" -> {
                                    startActivity(Intent(this@SignUpActivity, MainActivityOrganiser::class.java))
                                    finish()
                                }
                                "Scorer" -> {
                                    startActivity(Intent(this@SignUpActivity, MainActivityScorer::class.java))
                                    finish()
                                }
                                else -> {
                                    startActivity(Intent(this@SignUpActivity, MainActivityAdmin::class.java))
                                    finish()
                                }
                            }
                        }, 200L)
                    }
                } else {
                    customtoast(result)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                showProgress(false)
                // applicationContext is checked before the generic error snackbar is shown, the
                // same way the error listener below does it.
                if (applicationContext != null) {
                    customtoast("Something went Wrong")
                }
            }
        },
                Response.ErrorListener {
                    showProgress(false)
                    if (applicationContext != null) {
                        customtoast("Something went Wrong")
                    }
                }) {

            // Volley reads these values when it builds the request body, so role is the field's
            // value at that moment.
            override fun getParams(): Map<String, String> {

                val map = HashMap<String, String>()
                map["Name"] = name
                map["Email"] = email
                map["Role"] = role
                map["Password"] = passward
                map["Phone"] = phone
                return map
            }

        }
        // The initial timeout argument is 0; retries and backoff use Volley's defaults.
        postRequest1.retryPolicy = DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        val requestQueue1 = Volley.newRequestQueue(this)
        requestQueue1.add(postRequest1)
    }

    internal fun customtoast(s: String) {
        // The snackbar is anchored to the root layout, so it can only be shown while this
        // activity's views exist.
        val snackbar = Snackbar.make(lay_signupxml, s, Snackbar.LENGTH_LONG)
        snackbar.show()
    }


}
