/*
 * Turns a day picked on a CalendarView into a "yyyy-MM-dd" string, stores it in groups.mdate and
 * has the server check it for the tournament. Today goes straight to a server check handled by the
 * CalanderDialog callbacks. A past day is refused with a Snackbar. A future day is checked with
 * inline callbacks that copy the date into groups.date and close the dialog.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.app.Dialog
import android.util.Log
import android.widget.CalendarView
import android.widget.RelativeLayout
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import com.google.android.material.snackbar.Snackbar
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant

class CalendarDateListener(internal val groups: AddMatchGroups, internal val dialog: Dialog, internal val layout: RelativeLayout) : CalendarView.OnDateChangeListener {
    override fun onSelectedDayChange(view: CalendarView, i: Int, i1: Int, i2: Int) {
        var months: String
        val days: String
    
        // Zero-pads the day so both fields are always two digits, e.g. day 7 becomes "07" while 15
        // stays "15".
        if (i2 < 10) {
            days = "0$i2"
        } else {
            days = i2.toString() + ""
        }
    
        // CalendarView months are zero-based, so one is added before padding: index 0 gives "01",
        // index 11 gives "12".
        if (i1+1 < 10) {
            months = "0${i1+1}"
        } else {
            months = (i1 + 1).toString() + ""
        }
    
        val s = "$i-$months-$days"
    
        val date = Date()
       
        // Today's date in the same pattern, so a plain string comparison with groups.mdate detects
        // a same-day pick.
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        var formattedDate = formatter.format(date)
        
        groups.mdate = s.trim { it <= ' ' }
        val f1 = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // Parsing yields midnight local time of the picked day, which the past-day test compares
        // against.
        val daten = f1.parse(groups.mdate)
        // Today is checked with the server right away; earlier dates are rejected locally
        if (formattedDate.equals(groups.mdate, ignoreCase = true)) {
            val queue = Volley.newRequestQueue(groups)
            val url = Constant.checkTourDate + groups.TournamentID + "&TDate=" + groups.mdate
            val request = CalanderDialogRequest1(this, url, Request.Method.POST, url,
                    CalanderDialogSuccess(this),
                    CalanderDialogError(this))
            queue.add(request)
        } else {
            val now = System.currentTimeMillis()
          
            // Midnight of any earlier day is already past, so those are refused; today would also
            // fail this test, which is why it is branched off first.
            if (now > daten.time) {
                Log.d("formattedDate", " invalid >>>  " + daten)
                Snackbar.make(layout,"Can't schedule match for this date",Snackbar.LENGTH_SHORT).show()
            } else {
                Log.d("formattedDate", "  >>>  " + groups.mdate)
                val queue = Volley.newRequestQueue(groups)
                val url = Constant.checkTourDate + groups.TournamentID + "&TDate=" + groups.mdate
                val request = CalanderDialogRequest2(this, url, Request.Method.POST, url,
                        Response.Listener { response ->
                            Log.i("VOLLEY_res", "my responce>>$response")
                            try {
                                val obj = JSONObject(response)
                                val result = obj.getString("Result")
                                // Only an exact "Success" accepts the date; any other Result text
                                // is shown to the user as it is.
                                if (result == "Success") {
                                    groups.date.text = groups.mdate
                                    dialog.dismiss()
                                } else {
                                    Snackbar.make(layout, result,Snackbar.LENGTH_SHORT).show()
                                }
                            } catch (e: JSONException) {
                                // A reply that is not JSON or lacks Result still sets the date and
                                // closes the dialog.
                                e.printStackTrace()
                                Log.i("VOLLEY_res", "my responce>>$e")
                                groups.date.text = groups.mdate
                                dialog.dismiss()
                            }
                        },
                        Response.ErrorListener { error ->
                            dialog.dismiss()
                            // A network or server error also accepts the date locally.
                            Log.i("VOLLEY_res", "my responce>>$error")
                            groups.date.text = groups.mdate
                            dialog.dismiss()
                        })
                queue.add(request)
            }
        }
    }

}
