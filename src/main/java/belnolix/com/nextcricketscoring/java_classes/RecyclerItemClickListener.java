/*
 * Turns touches on a RecyclerView into item taps and long presses, passing the child view under
 * the finger and its adapter position. A GestureDetector decides what counts as a tap.
 * onInterceptTouchEvent feeds it each event over a child and remembers the RecyclerView, so
 * onLongPress, which only receives the MotionEvent, can find the pressed child.
 */
package belnolix.com.nextcricketscoring.java_classes;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Reports a tap (and a long press) on a RecyclerView item with the item's view and adapter position. */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;
    /**
     * Set on each intercepted touch. It stays null until the first one, so a long press before
     * then is ignored.
     */
    private RecyclerView recyclerView;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        /**
         * Default no-op, so callers only need to handle taps.
         */
        default void onLongItemClick(View view, int position) {
        }
    }

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report true on the finger-up
                // of a tap, which is what triggers onItemClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView == null ? null : recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    RecyclerItemClickListener.this.listener.onLongItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        recyclerView = view;
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // Touches over empty space never reach the detector. A recognised tap is consumed by
        // returning true, so the RecyclerView does not process that event itself.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, view.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
