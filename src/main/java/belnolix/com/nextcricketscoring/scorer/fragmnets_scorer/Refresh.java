/*
 * Declares a single callback that is handed a View to refresh.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer;

import android.view.View;

public interface Refresh {
    void refreshnow(View v);
}
