/*
 * Wraps a match-detail JSON reply, keeping its success flag and its Result object.
 */
package belnolix.com.nextcricketscoring.java_classes.api;

import org.json.JSONObject;

/** The whole answer of GET MatchDetail/<id>: {"Success": bool, "Message": text, "Result": {"MatchDetail": {...}}}. */
public class RootClass {
    private final boolean success;
    private final Result result;

    public RootClass(JSONObject json) {
        // A missing or non-boolean "Success" reads as false.
        this.success = json.optBoolean("Success");
        // When "Result" is missing, null is what Result receives.
        this.result = new Result(json.optJSONObject("Result"));
    }

    public boolean isSuccess() {
        return this.success;
    }

    public Result getResult() {
        return this.result;
    }
}
