/*
 * Lets the user move on to team two only once the owner has at least two players selected.
 */
package belnolix.com.nextcricketscoring.scorer.extraplayers

import android.view.View
import android.widget.Toast

internal class PlayerCountClickListener(private val parent: Add_Teamone_extraplayer) : View.OnClickListener {

  override fun onClick(v: View) {
    // A count of 0 or 1 only shows a toast, while 2 or more continues.
    if (parent.players < 2) {
      Toast.makeText(parent.fragmentActivity, "Please Select at least 2 players", Toast.LENGTH_SHORT)
          .show()
    } else {
      // The !! throws if activity is null at click time.
      parent.activity!!.runOnUiThread(OpenTeamTwoRunnable(parent))
    }
  }
}
