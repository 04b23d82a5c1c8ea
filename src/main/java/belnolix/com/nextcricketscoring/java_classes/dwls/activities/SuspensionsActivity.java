/*
 * Lets the user edit the list of rain-style suspensions for team 1 or team 2 that the DLS
 * calculation reads. The list it edits is the very object stored in DLModel, so adds, edits and
 * deletes take effect without any save-back step. Tapping a row loads it into the three fields and
 * switches Save to overwrite that row. clear() returns the screen to adding a new entry and
 * refreshes the list.
 */
package belnolix.com.nextcricketscoring.java_classes.dwls.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import belnolix.com.nextcricketscoring.R;
import belnolix.com.nextcricketscoring.java_classes.dwls.util.DLModel;
import belnolix.com.nextcricketscoring.java_classes.dwls.util.DLUtil;
import belnolix.com.nextcricketscoring.java_classes.dwls.util.Suspension;

/**
 * Edits one team's suspensions (Int extra "team", 1 or 2) in DLModel: tap one to change or delete
 * it; Save adds a new one when none is tapped.
 */
public class SuspensionsActivity extends AppCompatActivity {
    private List<Suspension> suspensions;
    private ArrayAdapter<Suspension> adapter;
    private EditText oversAtStop, wicketsLost, oversLost;
    private Button save, delete;
    /**
     * -1 means Save appends a new suspension; otherwise it is the index of the tapped row that
     * Save replaces and Delete removes.
     */
    private int editing = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suspensions);
        // Defaults to 1 when the extra is absent; any value other than 1 selects team 2.
        int team = getIntent().getIntExtra("team", 1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Team " + team + " Suspensions");
        suspensions = team == 1 ? DLModel.getT1Suspensions() : DLModel.getT2Suspensions();
        // The first visit creates the team's list and stores it in DLModel, so later visits and
        // the calculator share it.
        if (suspensions == null) {
            suspensions = new ArrayList<>();
            if (team == 1) DLModel.setT1Suspensions(suspensions);
            else DLModel.setT2Suspensions(suspensions);
        }
        oversAtStop = findViewById(R.id.overs_at_stop_text);
        wicketsLost = findViewById(R.id.wickets_lost_text);
        oversLost = findViewById(R.id.overs_lost_text);
        save = findViewById(R.id.save_suspension);
        delete = findViewById(R.id.delete_suspension);
        ListView list = findViewById(R.id.suspensions_list);
        // The adapter is backed by the same list, so after a change notifyDataSetChanged in
        // clear() is enough to redraw it.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, suspensions);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Suspension s = suspensions.get(position);
            editing = position;
            // Overs are shown back in cricket notation, e.g. 23.5 decimal overs as "23.3".
            oversAtStop.setText(DLUtil.toOversText(s.getOversAtStop()));
            wicketsLost.setText(String.valueOf(s.getWicketsLost()));
            oversLost.setText(DLUtil.toOversText(s.getOversLost()));
            // Delete is visible only while a row is being edited, so editing is a valid index
            // whenever it can be pressed.
            delete.setVisibility(View.VISIBLE);
        });
        save.setOnClickListener(v -> {
            Suspension s = DLUtil.getSuspension(oversAtStop.getText().toString(), wicketsLost.getText().toString(),
                    oversLost.getText().toString());
            // Invalid input keeps the fields and the editing index as they are, so the user can
            // correct them.
            if (s == null) {
                DLUtil.showAlertDialog(this, "Invalid Suspension", "Please enter the overs when play stopped, the wickets down then (0-9) and the overs lost");
                return;
            }
            // These are only per-entry checks. Ordering and overlap between suspensions are
            // checked later by DLUtil.getValidAndNonOverlappingSuspensions.
            if (editing < 0) suspensions.add(s);
            else suspensions.set(editing, s);
            clear();
        });
        delete.setOnClickListener(v -> {
            suspensions.remove(editing);
            clear();
        });
        // Nothing needs saving on finish because the list is shared with DLModel.
        findViewById(R.id.done_suspensions).setOnClickListener(v -> finish());
    }

    private void clear() {
        editing = -1;
        oversAtStop.setText("");
        wicketsLost.setText("");
        oversLost.setText("");
        delete.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
