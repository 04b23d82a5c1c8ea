/*
 * Rotates the selected picture by 90 degrees, shows it cropped to a circle, and re-encodes it into
 * the fragment's encoded string for upload. The rotate button is disabled while this runs. It is
 * enabled again at once when there is nothing to rotate, or half a second later through
 * RotateDoneRunnable.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.os.Handler
import android.util.Log
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class RotateClickListener(val outer: Add_Team_Scorer) : View.OnClickListener {
    override fun onClick(v: View?) {
        Log.d("clickedbutten", "rotate")
        // Disabling the button first stops a quick second tap from starting another rotation
        // before the delay ends.
        outer.rotate.isClickable=false
        if (outer.encoded!=""){
            if (outer.bitmap!=null){
                outer.bitmap = outer.rotate(outer.bitmap!!,90f)
                Glide.with(outer).load(outer.bitmap).apply(RequestOptions().circleCrop()).into(outer.selectimage)

                outer.encoded = outer.getStringImage(outer.bitmap!!)
                Handler().postDelayed(RotateDoneRunnable(this), 500)

            }
            else
                outer.rotate.isClickable=true
        }
        else
            outer.rotate.isClickable=true

    }
}
