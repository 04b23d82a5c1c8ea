/*
 * Rotates the chosen image 90 degrees per click and re-encodes it into activity.encoded. The
 * rotate control is made unclickable and mainpage("yes") called first; each branch undoes both, at
 * once with a toast when no image is set, or two seconds later through RotateDoneRunnable.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.os.Handler
import android.util.Log
import android.view.View

class RotateClickListener(val activity: AddBlogActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        Log.d("clickedbutten", "rotate")
        activity.rotate.isClickable = false
        activity.mainpage("yes")
        if (activity.encoded != "") {
            if (activity.bitmap != null) {
                activity.bitmap = activity.bitmap!!.let { activity.rotate(it, 90F) }
                activity.image.setImageBitmap(activity.bitmap)
                activity.encoded = activity.bitmap?.let { activity.getStringImage(it) }!!

                // Until this delay ends the control stays unclickable, so rapid clicks cannot
                // stack several rotations.
                Handler().postDelayed(RotateDoneRunnable(this), 2000)
            }
            else {
                activity.mainpage("no")
                activity.rotate.isClickable = true
                activity.customtoast("You Haven't Selected Any Image")
            }
        }
        else {
            activity.mainpage("no")
            activity.rotate.isClickable = true
            activity.customtoast("You Haven't Selected Any Image")
        }
    }
}
