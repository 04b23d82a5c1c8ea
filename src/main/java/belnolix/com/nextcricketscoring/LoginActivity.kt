/*
 * Signs a user in by checking the email and password fields, sending them to the login endpoint
 * with Volley, and then opening the organiser, scorer or admin home screen according to the role
 * the server returns. A successful login copies the returned identity into the shared Constant
 * fields and into the "loginstatus" shared preferences before navigating. A separate dialog
 * collects a phone number and a new password and posts them to the forgotPassword endpoint. If
 * that endpoint does not report Success, the dialog is rebuilt with the phone number prefilled and
 * flagged. Both requests show the login_progress spinner while in flight and report every outcome
 * through a Snackbar.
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
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.snackbar.Snackbar

import kotlinx.android.synthetic.main.activity_login.*

import org.json.JSONException
import org.json.JSONObject

import java.net.URLEncoder

import belnolix.com.nextcricketscoring.admin.MainActivityAdmin
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.organiser.MainActivityOrganiser
import belnolix.com.nextcricketscoring.scorer.MainActivityScorer

class LoginActivity : AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // Set up the login form.

        password.setOnEditorActionListener(TextView.OnEditorActionListener { _, id, _ ->
            if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                // Both the Done key and IME_NULL (a hardware Enter) submit the form; returning
                // true consumes the action, while false leaves other editor actions to their
                // default handling.
                hideKeyboard(this@LoginActivity)
                attemptLogin()
                return@OnEditorActionListener true
            }
            false
        })

        email_sign_in_button.setOnClickListener { attemptLogin() }
        signup_loginxml.setOnClickListener {
            val intent= Intent(this,SignUpActivity::class.java)
            startActivity(intent)
            // Finishing removes this screen from the back stack, so pressing back from sign-up
            // does not return here.
            finish()
        }

        forgot_password_loginxml.setOnClickListener {
            // Empty arguments open the dialog with no error state; only an error value of "yes"
            // marks the phone field.
            ShowforgetDialog("","")

        }

    }
   /**
    * Each call builds a new Dialog. When error is "yes", the phone field shows "Invalid" and is
    * refilled with phne, which is how a failed reset reopens with the user's input kept.
    */
   private fun ShowforgetDialog(error:String,phne:String){
        val dialog= Dialog(this)
       dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
       // Touches outside the dialog are ignored, so it closes only through discard, back or a
       // successful submit.
       dialog.setCanceledOnTouchOutside(false)
       dialog.setContentView(R.layout.dialog_forgetpas)

       val edt_phone=dialog.findViewById(com.belnolix.nextcricketscoring.R.id.phone) as EditText
       val edt_npass=dialog.findViewById(R.id.new_password) as EditText
       val edt_confpass=dialog.findViewById(R.id.confrm_password) as EditText
       val btn_discard=dialog.findViewById(R.id.discard_pass) as Button
       val btn_change=dialog.findViewById(R.id.change_pass) as Button
       if (error=="yes"){
           edt_phone.setError("Invalid")
           edt_phone.setText(phne)
       }
       btn_discard.setOnClickListener {
           dialog.dismiss()
       }
       btn_change.setOnClickListener {

           // Errors from the previous attempt are cleared so that only the current attempt's
           // problems are shown.
           edt_phone.setError(null)
           edt_npass.setError(null)
           edt_confpass.setError(null)

           var cancel = false
           var focusView: View? = null
           // Store values at the time of the change attempt.
           val phn = edt_phone.text.toString()
           val npass = edt_npass.text.toString()
           val confrmpass = edt_confpass.text.toString()


               if (TextUtils.isEmpty(phn)) {
                   edt_phone.setError(getString(R.string.error_field_required))
                   focusView = edt_phone
                   cancel = true
               }


               // A password needs more than four characters: "abcd" fails and "abcde" passes. An
               // empty password already fails this first check.
               if (!isPasswordValid(npass)) {
                   edt_npass.setError(getString(R.string.error_invalid_password))
                   focusView = edt_npass
                   cancel = true
               } else if (TextUtils.isEmpty(npass)) {
                   edt_npass.setError(getString(R.string.error_field_required))
                   focusView = edt_npass
                   cancel = true
               }



               // The match check runs last. A mismatch marks the confirm field, but focus moves
               // only to a field that failed an earlier check; if no earlier check failed,
               // focusView is null and focus stays where it is.
               if (npass == confrmpass) {
                   if (cancel) {
                       focusView?.requestFocus()
                   } else {
                       // The dialog is dismissed at once; if the server rejects the reset, its
                       // response handler opens a fresh dialog.
                       Change_pass(phn,confrmpass)
                       dialog.dismiss()
                   }
               } else {
                   edt_confpass.setError("Password not match")
                   focusView?.requestFocus()
               }



       }
       dialog.show()


   }

    /**
     * Sends Phone and Password as POST form fields. A JSON "Result" of "Success" shows a
     * confirmation; any other value reopens the dialog in its error state with the same phone
     * number. Unparseable JSON and network errors both hide the progress UI and show a generic
     * message.
     */
    private fun Change_pass(phone:String,password: String) {
        showProgress(true)
        // A new request queue is created on every call rather than shared between requests.
        val queue = Volley.newRequestQueue(this)


        val stringRequest = object : StringRequest(Request.Method.POST, Constant.forgotPassword, Response.Listener<String> { response ->

            Log.i("VOLLEY_res", "my responce>>$response")
            try {

                // Progress is hidden before parsing, so it stays hidden whether parsing succeeds
                // or throws.
                showProgress(false)
                val jsondata = JSONObject(response)

                val result  = jsondata.getString("Result")
                if(result=="Success"){
                    customtoast("Password Reset Success")
                }else{
                    ShowforgetDialog("yes",phone)
                }

            } catch (e: JSONException) {
                e.printStackTrace()
                log(e.toString())
                showProgress(false)
                if (applicationContext != null) {
                    customtoast("Something went Wrong")
                }
            }

        }, Response.ErrorListener { error ->
            log(error.toString())
            showProgress(false)
            if (applicationContext != null) {
                customtoast("Something went Wrong")
            }
        }) {
            // Volley calls this to build the form-encoded POST body.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["Phone"] = phone
                params["Password"] = password


                return params
            }
        }
        queue.add(stringRequest)
    }


    /**
     * Checks the password before the email, so focusView ends on the email field when both fail.
     * For example, email "abc" with password "12" shows errors on both fields and focuses the
     * email field. The network login starts only when both fields pass.
     */
    private fun attemptLogin() {

        email!!.error = null
        password!!.error = null

        val emailstr = email.text.toString()
        val passwordstr = password.text.toString()

        var cancel = false
        var focusView: View? = null

        if (!isPasswordValid(passwordstr)) {
            password.error = getString(R.string.error_invalid_password)
            focusView = password
            cancel = true
        }else{
            if (TextUtils.isEmpty(passwordstr)) {
                password.error = getString(R.string.error_invalid_password)
                focusView = password
                cancel = true
            }
        }

        if (TextUtils.isEmpty(emailstr)) {
            email.error = getString(R.string.error_field_required)
            focusView = email
            cancel = true
        } else if (!isEmailValid(emailstr)) {
            email.error = getString(R.string.error_invalid_email)
            focusView = email
            cancel = true
        }

        if (cancel) {
            focusView?.requestFocus()
        } else {
            login(emailstr,passwordstr)
        }
    }


    private fun isEmailValid(email: String): Boolean {
        // Only the presence of '@' is checked, so "a@b" counts as valid.
        return email.contains("@")
    }

    private fun isPasswordValid(password: String): Boolean {
        return password.length > 4
    }


    /**
     * Shows or hides the progress UI.
     */
    private fun showProgress(show: Boolean) {
        // The animation length comes from the platform's short animation duration.
        val shortAnimTime = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()

        // Visibility is set immediately and again when the fade ends, while alpha animates toward
        // 1 or 0.
        login_progress.visibility = if (show) View.VISIBLE else View.GONE
        login_progress.animate().setDuration(shortAnimTime).alpha(
                (if (show) 1 else 0).toFloat()).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                login_progress.visibility = if (show) View.VISIBLE else View.GONE
            }
        })
    }


    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {
    }
    internal fun login(email: String, passward: String){
        showProgress(true)
        val queue = Volley.newRequestQueue(this)

        val url= Constant.login_Api+"?Email="+URLEncoder.encode(email, "UTF-8")+"&Password="+URLEncoder.encode(passward, "UTF-8")
        val stringRequest = object : StringRequest(Request.Method.POST, url, Response.Listener<String> { response ->

            Log.i("VOLLEY_res", "my responce>>$response")
            try {

                val jsondata = JSONObject(response)
                val loginActive=jsondata.getBoolean("LoginActive")
                val Role=jsondata.getString("Role")
                // A "Camera" role is refused before LoginActive is considered, so that role can
                // never sign in here.
                if(Role=="Camera"){
                    customtoast("Cameraman not allowed to enter this app")
                }else {

                    // An active login copies RoleName, UserName, Role and ID into the Constant
                    // fields and writes the same values, plus islogin "yes", to private shared
                    // preferences so they survive a process restart.
                    if (loginActive) {
                        Constant.roleName = jsondata.getString("RoleName")
                        Constant.userName = jsondata.getString("UserName")
                        Constant.role = jsondata.getString("Role")
                        Constant.access_id = jsondata.getString("ID")
                        customtoast("Login Sucessfull\nWelcome " + Constant.userName)
                        waiting_login.visibility=View.VISIBLE
                        val shared = getSharedPreferences("loginstatus", Context.MODE_PRIVATE)
                        val editor=shared.edit()
                        editor.putString("Rolename", Constant.roleName)
                        editor.putString("islogin", "yes")
                        editor.putString("User_Name", Constant.userName)
                        editor.putString("role", Constant.role)
                        editor.putString("access_id", Constant.access_id)
                        editor.apply()

                        // After a 200 ms delay, RoleName "Organiser" or "Scorer" opens that role's
                        // home screen and any other value opens the admin screen. finish() keeps
                        // back navigation from returning to login.
                        Handler().postDelayed(Runnable {
                            when (Constant.roleName) {
                                "Organiser" -> {
                                    val intent = Intent(this@LoginActivity, MainActivityOrganiser::class.java)
                                    startActivity(intent)
                                    finish()
                                }
                                "Scorer" -> {
                                    val intent = Intent(this@LoginActivity, MainActivityScorer::class.java)
                                    startActivity(intent)
                                    finish()
                                }
                                else -> {
                                    val intent = Intent(this@LoginActivity, MainActivityAdmin::class.java)
                                    startActivity(intent)
                                    finish()
                                }
                            }
                        }, 200)

                    }else {
                        showProgress(false)
                        if (applicationContext != null) {
                            // ErrorMessage is read only for inactive logins; if the key is
                            // missing, getString throws, and the catch below shows the generic
                            // message.
                            val reason=jsondata.getString("ErrorMessage")
                            customtoast(reason)
                        }
                    }
                }


                // This runs after every branch that parsed successfully, including a successful
                // login, where the separate waiting_login indicator has already been made visible.
                showProgress(false)

            } catch (e: JSONException) {
                e.printStackTrace()
                log(e.toString())
                showProgress(false)
                if (applicationContext != null) {
                    customtoast("Something went Wrong")
                }
            }

        }, Response.ErrorListener { error ->
            log(error.toString())
            showProgress(false)
            if (applicationContext != null) {
                customtoast("Something went Wrong")
            }
        })
        {
        }

        queue.add(stringRequest)

    }
    private fun customtoast(s:String){
        // The Snackbar is anchored to the mainlay layout view and shown for a short duration.
        val sn=Snackbar.make(mainlay,s,Snackbar.LENGTH_SHORT)
        sn.show()
    }
    fun hideKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
    private fun log(s:String){
        Log.d("logcaterror",s)
    }


}
