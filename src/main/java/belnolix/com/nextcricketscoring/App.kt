/*
 * Initialises Fresco once when the process starts, before any activity inflates a view that uses
 * it.
 */
package belnolix.com.nextcricketscoring

import android.app.Application
import com.facebook.drawee.backends.pipeline.Fresco

// Fresco's SimpleDraweeView (AllMatchListAdapter, AllPlayerAdmAdp) needs Fresco initialised before it is inflated
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        Fresco.initialize(this)
    }
}
