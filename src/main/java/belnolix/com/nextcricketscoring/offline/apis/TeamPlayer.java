/*
 * Holds one player's entry in a team as a plain record and converts it to and from JSON under the
 * same six key names. The JSONObject constructor reads with opt accessors, so absent keys give 0
 * or an empty string instead of throwing. toJsonObject writes the fields back under those names.
 */
package belnolix.com.nextcricketscoring.offline.apis;

import org.json.JSONException;
import org.json.JSONObject;

public class  TeamPlayer {
   private int mID_;
   private int playerID_;
    private String playerName_;
    private String role_;
   private int teamID_;
   private String teamName_;

    public void setMID(int value) {
        this.mID_ = value;
    }
    public int getMID() {
        return mID_;
    }
    public void setPlayerID(int value) {
        this.playerID_ = value;
    }
    public int getPlayerID() {
        return playerID_;
    }
    public void setPlayerName(String value) {
        this.playerName_ = value;
    }
    public String getPlayerName() {
        return playerName_;
    }
    public void setRole(String value) {
        this.role_ = value;
    }
    public String getRole() {
        return role_;
    }
    public void setTeamID(int value) {
        this.teamID_ = value;
    }
    public int getTeamID() {
        return teamID_;
    }
    public void setTeamName(String value) {
        this.teamName_ = value;
    }

    public String getTeamName() {
        return teamName_;
    }



    public TeamPlayer(JSONObject object) {
        // A null object leaves the ids at 0 and the strings at null, unlike the empty strings
        // optString gives for absent keys.
        if (object == null) {
            return;
        }
        // optInt also returns 0 for a value it cannot read as a number, such as "abc".
        mID_ = object.optInt("MID");
        playerID_ = object.optInt("PlayerID");
        playerName_ = object.optString("PlayerName");
        role_ = object.optString("Role");
        teamID_ = object.optInt("TeamID");
        teamName_ = object.optString("TeamName");
    }
    public TeamPlayer(int mID, int playerID, String playerName, String role, int teamID, String teamName) {
        this.mID_ = mID;
        this.playerID_ = playerID;
        this.playerName_ = playerName;
        this.role_ = role;
        this.teamID_ = teamID;
        this.teamName_ = teamName;
    }
    public JSONObject toJsonObject() {
        JSONObject obj = new JSONObject();
        // The checked exception is caught and printed, so the caller always receives an object.
        try {
            obj.put("MID", mID_);
            obj.put("PlayerID", playerID_);
            // A null string field makes put drop the key rather than store it.
            obj.put("PlayerName", playerName_);
            obj.put("Role", role_);
            obj.put("TeamID", teamID_);
            obj.put("TeamName", teamName_);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }


}
