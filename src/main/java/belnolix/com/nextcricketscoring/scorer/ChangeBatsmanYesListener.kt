/*
 * Applies the change-batsman choice once the user confirms: it closes the dialog, records the
 * wicket for the picked player according to the screen's current wicktype, and then calls
 * selctnewbatsman.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.DialogInterface

class ChangeBatsmanYesListener(private val itemListener: ChangeBatsmanItemClickListener,
                               private val position: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.cancel()

        // Every branch passes the ID of the player at position in list_batting. Only the five
        // extra-delivery codes go to ExtraWicket; every other value, including codes not listed
        // here, goes to WicketScore.
        if (itemListener.screen.wicktype == ("Caught")) {
            itemListener.screen.WicketScore(itemListener.screen.list_batting[position].ID)
        } else if (itemListener.screen.wicktype == ("Stumped")) {
            itemListener.screen.WicketScore(itemListener.screen.list_batting[position].ID)
        }else if (itemListener.screen.wicktype == ("RunOut")){
            itemListener.screen.WicketScore(itemListener.screen.list_batting[position].ID)
        } else if (itemListener.screen.wicktype == ("RetiredHurt") || itemListener.screen.wicktype == ("RO")) {
            itemListener.screen.WicketScore(itemListener.screen.list_batting[position].ID)
        } else if (itemListener.screen.wicktype == ("NBWK") || itemListener.screen.wicktype == ("LW")
                || itemListener.screen.wicktype == ("BW") || itemListener.screen.wicktype == ("WDWS")
                || itemListener.screen.wicktype == ("WDRO")) {
            // Wickets that fall on an extra delivery are scored as extra wickets
            itemListener.screen.ExtraWicket(itemListener.screen.list_batting[position].ID)
        } else {
            itemListener.screen.WicketScore(itemListener.screen.list_batting[position].ID)
        }
        // This call runs after either scoring call, always with the argument "no", whatever the
        // wicket type.
        itemListener.screen.selctnewbatsman("no")

    }

}
