/*
 * Handles the leave/logout control on the scoring screen and picks which dialog to show from
 * Constant.roleName.
 */
package belnolix.com.nextcricketscoring.scorer

import android.app.AlertDialog
import android.view.View
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant

class LogoutClickListener(val screen: ScoringScreen):View.OnClickListener{
    override fun onClick(view: View) {
        // Only the exact text "Scorer" gets a plain Yes/No logout confirmation. Any other role,
        // including one cased differently, gets three choices: logout, open the dashboard, or
        // cancel.
        if(Constant.roleName == ("Scorer")) {
            val builder = AlertDialog.Builder(screen)
            builder.setTitle("Confirm Logout")
            builder.setMessage("Do you want to Logout Your Account")
            builder.setCancelable(true)

            builder.setPositiveButton("Yes",LogoutYesListener(this))
            builder.setNegativeButton("No",LogoutNoListener)

            val alertDialog = builder.create()
            alertDialog.show()
        }else{
            val builder = AlertDialog.Builder(screen)
            builder.setTitle("Leave Scoring Page")
            builder.setMessage("Select a method to leave scoring page")
            builder.setCancelable(true)
            // Each button listener receives this object only so it can reach screen.
            builder.setPositiveButton("Logout",LeaveLogoutListener(this))
            builder.setNegativeButton("Open Dashboard",OpenDashboardListener(this))
            builder.setNeutralButton("Cancel",CancelLeaveListener)
            val alertDialog = builder.create()
            alertDialog.show()
        }
    }
}
