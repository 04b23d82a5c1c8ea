/*
 * Turns the picture chosen in EditNewsActivity a quarter turn per tap and keeps the bitmap, the
 * preview and the Base64 upload string in step. EditNewsRotateDoneRunnable finishes the work two
 * seconds later.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.os.Handler
import android.util.Log
import android.view.View

internal class EditNewsRotateClickListener(internal val activity: EditNewsActivity) : View.OnClickListener {

    /**
     * Rotates the selected image by 90 degrees, re-encodes it, and blocks further taps until the
     * delayed runnable re-enables the button.
     */
    override fun onClick(v: View) {
        Log.d("clickedbutten", "rotate")
        // Taps are blocked first so a second tap cannot start another rotation in the meantime.
        // Every branch below turns clickability back on, either directly or through the runnable.
        activity.rotate.isClickable = false
        activity.mainpage("yes")
        // Both an encoded string and a bitmap are needed; otherwise the button is re-enabled at
        // once and a toast is shown.
        if (activity.encoded != "") {
            if (activity.bitmap != null) {
                // Each tap adds 90 degrees, so four taps bring the image back to its first
                // orientation.
                activity.bitmap = activity.rotate(activity.bitmap!!, 90f)

                activity.image.setImageBitmap(activity.bitmap)
                // The encoded string is refreshed so a later submit sends the rotated image.
                activity.encoded = activity.getStringImage(activity.bitmap!!)

                // Two seconds later RotateDoneRunnable restores clickability and calls
                // mainpage("no").
                Handler().postDelayed(EditNewsRotateDoneRunnable(this), 2000)
            } else {
                activity.mainpage("no")
                activity.rotate.isClickable = true
                activity.customtoast("You Haven't Selected Any Image")
            }
        } else {
            activity.mainpage("no")
            activity.rotate.isClickable = true
            activity.customtoast("You Haven't Selected Any Image")
        }
    }
}
