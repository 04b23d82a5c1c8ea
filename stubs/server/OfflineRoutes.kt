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
    // on the match row, which becomes "Past" (or the device's status for a draw or abandon)
    r["NCricket/ShinkData"] = { q, s ->
        val m = s.find("matches", q.str("MatchID"))
        if (m == null) JSONObject().put("Result", "No match found")
        else {
            val detail = JSONObject(q.str("MatchDetail", "{}"))
            for (k in listOf("TeamScore", "PlayingPlayer", "BattingScore", "BowlingScore"))
                m.put(k, JSONObject(q.str(k, "{}")))
            m.put("MatchDetail", detail)
            m.put("MatchStatus", if (detail.optString("MATCH_STATUS") == "Abandon") "Cancel" else "Past")
            m.put("MatchResult", detail.optString("MATCH_WIN_STATUS"))
            m.put("ManOfMatchID", detail.optString("MAN_OF_MATCH_ID"))
            m.put("WinTeamID", detail.optString("MATCH_WIN_TEAM"))
            JSONObject().put("Result", "Data synced successfully")
        }
    }
}

private fun setStatus(s: Store, id: String, status: String): JSONObject {
    val m = s.find("matches", id) ?: return JSONObject().put("Result", "No match found")
    m.put("MatchStatus", status)
    return JSONObject().put("Result", "Success")
}
