/*
 * Shows the activity_scoring_screen layout and nothing more: no views are looked up, no listeners
 * set, no data loaded.
 */
package belnolix.com.nextcricketscoring.scorer

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import belnolix.com.nextcricketscoring.R

class DemomainScorer : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scoring_screen)
    }

}
