// The stand-in backend's endpoints (see StubServer.kt) called by the offline scoring screens (offline/).
package stubserver

import org.json.JSONArray
import org.json.JSONObject

fun offlineRoutes(r: MutableMap<String, Handler>) {
    // A match and the players of its two teams, for Offline_Setup_Activity to store on the device
    r["ScorerApi/OffMatchDetail"] = { q, s ->
        val m = s.find("matches", q.id())
        if (m == null) JSONObject().put("Result", "No match found")
        else {
            val teams = listOf(m.optString("Team1ID"), m.optString("Team2ID"))
            val detail = JSONObject()
                .put("MID", m.opt("ID").toString())
                .put("TournamentName", s.find("tournaments", m.opt("TournamentID"))?.optString("TournamentName") ?: "")
                .put("Team1", s.find("teams", teams[0])?.optString("TeamName") ?: "").put("Team1ID", teams[0])
                .put("Team2", s.find("teams", teams[1])?.optString("TeamName") ?: "").put("Team2ID", teams[1])
                .put("Date", m.optString("MatchDate")).put("Venue", m.optString("Venue"))
                .put("Overs", m.optString("Overs")).put("MatchStatus", m.optString("MatchStatus"))
            val players = JSONArray()
            for (t in teams) for (p in s.where("players") { it.opt("TeamID")?.toString() == t })
                players.put(JSONObject().put("MID", m.opt("ID")).put("PlayerID", p.opt("ID")).put("PlayerName", p.optString("PlayerName"))
                    .put("Role", p.optString("Role")).put("TeamID", t).put("TeamName", s.find("teams", t)?.optString("TeamName") ?: ""))
            JSONObject().put("Result", "Success").put("MatchDetail", detail).put("TeamPlayer", players)
        }
    }
    // The match is scored on a device: marked "Offline" until it is synced or stopped
    r["ScorerApi/StartOffMatch"] = { q, s -> setStatus(s, q.id(), "Offline") }
    r["ScorerApi/StopOffMatch"] = { q, s -> setStatus(s, q.id(), "Upcoming") }
    // A finished offline match: the innings, result, players and figures the device sends are kept
    // on the match row, which becomes "Past" (a draw too, as the app lists and shows a drawn match), or "Cancel" if abandoned
    r["NCricket/ShinkData"] = { q, s ->
        val m = s.find("matches", q.str("MatchID"))
        if (m == null) JSONObject().put("Result", "No match found")
        else {
            val detail = JSONObject(q.str("MatchDetail", "{}"))
            for (k in listOf("TeamScore", "PlayingPlayer", "BattingScore", "BowlingScore"))
                m.put(k, JSONObject(q.str(k, "{}")))
            m.put("MatchDetail", detail)
            m.put("MatchStatus", if (detail.optString("MATCH_STATUS") == "Abandon") "Cancel" else "Past")
            m.put("WinStatus", detail.optString("MATCH_WIN_STATUS").ifEmpty { if (detail.optString("MATCH_STATUS") == "Draw") "Match Drawn" else "" })
            m.put("ManOfMatchID", detail.optString("MAN_OF_MATCH_ID"))
            m.put("WinTeamID", detail.optString("MATCH_WIN_TEAM"))
            JSONObject().put("Result", "Data synced successfully")
        }
    }
    // A synced match's scorecard (BattingScoreboard) is read from the figures the device sent, as none of its balls
    // were scored online; other matches keep ScorerMoreRoutes' scoreboards
    for ((action, n) in listOf("InningOneScoreboard" to "1", "InningTwoScoreboard" to "2")) {
        val online = r.getValue("ScorerApi/$action")
        r["ScorerApi/$action"] = { q, s -> s.find("matches", q.id())?.takeIf { it.has("BattingScore") }?.let { synced(s, it, n) } ?: online(q, s) }
    }
}

/** Innings [n] of a synced match in the shape of ScorerMoreRoutes' scoreboard, from its TeamScore, BattingScore and
 *  BowlingScore (the device keeps no fall of wickets). */
private fun synced(s: Store, m: JSONObject, n: String): JSONObject {
    fun rows(k: String, list: String) = m.getJSONObject(k).optJSONArray(list)?.let { a -> (0 until a.length()).map { a.getJSONObject(it) } } ?: emptyList()
    fun name(id: String) = s.find("players", id)?.optString("PlayerName") ?: "0"  // the device's "0": no bowler or fielder
    val team = rows("TeamScore", "MatchResult").firstOrNull { it.optString("Innings") == n }
        ?: return JSONObject().put("TeamDetails", JSONObject().put("Status", "Yet to bat"))
    val batsmen = rows("BattingScore", "BattingListInning$n")
    val batting = JSONArray()
    for (b in batsmen) batting.put(JSONObject().put("BattingPlayerName", name(b.optString("BATMAN_ID"))).put("Run", b.optString("BATMAN_RUNS"))
        .put("TotalBowl", b.optInt("TotalBowl")).put("Total4", b.optString("Total4")).put("Total6", b.optString("Total6"))
        .put("WicketStatus", when (val w = b.optString("WicketStatus")) { "Not Out" -> "0"; "RetiredHurt" -> "RTH"; "run out", "RO" -> "runout"; else -> w })
        .put("BolwerWicketName", name(b.optString("BolwerWicket"))).put("FielderWicketName", name(b.optString("FielderWicket"))))
    val bowling = JSONArray()
    for (b in rows("BowlingScore", "BowlingListInning$n")) bowling.put(JSONObject().put("BowlerName", name(b.optString("BowlerId")))
        .put("Run", b.optString("Run")).put("Bowl", b.optInt("Bowl")).put("Wicket", b.optString("Wicket")).put("NBRun", b.optString("NBRun"))
        .put("LBRun", "0").put("BRun", "0").put("WDRun", b.optString("WDRun")).put("Dots", b.optString("Dots")).put("MadenOver", b.optString("MadenOver")))
    val yet = JSONArray()
    s.where("players") { p -> p.opt("TeamID")?.toString() == team.optString("BAttingTEAM") && batsmen.none { it.optString("BATMAN_ID") == p.opt("ID").toString() } }
        .forEach { yet.put(JSONObject().put("PlayerName", it.optString("PlayerName"))) }
    return JSONObject().put("TeamDetails", JSONObject().put("Status", "Success")
        .put("TeamName", s.find("teams", team.optString("BAttingTEAM"))?.optString("TeamName") ?: "").put("TeamWicket", team.optString("TEAM_WICKET"))
        .put("TeamScore", team.optString("TEAM_SCORE")).put("TeamBowl", team.optInt("TEAM_OVERS")).put("TeamExtra", team.optString("TEAM_EXTRAS")))
        .put("BattingDetail", batting).put("BowlingDetail", bowling).put("FallWicketDetail", JSONArray()).put("YetToBatDetail", yet)
}

private fun setStatus(s: Store, id: String, status: String): JSONObject {
    val m = s.find("matches", id) ?: return JSONObject().put("Result", "No match found")
    m.put("MatchStatus", status)
    return JSONObject().put("Result", "Success")
}
