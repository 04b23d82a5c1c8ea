/*
 * Holds one match's summary as plain fields and converts it to and from a flat JSONObject with
 * fixed PascalCase keys. The JSON constructor reads every key with the strict get methods, and
 * toJsonObject writes the same keys back, so the key strings in both methods must stay identical
 * for a value to round-trip. Setters and getters copy values in and out with no checks. The only
 * constructor takes a JSONObject, so every instance starts from a JSONObject or from null.
 */
package belnolix.com.nextcricketscoring.java_classes.api;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchDetail {
    private String date;
    private String imageTeam1;
    private String imageTeam2;
    private String manMatch;
    private String manMatchTeam;
    private String matchCondition;
    private boolean matchFinish;
    private int matchID;
    private String matchStatus;
    private String matchType;
    /**
     * Overs are kept as the string received and passed back unchanged; nothing here parses or
     * checks them.
     */
    private String over;
    private int team1Bowl;
    private String team1Name;
    private int team1Run;
    private int team1Wicket;
    private int team2Bowl;
    private String team2Name;
    private int team2Run;
    private int team2Wicket;
    /**
     * Both JSON methods use the spelling tornamentName for the key and the field, so renaming it
     * in one place only would break reading or writing.
     */
    private String tornamentName;
    private String tossWinTeam;
    private String url;
    private String venue;

    /**
     * Each setter replaces one field with no validation, and the new value reaches JSON only on
     * the next toJsonObject call.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return this.date;
    }

    public void setImageTeam1(String imageTeam1) {
        this.imageTeam1 = imageTeam1;
    }

    public String getImageTeam1() {
        return this.imageTeam1;
    }

    public void setImageTeam2(String imageTeam2) {
        this.imageTeam2 = imageTeam2;
    }

    public String getImageTeam2() {
        return this.imageTeam2;
    }

    public void setManMatch(String manMatch) {
        this.manMatch = manMatch;
    }

    public String getManMatch() {
        return this.manMatch;
    }

    public void setManMatchTeam(String manMatchTeam) {
        this.manMatchTeam = manMatchTeam;
    }

    public String getManMatchTeam() {
        return this.manMatchTeam;
    }

    public void setMatchCondition(String matchCondition) {
        this.matchCondition = matchCondition;
    }

    public String getMatchCondition() {
        return this.matchCondition;
    }

    public void setMatchFinish(boolean matchFinish) {
        this.matchFinish = matchFinish;
    }

    public boolean isMatchFinish() {
        return this.matchFinish;
    }

    public void setMatchID(int matchID) {
        this.matchID = matchID;
    }

    public int getMatchID() {
        return this.matchID;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public String getMatchStatus() {
        return this.matchStatus;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public String getMatchType() {
        return this.matchType;
    }

    public void setOver(String over) {
        this.over = over;
    }

    public String getOver() {
        return this.over;
    }

    public void setTeam1Bowl(int team1Bowl) {
        this.team1Bowl = team1Bowl;
    }

    public int getTeam1Bowl() {
        return this.team1Bowl;
    }

    public void setTeam1Name(String team1Name) {
        this.team1Name = team1Name;
    }

    public String getTeam1Name() {
        return this.team1Name;
    }

    public void setTeam1Run(int team1Run) {
        this.team1Run = team1Run;
    }

    public int getTeam1Run() {
        return this.team1Run;
    }

    public void setTeam1Wicket(int team1Wicket) {
        this.team1Wicket = team1Wicket;
    }

    public int getTeam1Wicket() {
        return this.team1Wicket;
    }

    public void setTeam2Bowl(int team2Bowl) {
        this.team2Bowl = team2Bowl;
    }

    public int getTeam2Bowl() {
        return this.team2Bowl;
    }

    public void setTeam2Name(String team2Name) {
        this.team2Name = team2Name;
    }

    public String getTeam2Name() {
        return this.team2Name;
    }

    public void setTeam2Run(int team2Run) {
        this.team2Run = team2Run;
    }

    public int getTeam2Run() {
        return this.team2Run;
    }

    public void setTeam2Wicket(int team2Wicket) {
        this.team2Wicket = team2Wicket;
    }

    public int getTeam2Wicket() {
        return this.team2Wicket;
    }

    public void setTornamentName(String tornamentName) {
        this.tornamentName = tornamentName;
    }

    public String getTornamentName() {
        return this.tornamentName;
    }

    public void setTossWinTeam(String tossWinTeam) {
        this.tossWinTeam = tossWinTeam;
    }

    public String getTossWinTeam() {
        return this.tossWinTeam;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getVenue() {
        return this.venue;
    }

    /**
     * A null argument skips all parsing and leaves every field at its Java default: null strings,
     * zero counts and false for matchFinish.
     */
    public MatchDetail(JSONObject json) {
        if (json != null) {
            try {
                // The get methods throw JSONException when a key is absent, so parsing stops at
                // the first missing key. Fields read before it keep their values and all later
                // ones stay at their defaults. For example, JSON without "Over" still fills date
                // through matchType, but leaves both teams' numbers and names, the tournament,
                // toss, url and venue unset.
                this.date = json.getString("Date");
                this.imageTeam1 = json.getString("ImageTeam1");
                this.imageTeam2 = json.getString("ImageTeam2");
                this.manMatch = json.getString("ManMatch");
                this.manMatchTeam = json.getString("ManMatchTeam");
                this.matchCondition = json.getString("MatchCondition");
                this.matchFinish = json.getBoolean("MatchFinish");
                this.matchID = json.getInt("MatchID");
                this.matchStatus = json.getString("MatchStatus");
                this.matchType = json.getString("MatchType");
                this.over = json.getString("Over");
                this.team1Bowl = json.getInt("Team1Bowl");
                this.team1Name = json.getString("Team1Name");
                this.team1Run = json.getInt("Team1Run");
                this.team1Wicket = json.getInt("Team1Wicket");
                this.team2Bowl = json.getInt("Team2Bowl");
                this.team2Name = json.getString("Team2Name");
                this.team2Run = json.getInt("Team2Run");
                this.team2Wicket = json.getInt("Team2Wicket");
                this.tornamentName = json.getString("TornamentName");
                this.tossWinTeam = json.getString("TossWinTeam");
                this.url = json.getString("Url");
                this.venue = json.getString("Venue");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new object on each call, so changes to the returned JSON do not affect this
     * instance.
     */
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // Under org.json, put with a null value removes the key instead of storing JSON null.
            // Any string field that is still null is therefore left out of the result, and passing
            // that output back to the constructor stops at the first such key.
            json.put("Date", this.date);
            json.put("ImageTeam1", this.imageTeam1);
            json.put("ImageTeam2", this.imageTeam2);
            json.put("ManMatch", this.manMatch);
            json.put("ManMatchTeam", this.manMatchTeam);
            json.put("MatchCondition", this.matchCondition);
            // The boolean and int fields are always written, as false and 0 when never set.
            json.put("MatchFinish", this.matchFinish);
            json.put("MatchID", this.matchID);
            json.put("MatchStatus", this.matchStatus);
            json.put("MatchType", this.matchType);
            json.put("Over", this.over);
            json.put("Team1Bowl", this.team1Bowl);
            json.put("Team1Name", this.team1Name);
            json.put("Team1Run", this.team1Run);
            json.put("Team1Wicket", this.team1Wicket);
            json.put("Team2Bowl", this.team2Bowl);
            json.put("Team2Name", this.team2Name);
            json.put("Team2Run", this.team2Run);
            json.put("Team2Wicket", this.team2Wicket);
            json.put("TornamentName", this.tornamentName);
            json.put("TossWinTeam", this.tossWinTeam);
            json.put("Url", this.url);
            json.put("Venue", this.venue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
