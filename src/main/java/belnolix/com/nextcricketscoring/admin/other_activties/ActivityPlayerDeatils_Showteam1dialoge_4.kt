/*
 * Turns a tap on a team-list row into a delete confirmation dialog. Confirming hands the tapped
 * position to the hide handler, while Cancel only closes the dialog.
 */
package belnolix.com.nextcricketscoring.admin.other_activties

import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref
import belnolix.com.nextcricketscoring.admin.models.Model_class_one
import belnolix.com.nextcricketscoring.java_classes.RecyclerItemClickListener

internal class ActivityPlayerDeatils_Showteam1dialoge_4(val deatils: ActivityPlayerDeatils, val process: Ref.ObjectRef<RelativeLayout>, val nolist: Ref.ObjectRef<LinearLayout>, val listT1: ArrayList<Model_class_one.user>, val dialog: Dialog) : RecyclerItemClickListener.OnItemClickListener {
    override fun onItemClick(view: View?, position: Int) {
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(deatils)
        alertDialog.setTitle("Delete?")
        alertDialog.setMessage("Do you want top delete player from this team?\nThis can't undone ")
        // Not cancelable, so a back press or an outside touch cannot close it, and the user must
        // pick Yes or Cancel.
        alertDialog.setCancelable(false)
        // The position is captured now and used later to index listT1, so it must still be valid
        // when Yes is pressed.
        alertDialog.setPositiveButton("Yes", ActivityPlayerDeatils_Showteam1dialoge_4_1(this, position))
        alertDialog.setNegativeButton("Cancel", ActivityPlayerDeatils_Showteam1dialoge_4_2)
        val delete_dialog = alertDialog.create();
        delete_dialog.show()
    }
}
