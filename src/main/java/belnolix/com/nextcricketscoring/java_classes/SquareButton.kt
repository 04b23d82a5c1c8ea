/*
 * Button whose height always equals its width, for grids of equal-sized keys.
 */
package belnolix.com.nextcricketscoring.java_classes

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** A button kept square: its height follows its width (the scoring pads). */
class SquareButton(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec for both dimensions makes the measured height come out equal to
        // the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
