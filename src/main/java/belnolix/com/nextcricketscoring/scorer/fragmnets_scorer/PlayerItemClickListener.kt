/*
 * Asks for confirmation when an entry of the fragment's list is tapped. It passes the chosen
 * Model_class_one to YesClickListener, which sends the add request.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.app.Dialog
import android.view.View
import androidx.appcompat.app.AlertDialog
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener

class PlayerItemClickListener(val outer: Add_Team_Scorer, val dialog: Dialog) : RecyclerItemClickListener.OnItemClickListener {
    override fun onItemClick(view: View?, position: Int) {
        // position indexes outer.list directly, so the list must still line up with the rows on
        // screen. A position past its end throws IndexOutOfBoundsException.
        val model_class_one: Model_class_one = outer.list.get(position)
        val builder = AlertDialog.Builder(outer.fragmentActivity)
        builder.setTitle("Add Player")
                .setMessage("Do You Want to add this player")
                .setCancelable(false)
                .setPositiveButton("Yes", YesClickListener(this,model_class_one) )
                .setNegativeButton("No", NoClickListener)
        val alertDialog = builder.create()
        alertDialog.show()
    }
}
