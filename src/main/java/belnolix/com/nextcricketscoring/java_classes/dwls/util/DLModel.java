/*
 * Process-wide static store for one DLS calculation's inputs. The calculator screen and
 * SuspensionsActivity write to it, and DLUtil reads from it. Values last until overwritten or
 * until the process ends.
 */
package belnolix.com.nextcricketscoring.java_classes.dwls.util;

import java.util.List;

/**
 * The inputs of one DLS calculation, kept statically between the calculator and the suspensions
 * screen.
 */
public class DLModel {
    /**
     * Index into the format spinner; DLUtil clamps it when looking up the overs per innings.
     */
    private static int format;
    /**
     * G50 value chosen for the calculation, as returned by DLUtil.getG; used when Team 2 has more
     * resources.
     */
    private static int g;
    /**
     * Boxed so that null can mean "not entered yet".
     */
    private static Double t1StartOvers, t2StartOvers;
    private static Integer t1FinalScore, t2FinalScore;
    /**
     * Null until SuspensionsActivity first opens for that team. The getters return the stored list
     * itself, not a copy.
     */
    private static List<Suspension> t1Suspensions, t2Suspensions;

    public static int getFormat() {
        return format;
    }

    public static void setFormat(int format) {
        DLModel.format = format;
    }

    public static int getG() {
        return g;
    }

    public static void setG(int g) {
        DLModel.g = g;
    }

    public static Double getT1StartOvers() {
        return t1StartOvers;
    }

    public static void setT1StartOvers(Double overs) {
        t1StartOvers = overs;
    }

    public static Double getT2StartOvers() {
        return t2StartOvers;
    }

    public static void setT2StartOvers(Double overs) {
        t2StartOvers = overs;
    }

    public static Integer getT1FinalScore() {
        return t1FinalScore;
    }

    public static void setT1FinalScore(Integer score) {
        t1FinalScore = score;
    }

    public static Integer getT2FinalScore() {
        return t2FinalScore;
    }

    public static void setT2FinalScore(Integer score) {
        t2FinalScore = score;
    }

    public static List<Suspension> getT1Suspensions() {
        return t1Suspensions;
    }

    public static void setT1Suspensions(List<Suspension> suspensions) {
        t1Suspensions = suspensions;
    }

    public static List<Suspension> getT2Suspensions() {
        return t2Suspensions;
    }

    public static void setT2Suspensions(List<Suspension> suspensions) {
        t2Suspensions = suspensions;
    }
}
