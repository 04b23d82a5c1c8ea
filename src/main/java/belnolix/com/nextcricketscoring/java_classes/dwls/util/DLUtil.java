/*
 * Parses and checks the calculator's inputs and turns resource percentages into Team 2's target or
 * the match result. calculateResult reads everything from DLModel. resources computes each side's
 * total from DLDBHelper lookups, interpolated between whole overs, less what each suspension
 * removed. The outcome goes into Main_calculations' static fields. The 1e-9 margins absorb
 * rounding in fractional overs such as one third.
 */
package belnolix.com.nextcricketscoring.java_classes.dwls.util;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import belnolix.com.nextcricketscoring.java_classes.dwls.Main_calculations;

/**
 * Duckworth/Lewis Standard Edition: each team's resources are read from the resource table
 * (DLDBHelper), and Team 2's par score is Team 1's score scaled by R2/R1 when R2 is less, or Team
 * 1's score plus G50 runs per 100% of extra resources when R2 is more. The target is the par score
 * (rounded down) + 1; making exactly the par score ties the match.
 */
public class DLUtil {
    /** Overs per innings of each entry of the format spinner. */
    private static final int[] FORMAT_OVERS = {50, 20};
    /** G50, the average first-innings score in 50 overs, for each entry of the type spinner. */
    private static final int[] G50 = {245, 200};

    /**
     * The resource table gives percentages of a full 50-over innings whatever the format, so
     * G50 serves every format.
     */
    public static int getG(int format, int type) {
        // type is clamped into range. For example, type 5 selects 200 and type -1 selects 245.
        return G50[Math.max(0, Math.min(type, G50.length - 1))];
    }

    private static int maxOvers() {
        // An out-of-range format index falls back to the nearest entry, 50 or 20 overs.
        return FORMAT_OVERS[Math.max(0, Math.min(DLModel.getFormat(), FORMAT_OVERS.length - 1))];
    }

    /** Overs in cricket notation ("23.4" = 23 overs 4 balls) as decimal overs. */
    private static Double parseOvers(String text) {
        text = text.trim();
        // Accepts 1-3 digits with an optional ball count of 0-5. "23.4" gives 23 + 4/6 ≈ 23.667,
        // while "23.6" and "-1" give null.
        if (!text.matches("\\d{1,3}(\\.[0-5])?")) return null;
        String[] parts = text.split("\\.");
        return Integer.parseInt(parts[0]) + (parts.length > 1 ? Integer.parseInt(parts[1]) / 6.0 : 0);
    }

    /** Decimal overs back in cricket notation. */
    public static String toOversText(double overs) {
        // Rounding to whole balls undoes the /6 error. For example, 23.667 becomes 142 balls,
        // which is "23.4".
        int balls = (int) Math.round(overs * 6);
        return balls % 6 == 0 ? String.valueOf(balls / 6) : (balls / 6) + "." + (balls % 6);
    }

    /**
     * Overs at the start of a team's innings, at most the format's overs; blank for Team 2 means
     * Team 1's overs (less what Team 1 lost, worked out by the caller). Null when invalid.
     */
    public static Double getValidOvers(String text, int team) {
        // Team 2 left blank takes Team 1's start overs, which are null if those were not set yet.
        if (text.trim().equals("")) return team == 2 ? DLModel.getT1StartOvers() : null;
        Double overs = parseOvers(text);
        // Zero and anything over the format's overs are rejected. In a 20-over format, for
        // example, "20.1" gives null.
        if (overs == null || overs <= 0 || overs > maxOvers()) return null;
        return overs;
    }

    public static Integer getValidScore(String text) {
        text = text.trim();
        // Digits only, so negatives and signs are refused and the largest accepted value is 9999;
        // also reused to parse wickets.
        if (!text.matches("\\d{1,4}")) return null;
        return Integer.parseInt(text);
    }

    /** Parses the fields of the suspensions screen; null when any is invalid. */
    public static Suspension getSuspension(String oversAtStop, String wicketsLost, String oversLost) {
        Double stop = parseOvers(oversAtStop);
        Double lost = parseOvers(oversLost);
        Integer wickets = getValidScore(wicketsLost);
        // Play may stop at 0 overs, but it must lose at least one ball, and wickets must be 0-9.
        if (stop == null || lost == null || lost <= 0 || wickets == null || wickets > 9) return null;
        return new Suspension(stop, wickets, lost);
    }

    public static void showAlertDialog(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss()).show();
    }

    /**
     * The suspensions in playing order, or null when one stops after its innings' remaining
     * overs, loses more overs than were left, or stops where another already did (overlap), or
     * shows fewer wickets than an earlier one.
     */
    public static List<Suspension> getValidAndNonOverlappingSuspensions(List<Suspension> suspensions, int team) {
        Double start = team == 1 ? DLModel.getT1StartOvers() : DLModel.getT2StartOvers();
        // Sorting a copy leaves the caller's list in its entered order.
        List<Suspension> sorted = new ArrayList<>(suspensions);
        Collections.sort(sorted, Comparator.comparingDouble(Suspension::getOversAtStop));
        // max is the overs still available in the innings, cut by each earlier suspension's lost
        // overs.
        double max = start;
        Suspension previous = null;
        for (Suspension s : sorted) {
            if (s.getOversAtStop() < 0 || s.getOversLost() <= 0 || s.getWicketsLost() < 0 || s.getWicketsLost() > 9) return null;
            // A stop must come before the current limit, and the overs lost must fit within it.
            // From 50 overs: a stop at 20 losing 10 is accepted and the limit becomes 40. A later
            // stop at 35 losing 6 ends at 41, which is over 40, so the result is null.
            if (s.getOversAtStop() >= max - 1e-9 || s.getOversAtStop() + s.getOversLost() > max + 1e-9) return null;
            // Stops must be strictly later than the previous one, and wickets can only stay level
            // or rise.
            if (previous != null && (s.getOversAtStop() <= previous.getOversAtStop() + 1e-9
                    || s.getWicketsLost() < previous.getWicketsLost())) return null;
            max -= s.getOversLost();
            previous = s;
        }
        return sorted;
    }

    public static Double getTotalOversLost(List<Suspension> suspensions) {
        double lost = 0;
        // A null list counts as no overs lost.
        if (suspensions != null) for (Suspension s : suspensions) lost += s.getOversLost();
        return lost;
    }

    /** Resources left with oversLeft (decimal) to go and wicketsLost down, between whole-over rows. */
    private static double resource(double oversLeft, int wicketsLost) {
        // Clamped to the table's 0-50 overs range.
        oversLeft = Math.max(0, Math.min(50, oversLeft));
        // The epsilon keeps a value like 22.9999999 on row 23 instead of dropping to 22.
        int lower = (int) Math.floor(oversLeft + 1e-9);
        double low = DLDBConstants.dbhelper.getResource(lower, wicketsLost);
        if (oversLeft - lower < 1e-9) return low;
        // Linear interpolation between whole-over rows. With 10.5 overs left, the result lies
        // halfway between the rows for 10 and 11.
        return low + (oversLeft - lower) * (DLDBConstants.dbhelper.getResource(lower + 1, wicketsLost) - low);
    }

    /** A team's resources: those at the start of its innings less what each suspension took away. */
    private static double resources(double startOvers, List<Suspension> suspensions) {
        // The innings starts with no wickets down.
        double r = resource(startOvers, 0);
        double max = startOvers;
        if (suspensions != null) for (Suspension s : suspensions) {
            double left = max - s.getOversAtStop();
            // Each suspension removes the resources between stopping and resuming. Starting at 50
            // overs, a stop at 20 with 3 down losing 10 subtracts R(30, 3) − R(20, 3).
            r -= resource(left, s.getWicketsLost()) - resource(left - s.getOversLost(), s.getWicketsLost());
            // Later suspensions count their overs left from this reduced limit, matching
            // getValidAndNonOverlappingSuspensions.
            max -= s.getOversLost();
        }
        return r;
    }

    /**
     * Works out Team 2's target, or the result when Team 2's final score is known, sets
     * Main_calculations' TeamName ("1"/"2"), runs, Overs, DlsType and Status ("Team 1"/"Team 2"
     * stand for the names) and returns the text to show.
     */
    public static String calculateResult() {
        // Team 1's score and both start overs must already be set; these unboxings have no null
        // checks.
        int s = DLModel.getT1FinalScore();
        double r1 = resources(DLModel.getT1StartOvers(), DLModel.getT1Suspensions());
        double r2 = resources(DLModel.getT2StartOvers(), DLModel.getT2Suspensions());
        // For example, with s = 250, r1 = 100 and r2 = 80, par is 200 and the target 201. With r2
        // = 110 and G = 245, par is 274.5, parScore 274 and the target 275.
        double par = r2 < r1 ? s * r2 / r1 : r2 > r1 ? s + DLModel.getG() * (r2 - r1) / 100 : s;
        // The epsilon stops a par like 199.9999999 from falling to 199.
        int parScore = (int) Math.floor(par + 1e-9);
        int target = parScore + 1;
        // Team 2's overs after its own suspensions, e.g. 50 less 8.2 lost shown as "41.4".
        String overs = toOversText(DLModel.getT2StartOvers() - getTotalOversLost(DLModel.getT2Suspensions()));
        Integer t2Score = DLModel.getT2FinalScore();
        Main_calculations.Overs = overs;
        if (t2Score == null) {
            Main_calculations.TeamName = "2";
            Main_calculations.runs = String.valueOf(target);
            Main_calculations.DlsType = "target";
            Main_calculations.Status = "Team 2 needs " + target + " runs to win in " + overs + " overs";
        } else if (t2Score == parScore) {
            Main_calculations.TeamName = "";
            Main_calculations.runs = String.valueOf(t2Score);
            Main_calculations.DlsType = "tied";
            Main_calculations.Status = "The Match is tied";
        } else if (t2Score > parScore) {
            Main_calculations.TeamName = "2";
            Main_calculations.runs = String.valueOf(t2Score);
            Main_calculations.DlsType = "matchwin";
            Main_calculations.Status = "Team 2 won by DLS method (target " + target + ")";
        } else {
            Main_calculations.TeamName = "1";
            Main_calculations.runs = String.valueOf(parScore - t2Score);
            Main_calculations.DlsType = "matchwin";
            Main_calculations.Status = "Team 1 won by " + (parScore - t2Score) + " runs by DLS method";
        }
        return Main_calculations.Status;
    }
}
