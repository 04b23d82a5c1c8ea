/*
 * Custom view that draws one black straight line, from (x, y) to (destx, desty), in its own pixel
 * coordinates.
 */
package belnolix.com.nextcricketscoring.java_classes

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Draws the line last given to drawline. */
class DrawView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint().apply { color = Color.BLACK; strokeWidth = 4f }
    /**
     * Starts as a zero-length line at the origin until drawline is called.
     */
    private var line = intArrayOf(0, 0, 0, 0)

    fun drawline(x: Int, y: Int, destx: Int, desty: Int) {
        // Only stores the points; nothing here invalidates the view, so the line shows at its next
        // redraw.
        line = intArrayOf(x, y, destx, desty)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawLine(line[0].toFloat(), line[1].toFloat(), line[2].toFloat(), line[3].toFloat(), paint)
    }
}
