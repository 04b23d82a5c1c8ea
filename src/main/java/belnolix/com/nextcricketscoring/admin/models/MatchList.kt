/*
 * Holds one match's fields, each read once at construction with opt lookups. A missing key gives
 * 0, an empty string or false instead of throwing, and a numeric string such as "12" for MatchID
 * still yields 12. The fields are vars, so callers may change them afterwards.
 */
package belnolix.com.nextcricketscoring.admin.models

import org.json.JSONObject

/**
 * One match of the "Result.MatchList" array of the LiveMatch, UpcomingMatch, PastMatch and
 * OffLineMatch lists. A null json leaves every field at its default.
 */
class MatchList(json: JSONObject?) {
    var matchID = json?.optInt("MatchID") ?: 0
    var matchDetail = json?.optString("MatchDetail") ?: ""
    var matchType = json?.optString("MatchType") ?: ""
    var team1Name = json?.optString("Team1Name") ?: ""
    var team2Name = json?.optString("Team2Name") ?: ""
    var team1Image = json?.optString("Team1Image") ?: ""
    var team2Image = json?.optString("Team2Image") ?: ""
    var matchStatus = json?.optString("MatchStatus") ?: ""
    var team1Score = json?.optString("Team1Score") ?: ""
    var team2Score = json?.optString("Team2Score") ?: ""
    var isPointTableStatus = json?.optBoolean("PointTableStatus") ?: false
    var isFollowingStatus = json?.optBoolean("FollowingStatus") ?: false
}
