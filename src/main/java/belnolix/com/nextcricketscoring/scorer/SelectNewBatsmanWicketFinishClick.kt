/*
 * Handles the finish-inning choice when no batsman is left. It hides the batsman layout, records
 * the pending wicket and closes the dialog. The wicket type picks the call: NBWK, LW, BW, WDWS and
 * WDRO go to ExtraWicket, and every other type goes to WicketScore.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface
import android.util.Log

internal class SelectNewBatsmanWicketFinishClick(private val outer: SelectNewBatsmanResponseListener) : DialogInterface.OnClickListener {
    override fun onClick(arg0: DialogInterface, arg1: Int) {
        Log.i("VOLLEY_res112", "my responce>>" + "\$ length is zero")
        outer.screen.batsman_lay("no", "no")
        // Both calls get an empty string. For example, wicktype "LW" calls ExtraWicket(""), and
        // any unlisted value falls to the last branch and calls WicketScore("").
        if (outer.screen.wicktype == "Caught") {
            outer.screen.WicketScore("")
        } else if (outer.screen.wicktype == "Stumped") {
            outer.screen.WicketScore("")
        } else if (outer.screen.wicktype == "RunOut") {
            outer.screen.WicketScore("")
        } else if (outer.screen.wicktype == "RetiredHurt") {
            outer.screen.WicketScore("")
        } else if (outer.screen.wicktype == "RO") {
            outer.screen.WicketScore("")
        } else if (outer.screen.wicktype == "NBWK") {
            outer.screen.ExtraWicket("")
        } else if (outer.screen.wicktype == "LW") {
            outer.screen.ExtraWicket("")
        } else if (outer.screen.wicktype == "BW") {
            outer.screen.ExtraWicket("")
        } else if (outer.screen.wicktype == "WDWS") {
            outer.screen.ExtraWicket("")
        } else if (outer.screen.wicktype == "WDRO") {
            outer.screen.ExtraWicket("")
        } else {
            outer.screen.WicketScore("")
        }
        arg0.cancel()
    }
}
