/*
 * Completes a logout: when the logout request gets a successful server response, the listener
 * posts a runnable to the UI thread that opens the login screen and finishes the admin activity.
 */
package belnolix.com.nextcricketscoring.admin

import android.content.Intent

import com.android.volley.Response

import belnolix.com.nextcricketscoring.LoginActivity

class LogoutResponseListener(val activity: MainActivityAdmin) : Response.Listener<String> {

    override fun onResponse(response: String?) {
        activity.runOnUiThread(LogoutRunnable(this))
    }

}

class LogoutRunnable(private val listener: LogoutResponseListener) : Runnable {

    override fun run() {
        val intent = Intent(listener.activity, LoginActivity::class.java)
        listener.activity.startActivity(intent)
        listener.activity.finish()
    }

}
