/*
 * Keeps a dialog's prompt text in step with a number picker. Each value change rewrites the text
 * with the current limit from the shared reference and the newly picked value.
 */
package belnolix.com.nextcricketscoring.offline.activities

import android.os.Build
import android.text.Html
import android.util.Log
import android.widget.NumberPicker
import android.widget.TextView
import kotlin.jvm.internal.Ref

class EditOverdialogValueChangeListener

/**
 * totalOver is read on every change, so an update to its element shows up the next time the picker
 * moves.
 */
constructor(
        internal var valueText: TextView,
        internal var totalOver: Ref.ObjectRef<String>): NumberPicker.OnValueChangeListener{
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {

        Log.d("valuechange", "" + newVal)
        // Html.fromHtml with a mode flag needs API 24 (N), so older devices use the one-argument
        // form, which parses like FROM_HTML_MODE_LEGACY.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)

            valueText.setText(Html.fromHtml("Change Overs limit from "+totalOver.element+" to "+newVal, Html.FROM_HTML_MODE_LEGACY))
        else
            valueText.text = Html.fromHtml("Change Overs limit from "+totalOver.element+" to "+newVal)
    }
}
