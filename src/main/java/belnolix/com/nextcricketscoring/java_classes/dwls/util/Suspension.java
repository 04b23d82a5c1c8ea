/*
 * Holds one stoppage as three immutable values set once in the constructor and read through
 * getters, with toString giving a one-line summary for display.
 */
package belnolix.com.nextcricketscoring.java_classes.dwls.util;

/**
 * One suspension of play in an innings: the overs bowled when play stopped, the wickets down
 * then, and the overs lost to it (overs as decimal overs, 23.4 entered = 23 + 4/6).
 */
public class Suspension {
    private final double oversAtStop;
    private final int wicketsLost;
    private final double oversLost;

    public Suspension(double oversAtStop, int wicketsLost, double oversLost) {
        this.oversAtStop = oversAtStop;
        this.wicketsLost = wicketsLost;
        this.oversLost = oversLost;
    }

    public double getOversAtStop() {
        return oversAtStop;
    }

    public int getWicketsLost() {
        return wicketsLost;
    }

    public double getOversLost() {
        return oversLost;
    }

    @Override
    public String toString() {
        // The wicket count is printed as it stands, while both over figures are formatted by
        // DLUtil.toOversText before being joined into the sentence.
        return "Stopped at " + DLUtil.toOversText(oversAtStop) + " overs, " + wicketsLost + " wickets down, "
                + DLUtil.toOversText(oversLost) + " overs lost";
    }
}
