/*
 * Wraps a single MatchDetail read from the "MatchDetail" member of a JSONObject and writes it back
 * under the same key.
 */
package belnolix.com.nextcricketscoring.java_classes.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Result {
    private MatchDetail matchDetail;

    public void setMatchDetail(MatchDetail matchDetail) {
        this.matchDetail = matchDetail;
    }

    public MatchDetail getMatchDetail() {
        return this.matchDetail;
    }

    public Result(JSONObject json) {
        if (json != null) {
            // optJSONObject yields null for an absent or non-object member, which gives a
            // MatchDetail with default fields.
            this.matchDetail = new MatchDetail(json.optJSONObject("MatchDetail"));
        }
    }

    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("MatchDetail", this.matchDetail.toJsonObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
