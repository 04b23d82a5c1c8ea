/*
 * Turns the picked player photo a quarter turn per tap and redraws it as a circle in selectimage.
 * It then re-encodes it into owner.encoded, which AddPlayerApiRequest sends.
 */
package belnolix.com.nextcricketscoring.scorer.extraplayers

import android.os.Handler
import android.util.Log
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

internal class RotateClickListener(val owner: Add_Teamone_extraplayer) : View.OnClickListener {
    override fun onClick(v: View) {
        // Rotate the selected picture by 90 degrees

        Log.d("clickedbutten", "rotate")
        // The button is disabled first and re-enabled 500 ms later by RotateDoneRunnable, so quick
        // taps cannot stack rotations; both skip branches re-enable it at once.
        owner.rotate.isClickable = false
        if (owner.encoded != "") {
            if (owner.bitmap != null) {
                owner.bitmap = owner.rotate(owner.bitmap!!, 90f)
                Glide.with(owner).load(owner.bitmap).apply(RequestOptions().circleCrop()).into(owner.selectimage)
                // Re-encoding keeps the uploaded string in step with the rotated bitmap.
                owner.encoded = owner.getStringImage(owner.bitmap!!)
                Handler().postDelayed(RotateDoneRunnable(this), 500)
            } else {
                owner.rotate.isClickable = true
            }
        } else {
            owner.rotate.isClickable = true
        }

    }
}
