/*
 * Lets a user view and edit their profile (name, email, phone) and change their password, using
 * POST requests through Volley. onCreate binds the views, wires the click handlers, locks the
 * fields and loads the profile for the userid passed in the intent extras. Editing the profile
 * needs the current password, which is typed into a dialog from showdialog before submitdata posts
 * the update. The password panel posts through changepass. All three request paths show the loader
 * overlay while a call is in flight, hide it when it ends and report the server's "Result" string
 * in a Snackbar.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.snackbar.Snackbar

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant

class Profile_Edit : AppCompatActivity() {
    /**
     * Every lateinit view here is bound in assignids, so reading one before assignids has run
     * throws.
     */
    lateinit var back_arrow : ImageView
    lateinit var edit_arrow : ImageView
    lateinit var username : EditText
    lateinit var phone : EditText
    lateinit var email : EditText
    lateinit var changes_lay : LinearLayout
    lateinit var discard_changes : Button
    lateinit var apply_chnages : Button
    lateinit var changepas_tv : TextView
    lateinit var passward_lay : LinearLayout
    lateinit var old_password : EditText
    lateinit var new_password : EditText
    lateinit var confrm_password : EditText
    lateinit var conf_c_pass : LinearLayout
    lateinit var discard_pass : Button
    lateinit var change_pass : Button
    lateinit var loader_page : RelativeLayout
    /**
     * Appended to Constant.userProfile to build the load URL; stays empty if the intent carries no
     * "userid" extra.
     */
    internal var userid=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile__edit)
        // Must run before clicks and setupprofile, since both touch the lateinit views.
        assignids()
        clicks()
        //profile onetime block
        setupprofile("no")
        //get userid from intent
        try {
            // A missing extras bundle or key makes a !! throw, which the catch absorbs, leaving
            // userid as "".
            val bundle :Bundle ?=intent.extras
            userid = bundle!!.getString("userid")!!} catch(e:Exception) {}
        // Runs after userid is read so the request URL includes it.
        getprofile()
        // The request is asynchronous, so this runs before any reply and hides the loader that
        // getprofile just showed.
        loaderpage("no")
        setuppassward("no")
    }

    /**
     * Loads the profile with a POST to Constant.userProfile plus userid, sending no body params,
     * and copies Name, Phone and Email into the locked fields. Also used to reset the form after a
     * discard and to refresh it after a successful save.
     */
    private fun getprofile() {
        setupprofile("no")
        loaderpage("yes")
        // A new request queue is built on each call rather than shared across requests.
        val queue = Volley.newRequestQueue(this@Profile_Edit)
        val url = Constant.userProfile+userid

        // Request a string response from the provided URL.
        val stringRequest = object : StringRequest(Method.POST, url,
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>$response")
                    try {
                        val json: JSONObject = JSONObject(response)
                        // The value is not used, but a reply without "ID" throws here and skips
                        // filling the fields.
                        json.getString("ID")
                        val uservalue = json.getString("Name")
                        val userMail = json.getString("Email")
                        val userphone = json.getString("Phone")
                        username.setText(uservalue)
                        phone.setText(userphone)
                        email.setText(userMail)
                        loaderpage("no")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        // A reply that is not JSON, or lacks any of the four keys, only hides the
                        // loader; the fields keep their old text.
                        loaderpage("no")
                        if (applicationContext!=null) {
                        }

                    }
                }, Response.ErrorListener { error ->
            if (applicationContext!=null) {
                // On a network or HTTP error the loader is hidden and no message is shown.
                loaderpage("no")
            }
        }) {
        }
        queue.add(stringRequest)
    }

    /**
     * Any string other than "no" (case-insensitive), e.g. "yes", enables the three fields and
     * shows the save and discard buttons.
     */
    private fun setupprofile(edit: String) {
        if (edit.equals("no", ignoreCase = true)){
            username.isEnabled =false
            phone.isEnabled =false
            email.isEnabled =false
            changes_lay.visibility =View.GONE
        }else{
            username.isEnabled =true
            phone.isEnabled =true
            email.isEnabled =true
            changes_lay.visibility =View.VISIBLE
        }
    }
    /**
     * "no" hides the password panel and clears all three password inputs, so reopening it starts
     * blank; any other value only shows it.
     */
    private fun setuppassward(edit: String) {
        if (edit.equals("no", ignoreCase = true)){
            passward_lay.visibility =View.GONE
            old_password.setText("")
            new_password.setText("")
            confrm_password.setText("")
        }else{
            passward_lay.visibility =View.VISIBLE
        }
    }


    private fun clicks() {
        // Locks the fields again and reloads them from the server, which throws away unsaved
        // edits.
        discard_changes.setOnClickListener {
            setupprofile("no")
            getprofile()
            hideKeyboard(this)
            setuppassward("no")
        }
        // Opening edit mode also closes the password panel, so only one panel is open at a time.
        edit_arrow.setOnClickListener {
            setupprofile("yes")
            setuppassward("no")
        }
        back_arrow.setOnClickListener {
            onBackPressed()
            hideKeyboard(this)
        }
        // Every field is checked instead of stopping at the first empty one, so each empty field
        // gets its own error. focusView ends on the last empty field checked: with username and
        // phone empty, both show errors and phone gets focus.
        apply_chnages.setOnClickListener {
            hideKeyboard(this)
            var cancel : Boolean = false
            var focusView : View ?=null
            username.error = null
            email.error = null
            phone.error = null
            val usenam = username.text.toString()
            val usemail = email.text.toString()
            val userphone = phone.text.toString()
            if (TextUtils.isEmpty(usenam)){
                username.error =  getString(R.string.empty_textview)
                focusView = username
                cancel = true
            }
            if (TextUtils.isEmpty(usemail)){
                email.error =  getString(R.string.empty_textview)
                focusView = email
                cancel = true
            }
            if (TextUtils.isEmpty(userphone)){
                phone.error =  getString(R.string.empty_textview)
                focusView = phone
                cancel = true
            }

            if (cancel){ focusView?.requestFocus()
            }else {
                // "no" means the dialog opens without a preset error message.
                showdialog(usenam,usemail,userphone,"no")
            }
        }
        // Locks and reloads the profile fields before opening the password panel.
        changepas_tv.setOnClickListener{
            setupprofile("no")
            getprofile()
            setuppassward("yes")
        }
        discard_pass.setOnClickListener{
            setuppassward("no")
        }

        // Applies the same all-fields empty check as the profile form, then requires the new and
        // confirm values to be equal.
        change_pass.setOnClickListener {
            hideKeyboard(this)
            var cancel : Boolean = false
            var focusView : View ?=null
            old_password.error = null
            new_password.error = null
            confrm_password.error = null
            val old_pass = old_password.text.toString()
            val new_pass = new_password.text.toString()
            val conf_pass = confrm_password.text.toString()
            if (TextUtils.isEmpty(old_pass)){
                old_password.error =  getString(R.string.empty_textview)
                focusView = old_password
                cancel = true
            }
            if (TextUtils.isEmpty(new_pass)){
                new_password.error =  getString(R.string.empty_textview)
                focusView = new_password
                cancel = true
            }
            if (TextUtils.isEmpty(conf_pass)){
                confrm_password.error =  getString(R.string.empty_textview)
                focusView = confrm_password
                cancel = true
            }
            if (cancel){ focusView?.requestFocus()
            }else {
                if (new_pass==conf_pass) {
                    // The confirm value is sent as the new password; the check above makes it the
                    // same as new_pass.
                    changepass(old_pass,conf_pass)
                }else{
                    confrm_password.error = "Password does not match"
                    new_password.error = "Password does not match"
                    confrm_password?.requestFocus()
                }
            }
        }
    }

    /**
     * Builds a fresh dialog on each call that asks for the current password. When errmsg is not
     * "no", it is set as the error on the password input; submitdata passes the server's mismatch
     * text here to reopen the prompt. Touching outside does not close it.
     */
    private fun showdialog(usenam: String,usemail: String,userphone: String,errmsg : String) {
        val dialog : Dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.confie_pass_dialog)
        val confirm_btn : Button = dialog.findViewById(R.id.confirm)
        val password : EditText = dialog.findViewById(R.id.password)
        if (!errmsg.equals("no", ignoreCase = true)){
            password.error =errmsg
        }
        confirm_btn.setOnClickListener {
            var cancel : Boolean = false
            var focusView : View?=null
            password.error =null
            val confirm_password = password.text.toString()
            if (TextUtils.isEmpty(confirm_password)){
                password.error =  getString(R.string.empty_textview)
                focusView = password
                cancel = true
            }
            if(cancel){
                focusView?.requestFocus()
            }else {
                // The dialog is dismissed right after the request is queued, not when the reply
                // comes back.
                submitdata(usenam,usemail,userphone,confirm_password)
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    private fun assignids() {
        back_arrow = findViewById(R.id.back_arrow)
        edit_arrow = findViewById(R.id.edit_arrow)
        username = findViewById(R.id.username)
        phone = findViewById(R.id.phone)
        email = findViewById(R.id.email)
        changes_lay = findViewById(R.id.changes_lay)
        discard_changes = findViewById(R.id.discard_changes)
        apply_chnages = findViewById(R.id.apply_chnages)
        changepas_tv = findViewById(R.id.changepas_tv)
        passward_lay = findViewById(R.id.passward_lay)
        old_password = findViewById(R.id.old_password)
        new_password = findViewById(R.id.new_password)
        confrm_password = findViewById(R.id.confrm_password)
        conf_c_pass = findViewById(R.id.conf_c_pass)
        discard_pass = findViewById(R.id.discard_pass)
        change_pass = findViewById(R.id.change_pass)
        loader_page = findViewById(R.id.loader_page)
    }

    /**
     * "no" (case-insensitive) hides the overlay; any other value shows it.
     */
    private fun loaderpage(visivility: String){
        if(visivility.equals("no",ignoreCase = true)) {
            loader_page.visibility =View.GONE
        }else{
            loader_page.visibility =View.VISIBLE
        }
    }



    /**
     * Posts the edited profile and the confirming password to Constant.updateProfile and branches
     * on the reply's "Result" value. "Success" reloads the profile, and "Password is not match"
     * reopens the password dialog with the same name, email and phone. Any other result only shows
     * its text.
     */
    private fun submitdata(usenam: String, usemail: String, userphone: String,
                           confirm_password: String) {
        loaderpage("yes")
        val queue = Volley.newRequestQueue(this@Profile_Edit)
        val url = Constant.updateProfile

        // Request a string response from the provided URL.
        val stringRequest = object : StringRequest(Method.POST, url,
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>$response")
                    try {
                        val json: JSONObject = JSONObject(response)
                        val serverresult = json.getString("Result")
                        if(serverresult.equals("Success",ignoreCase = true)){
                            loaderpage("no")
                            // Reloading runs the profile through getprofile, which also locks the
                            // fields and hides the save buttons.
                            getprofile()
                            customtoast(serverresult)
                        }else{
                            if (serverresult.equals("Password is not match",ignoreCase = true)) {
                                loaderpage("no")
                                customtoast(serverresult)
                                showdialog(usenam,usemail,userphone,serverresult)
                            }else{
                                loaderpage("no")
                                customtoast(serverresult)
                            }
                        }
                    } catch (e: JSONException) {
                        // A reply that is not JSON or has no "Result" key only hides the loader
                        // and logs the exception.
                        e.printStackTrace()
                        loaderpage("no")
                        Log.i("VOLLEY_res", "error>>$e")
                    }
                }, Response.ErrorListener { error ->
            Log.i("VOLLEY_res", "eerr2>>$error")
            loaderpage("no")
        }) {
            //here I want to post data to sever
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                // The ID sent is Constant.access_id, not the userid field used to load the
                // profile.
                params["ID"] = Constant.access_id
                params["Name"] = usenam
                params["Email"] = usemail
                params["Phone"] = userphone
                params["Password"] = confirm_password
                return params
            }
        }
        // Sets a timeout argument of 0, with Volley's default retry count and backoff multiplier.
        stringRequest.retryPolicy = DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queue.add(stringRequest)
    }

    /**
     * Posts the old and new password to Constant.changePassword. "Success" reloads the profile and
     * closes and clears the password panel. "Old password is not valid" marks the old-password
     * input with that text. Any other result is only shown in a Snackbar.
     */
    private fun changepass(old_pass: String, conf_pass: String) {
        loaderpage("yes")
        val queue = Volley.newRequestQueue(this@Profile_Edit)
        val url = Constant.changePassword

        // Request a string response from the provided URL.
        val stringRequest = object : StringRequest(Method.POST, url,
                Response.Listener { response ->
                    Log.i("VOLLEY_res", "my responce>>$response")
                    try {
                        val json: JSONObject = JSONObject(response)
                        val serverresult = json.getString("Result")
                        if(serverresult.equals("Success",ignoreCase = true)){
                            loaderpage("no")
                            getprofile()
                            customtoast(serverresult)
                            setuppassward("no")
                        }else{
                            if (serverresult.equals("Old password is not valid",ignoreCase = true)) {
                                loaderpage("no")
                                customtoast(serverresult)
                                // The panel stays open with its inputs kept, so only the old
                                // password needs retyping.
                                old_password.error = serverresult
                            }else{
                                loaderpage("no")
                                customtoast(serverresult)
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        loaderpage("no")
                        Log.i("VOLLEY_res", "error>>$e")
                    }
                }, Response.ErrorListener { error ->
            Log.i("VOLLEY_res", "eerr2>>$error")
            loaderpage("no")
        }) {
            //here I want to post data to sever
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["UserID"] = Constant.access_id
                params["OldPass"] = old_pass
                params["NewPass"] = conf_pass
                return params
            }
        }
        // Same retry settings as submitdata.
        stringRequest.retryPolicy = DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        queue.add(stringRequest)
    }

    /**
     * Shows the given text as a short Snackbar anchored to the p_main_lay root view.
     */
    private fun customtoast(result: String) {
        val root=findViewById<RelativeLayout>(R.id.p_main_lay)
        val snack = Snackbar.make(root, result, Snackbar.LENGTH_SHORT)
        snack.show()
    }

    // hide Keyboard using activity
    fun hideKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the focused view's window token, or a new unattached View when nothing has focus,
        // so a view is always passed even without focus.
        inputMethodManager.hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)
    }
}
