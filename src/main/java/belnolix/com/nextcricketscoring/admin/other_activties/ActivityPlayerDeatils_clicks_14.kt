/*
 * Rotates the selected player image by 90 degrees per click, redisplays it cropped to a circle and
 * re-encodes it into deatils.encoded. The rotate view stays unclickable and the loading state
 * stays shown until a two-second delayed runnable restores both.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import android.os.Handler
import android.util.Log
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

internal class ActivityPlayerDeatils_clicks_14(val deatils: ActivityPlayerDeatils) : View.OnClickListener {
    override fun onClick(v: View?) {
        Log.d("clickedbutten", "rotate")
        deatils.rotate.isClickable = false
        /*pro upimg show*/
        deatils.mainpage("yes")
        // Rotating needs both a non-empty encoded string and a bitmap. Otherwise clickability and
        // the loading state are restored at once and a toast explains why.
        if (deatils.encoded != "") {
            if (deatils.bitmap != null) {
                deatils.bitmap = deatils.rotate(deatils.bitmap!!, 90f)

                /*gilde se imagee show*/
                Glide.with(deatils).load(deatils.bitmap)
                        .apply(RequestOptions().circleCrop()).into(deatils.image)
                /*encoding string*/
                deatils.encoded = deatils.getStringImage(deatils.bitmap!!)
                Handler().postDelayed(ActivityPlayerDeatils_clicks_14_1(this), 2000)
            } else {
                /*pro upimg hide*/
                deatils.mainpage("no")
                deatils.rotate.isClickable = true
                deatils.customtoast("You Haven't Selected Any Image")
            }
        } else {
            /*pro upimg hide*/
            deatils.mainpage("no")
            deatils.rotate.isClickable = true
            deatils.customtoast("You Haven't Selected Any Image")
        }
    }
}
