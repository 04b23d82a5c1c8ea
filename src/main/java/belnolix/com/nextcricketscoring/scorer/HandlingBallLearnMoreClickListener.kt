/*
 * Shows fixed explanatory text on the handling-the-ball dismissal through the screen's learn_more.
 * Unlike the wicket listeners, it neither cancels the dialog nor sets wicktype or wicktbatid, so
 * the pending wicket choice is left as it was.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

class HandlingBallLearnMoreClickListener(val owner: WicketDoneListener) : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
        // The title is passed first and the body second, the same order the obstructing text uses.
        owner.screen.learn_more("Handling the ball","Handled the ball was formerly one of the methods of dismissing a batsman in the sport of cricket, but was integrated into the Law on obstructing the field when the Laws of Cricket were rewritten in 2017.[1] It dictated that either batsman can be given out if they intentionally touch the ball with a hand that is not holding their bat. An exception was given if the batsman handled the ball to avoid injury. It was governed by Law 33 of the 2000 Edition of the Laws, and was a rare way for a batsman to be dismissed: in the history of cricket, there have been 61 instances in first-class matches and 5 occasions in List A games. In most cases this occurred when a batsman thought that the ball was going to hit their wicket, and knocked it away from the stumps with their hand.")
    }
}
