/*
 * On each tap, passes the scorer's chosen player bitmap and 90.0f to scorer.rotate and keeps the
 * result. It then redraws the image circle-cropped and re-encodes it, so a later upload sends the
 * image as displayed.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.os.Handler
import android.util.Log
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

internal class Team2RotateClickListener(private val scorer: Add_Team2_Scorer) : View.OnClickListener {
    override fun onClick(view: View) {
        Log.d("clickedbutten", "rotate")
        // The button is disabled first so quick taps cannot start overlapping rotations, and each
        // branch below turns it back on.
        scorer.rotate.isClickable = false
        // Work is done only when there is both an encoded image and a bitmap; if either is
        // missing, the button is re-enabled at once.
        if (scorer.encoded!= "") {
                if (scorer.bitmap != null) {
                    // The result replaces the stored bitmap, so turns build up across taps instead
                    // of each starting from the first image.
                    scorer.bitmap = scorer.rotate(
                        scorer.bitmap!!,
                        90.0f
                    )
                    Glide.with(scorer).load(scorer.bitmap)
                        .apply(RequestOptions().circleCrop()).into(scorer.selectimage)
                    // encoded is refreshed from the new bitmap so the Image field of the
                    // add-player body matches the picture on screen.
                    scorer.encoded = scorer.getStringImage(scorer.bitmap!!)
                    // re-enable the rotate button after a short delay
                    Handler().postDelayed({
                        Log.d("clickedbutten", "done")
                        scorer.rotate.isClickable = true
                    }, 500)
                } else {
                    scorer.rotate.isClickable = true
                }
            } else {
                scorer.rotate.isClickable = true
            }
    }
}
