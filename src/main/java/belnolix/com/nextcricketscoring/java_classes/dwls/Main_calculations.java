/*
 * Collects both teams' overs, scores and suspensions, validates them into the static DLModel
 * state, computes a result on a background task, and posts a confirmed outcome to the scoring API.
 * On create it clears suspensions, shares the database helper and fetches the match's overs, runs
 * and team names to prefill the inputs. calculateFinalResult has to run first so that DLDBTask
 * writes a result into the status text. Proceed then reads that text along with the static
 * DlsType, TeamName, runs, Overs and Status fields, and apifinish sends them and resets them on
 * success.
 */
package belnolix.com.nextcricketscoring.java_classes.dwls;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import belnolix.com.nextcricketscoring.R;
import belnolix.com.nextcricketscoring.java_classes.dwls.activities.SuspensionsActivity;
import belnolix.com.nextcricketscoring.java_classes.dwls.util.DLDBConstants;
import belnolix.com.nextcricketscoring.java_classes.dwls.util.DLDBHelper;
import belnolix.com.nextcricketscoring.java_classes.dwls.util.DLModel;
import belnolix.com.nextcricketscoring.java_classes.dwls.util.DLUtil;
import belnolix.com.nextcricketscoring.java_classes.dwls.util.Suspension;
import belnolix.com.nextcricketscoring.scorer.S_Manofmatch_Activty;
import belnolix.com.nextcricketscoring.scorer.ScoringScreen;
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc;
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant;

/**
 * Both network calls identify the match only by Constant_sc.match_id, so it has to hold the
 * current match before this screen opens.
 */
public class Main_calculations extends AppCompatActivity {
    RelativeLayout progress;
    Button cancel, proceed_next;
    DLDBHelper dbhelper;
    /**
     * These static fields outlive any one instance of the screen. While DlsType holds "no calcu",
     * Proceed refuses to continue. apifinish resets all five only after a successful response, so
     * a failed send keeps them for a retry. This class sends and resets runs and Overs but assigns
     * them no other value.
     */
    public static String TeamName = "", runs = "", Overs = "", DlsType = "no calcu", Status = "";
    /**
     * Filled by Getdemodata's response and empty until then, so confirming Proceed before that
     * response arrives sets TeamName to an empty string.
     */
    String Team1Name = "", Team2Name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_calculations);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("DLS method");
        progress = (RelativeLayout) findViewById(com.belnolix.nextcricketscoring.R.id.progress);
        cancel = (Button) findViewById(R.id.cancel);
        proceed_next = (Button) findViewById(R.id.proceed_next);
        // DLModel is set through static calls, so suspensions from an earlier visit would
        // otherwise carry over. After this, calculateFinalResult sees none until new ones are
        // stored in DLModel.
        DLModel.setT1Suspensions(null);
        DLModel.setT2Suspensions(null);
        dbhelper = new DLDBHelper(Main_calculations.this);
        // Publishes the same helper through a static field of DLDBConstants, so code without a
        // reference to this activity can reach it.
        DLDBConstants.dbhelper = dbhelper;
        Getdemodata();
        proceed_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The literal must equal the text setWaitText shows while DLDBTask runs. Otherwise
                // a click during calculation passes this guard and opens the dialog with the wait
                // text as the result.
                String result_msg = ((TextView) findViewById(R.id.final_result_status)).getText().toString();
                if (result_msg.equalsIgnoreCase("Calculating Result. Please wait \u2026")) {
                    Toast.makeText(Main_calculations.this, result_msg, Toast.LENGTH_LONG).show();
                } else {
                    // A finished calculation is not enough: the static DlsType must also have
                    // changed from "no calcu" before the dialog is offered.
                    if (!DlsType.equalsIgnoreCase("no calcu")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Main_calculations.this);
                        builder.setMessage("Are you sure to proceed with this result :\n" + result_msg)
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Toast.makeText(getApplicationContext(),
                                                "Please Wait...", Toast.LENGTH_LONG).show();
                                        // TeamName comes in as "1" or "2" and is swapped for the
                                        // real team name, along with the "Team 1" or "Team 2"
                                        // placeholder in Status. Any value other than "1" or team
                                        // 1's name from an earlier attempt is treated as team 2.
                                        if (TeamName.equalsIgnoreCase("1") || TeamName.equals(Team1Name)) {
                                            TeamName = Team1Name;
                                            Status = Status.replace("Team 1", Team1Name);
                                        } else {
                                            TeamName = Team2Name;
                                            Status = Status.replace("Team 2", Team2Name);
                                        }
                                        // Runs after the name swap, so for a tie the swapped
                                        // Status is replaced by the tie message and DlsType
                                        // becomes "tied", while TeamName keeps the swapped name.
                                        if (result_msg.equalsIgnoreCase("The Match is tied")) {
                                            DlsType = "tied";
                                            Status = result_msg;
                                        }
                                        apifinish();
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog dialog1 = builder.create();
                        dialog1.setTitle("Proceed with DLS");
                        dialog1.show();
                    } else {
                        Toast.makeText(Main_calculations.this, "Please Review your Teams Scores", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Sends MID, TeamName, Run, Overs, DlsType and Status as a JSON body, with a fresh
     * RequestQueue on every call. The spinner stays up until a listener or the catch below hides
     * it.
     */
    private void apifinish() {
        progress.setVisibility(View.VISIBLE);
        try {
            final RequestQueue queue = Volley.newRequestQueue(this);
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("MID", Constant_sc.match_id);
            jsonBody.put("TeamName", TeamName);
            jsonBody.put("Run", runs);
            jsonBody.put("Overs", Overs);
            jsonBody.put("DlsType", DlsType);
            jsonBody.put("Status", Status);
            // Serialized once here and captured by getBody, so later changes to the static fields
            // do not alter a request that is already queued.
            final String requestBody = jsonBody.toString();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.api("http://api.scoring.example/api/ScorerApi/DLSMethod"), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.d("DLSMethod_responce", "" + jsonObject);
                        // Any other Result value, a response without that key, or text that is not
                        // JSON all end in the same retry toast, with the static fields untouched.
                        if (jsonObject.getString("Result").equalsIgnoreCase("Success")) {
                            // Only "matchwin" leads to S_Manofmatch_Activty. Any other type, such
                            // as "tied", reports an update and returns through onBackPressed to
                            // ScoringScreen.
                            if (DlsType.equalsIgnoreCase("matchwin")) {
                                dbhelper.close();
                                Toast.makeText(Main_calculations.this, "Match Finished", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(Main_calculations.this, S_Manofmatch_Activty.class));
                                finish();
                            } else {
                                dbhelper.close();
                                Toast.makeText(Main_calculations.this, "Data Updated", Toast.LENGTH_SHORT).show();
                                onBackPressed();
                            }
                            // startActivity, finish and onBackPressed do not stop this method, so
                            // the reset still runs after navigation. Restoring "no calcu" blocks
                            // Proceed until a new type is set.
                            runs = "";
                            Overs = "";
                            TeamName = "";
                            DlsType = "no calcu";
                            Status = "";
                        } else {
                            Toast.makeText(Main_calculations.this, "An error occurred. Please Try again", Toast.LENGTH_SHORT).show();
                        }
                        progress.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.d("DLSMethod_responce", "error>> 1 " + e);
                        Toast.makeText(Main_calculations.this, "An error occurred. Please Try again", Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.GONE);
                    }
                    Log.i("VOLLEY", response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("VOLLEY", error.toString());
                    Log.d("DLSMethod_responce", "error>> 2 " + error);
                    progress.setVisibility(View.GONE);
                    Toast.makeText(Main_calculations.this, "An error occurred. Please Try again", Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                public byte[] getBody() {
                    try {
                        return requestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                        return null;
                    }
                }
            };
            queue.add(stringRequest);
        } catch (JSONException e) {
            Log.d("DLSMethod_responce", "error>>3 " + e);
            Toast.makeText(Main_calculations.this, "An error occurred. Please Try again", Toast.LENGTH_SHORT).show();
            progress.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Uses POST but sends no body; the match id is appended to the URL. On success the response
     * fills the inputs and the Team1Name and Team2Name fields.
     */
    private void Getdemodata() {
        progress.setVisibility(View.VISIBLE);
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = Constant.api("http://www.scoring.example/api/ScorerApi/DLSDetails?id=") + Constant_sc.match_id;
        // Request a jsonObjectrequest from the provided URL.
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.POST, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Each getString throws if its key is missing. A key missing later on
                            // leaves the names read before it assigned, but all inputs stay
                            // unchanged, because they are set only after every read succeeds.
                            String TotalOver = response.getString("TotalOver");
                            String Team1Run = response.getString("Team1Run");
                            Team1Name = response.getString("Team1Name");
                            String Team2Run = response.getString("Team2Run");
                            Team2Name = response.getString("Team2Name");

                            EditText overs_txt = (EditText) findViewById(R.id.team1_overs_text);
                            TextView team1name = (TextView) findViewById(com.belnolix.nextcricketscoring.R.id.team1name);
                            TextView team2name = (TextView) findViewById(R.id.team2_details_header);

                            // The same TotalOver fills both teams' overs. calculateFinalResult
                            // accepts equal values but rejects team 2 overs above team 1's.
                            overs_txt.setText(TotalOver);
                            team1name.setText(Team1Name + " Details");
                            team2name.setText(Team2Name + " Details");

                            EditText team1_final_score_text = (EditText) findViewById(R.id.team1_final_score_text);
                            team1_final_score_text.setText(Team1Run);

                            EditText team2_overs_text = (EditText) findViewById(R.id.team2_overs_text);
                            team2_overs_text.setText(TotalOver);

                            EditText team2_final_score_text = (EditText) findViewById(R.id.team2_final_score_text);
                            team2_final_score_text.setText(Team2Run);
                            progress.setVisibility(View.GONE);
                        } catch (Exception e) {
                            Log.d("dataonapi", "error>>>>> Json>>>" + e);
                            e.printStackTrace();
                            progress.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.GONE);
            }
        });
        queue.add(getRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dbhelper.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void setWaitText() {
        ((TextView) findViewById(R.id.final_result_status)).setText(getString(R.string.final_result_status_wait));
    }

    public void setStatusText(String text) {
        ((TextView) findViewById(R.id.final_result_status)).setText(text);
    }

    @Override
    public void onBackPressed() {
        dbhelper.close();
        startActivity(new Intent(Main_calculations.this, ScoringScreen.class));
        finish();
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around the worker-thread call, so
     * DLUtil.calculateResult works from the DLModel values stored just before execute. The text
     * set on completion is what Proceed later reads as the result.
     */
    private class DLDBTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setWaitText();
        }

        @Override
        protected String doInBackground(Void... voids) {
            return DLUtil.calculateResult();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null) result = "";
            setStatusText(result);
        }
    }

    /**
     * The public View parameter fits a layout onClick handler. Checks run in order and stop at the
     * first failure with an alert. Values already passed to DLModel stay stored, so a rejected run
     * can leave new and old values mixed.
     */
    public void calculateFinalResult(View v) {
        int format = ((Spinner) findViewById(R.id.format_spinner)).getSelectedItemPosition();
        DLModel.setFormat(format);
        int type = ((Spinner) findViewById(R.id.type_spinner)).getSelectedItemPosition();
        DLModel.setG(DLUtil.getG(format, type));
        String overs = ((EditText) findViewById(R.id.team1_overs_text)).getText().toString();
        Double startOvers;
        startOvers = DLUtil.getValidOvers(overs, 1);
        if (startOvers == null) {
            DLUtil.showAlertDialog(this, "Invalid Overs for Team 1", "Please enter a valid amount of overs for Team 1");
            return;
        } else {
            DLModel.setT1StartOvers(startOvers);
        }
        // Kept because startOvers is reused for team 2, and the team 2 check needs team 1's
        // figure.
        Double t1StartOvers = startOvers;
        String score = ((EditText) findViewById(R.id.team1_final_score_text)).getText().toString();
        Integer finalScore;
        finalScore = DLUtil.getValidScore(score);
        if (finalScore == null) {
            DLUtil.showAlertDialog(this, "Invalid Score for Team 1", "Please enter a valid final score for Team 1");
            return;
        } else {
            DLModel.setT1FinalScore(finalScore);
        }
        EditText startOversEditText = (EditText) findViewById(R.id.team2_overs_text);
        String startOversString = startOversEditText.getText().toString();
        startOvers = DLUtil.getValidOvers(startOversString, 2);
        if (startOvers == null) {
            DLUtil.showAlertDialog(this, "Invalid Overs for Team 2", "Please enter a valid amount of overs for Team 2");
            return;
        } else {
            // For example, team 1 at 50 overs and team 2 at 52 fails here, while 50 and 50 or 50
            // and 42 pass.
            if (startOvers > t1StartOvers) {
                DLUtil.showAlertDialog(this, "Invalid Overs for Team 2", "Number of overs at the start for Team 2 cannot be greater than those for Team 1");
                return;
            } else {
                DLModel.setT2StartOvers(startOvers);
            }
        }
        EditText finalScoreEditText = (EditText) findViewById(R.id.team2_final_score_text);
        // Unlike team 1's score, this text is trimmed and may be blank. Blank stores null in
        // DLModel, and only non-blank text that fails validation is rejected.
        String finalScoreString = finalScoreEditText.getText().toString().trim();
        finalScore = DLUtil.getValidScore(finalScoreString);
        if (finalScore == null && !finalScoreString.equals("")) {
            DLUtil.showAlertDialog(this, "Invalid Score for Team 2", "Please enter a valid score for Team 2");
            return;
        } else {
            DLModel.setT2FinalScore(finalScore);
        }
        List<Suspension> suspensions = DLModel.getT1Suspensions();
        // A missing or empty list is replaced in DLModel by a new empty list, while the local
        // variable keeps the original value. A non-empty list is validated, and a null return
        // marks it invalid.
        if (suspensions == null || suspensions.size() == 0) {
            DLModel.setT1Suspensions(new ArrayList<>());
        } else {
            suspensions = DLUtil.getValidAndNonOverlappingSuspensions(suspensions, 1);
            if (suspensions == null) {
                DLUtil.showAlertDialog(this, "Invalid Suspensions for Team 1", "Please check your suspension list for Team 1");
                return;
            } else {
                DLModel.setT1Suspensions(suspensions);
            }
        }
        // When team 2's overs were left blank, getValidOvers must still have returned a value, and
        // this overrides the stored team 2 start with that value minus the overs team 1 lost. For
        // example, 50.0 returned and 8.0 lost gives 42.0.
        if (startOversString.trim().equals("")) {
            Double oversLost = DLUtil.getTotalOversLost(suspensions);
            DLModel.setT2StartOvers(startOvers - oversLost);
        }
        suspensions = DLModel.getT2Suspensions();
        if (suspensions == null || suspensions.size() == 0) {
            suspensions = new ArrayList<>();
            DLModel.setT2Suspensions(suspensions);
        } else {
            suspensions = DLUtil.getValidAndNonOverlappingSuspensions(suspensions, 2);
            if (suspensions == null) {
                DLUtil.showAlertDialog(this, "Invalid Suspensions for Team 2", "Please check your suspension list for Team 2");
                return;
            } else {
                DLModel.setT2Suspensions(suspensions);
            }
        }
        DLDBTask dbTask = new DLDBTask();
        dbTask.execute();
    }

    public void addOrEditTeam1Suspensions(View v) {
        addOrEditSuspensions(1);
    }

    public void addOrEditTeam2Suspensions(View v) {
        addOrEditSuspensions(2);
    }

    /**
     * The team number travels in the "team" extra, and startActivity is used without waiting for a
     * result.
     */
    private void addOrEditSuspensions(int whichTeam) {
        Intent intent = new Intent(this, SuspensionsActivity.class);
        intent.putExtra("team", whichTeam);
        startActivity(intent);
    }
}
