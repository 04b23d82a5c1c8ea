/*
 * Activity that only inflates activity_select__manofmatch in onCreate and holds no state or
 * behavior of its own.
 */
package belnolix.com.nextcricketscoring.scorer.fragmnets_scorer

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import belnolix.com.nextcricketscoring.R

class Select_Manofmatch : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select__manofmatch)
    }
}
