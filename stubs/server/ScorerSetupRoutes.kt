// The stand-in backend's endpoints (see StubServer.kt) called by the scorer's match setup (MainActivityScorer, playing XIs, toss, openers).
// Rows kept here, besides the canonical fields: players.PlayingXI ("true" = in the team's playing XI), players.Phone;
// matches.TossWinTeamID, TossDecision ("Batting"/"Bowling"), TossWin (the toss line), CommentaryStatus, WagonWheel,
// MatchStartDateTime, CurrentInning; innings: one row an innings (MatchID, Inning "1".."4", SuperOver "Yes"/"",
// BattingTeamID, BowlingTeamID, StrikerID, NonStrikerID, BowlerID, FinishStatus).
package stubserver

import org.json.JSONArray
import org.json.JSONObject

private fun JSONObject.s(k: String) = optString(k, "")
private fun result(text: String) = JSONObject().put("Result", text)
private fun inXI(p: JSONObject) = p.s("PlayingXI") == "true"
private fun teamPlayers(st: Store, teamId: String) = st.where("players") { it.s("TeamID") == teamId }
private fun teamName(st: Store, id: String) = st.find("teams", id)?.s("TeamName") ?: ""
private fun otherTeam(m: JSONObject, teamId: String) = if (m.s("Team1ID") == teamId) m.s("Team2ID") else m.s("Team1ID")
private fun innings(st: Store, mid: String, inning: String, superOver: Boolean) =
    st.where("innings") { it.s("MatchID") == mid && it.s("Inning") == inning && (it.s("SuperOver") == "Yes") == superOver }.lastOrNull()

/** A team's squad with each player's XI flag, as GetTeamPlayer and SearchTeamPlayer answer it. */
private fun squad(st: Store, teamId: String, search: String = "") = JSONObject()
    .put("Detail", JSONObject().put("SelectedPlayer", teamPlayers(st, teamId).count(::inXI).toString()))
    .put("ListDetail", JSONArray(teamPlayers(st, teamId).filter { it.s("PlayerName").contains(search.trim(), true) }.map {
        JSONObject().put("PID", it.opt("ID").toString()).put("PlayerName", it.s("PlayerName")).put("PlayingRole", it.s("Role"))
            .put("Image", it.s("Image")).put("Status", if (inXI(it)) "true" else "false")
    }))

/** The playing XI of a team for the openers' and bowler's pickers. */
private fun xi(st: Store, teamId: String, style: String) = JSONArray(teamPlayers(st, teamId).filter(::inXI).map {
    JSONObject().put("PID", it.opt("ID").toString()).put("PlayerName", it.s("PlayerName")).put("PlayerStyle", it.s(style))
        .put("Image", it.s("Image")).put("Status", it.s("Role"))
})

private fun lists(st: Store, batting: String, bowling: String) = JSONObject()
    .put("BattingTeamList", xi(st, batting, "BattingStyle")).put("BowlingTeamList", xi(st, bowling, "BowlingStyle"))
    .put("Detail", JSONObject().put("BattingTeamID", batting).put("BowlingTeamID", bowling))

/** The first innings' batting side: the toss winner if it chose to bat, else the other team. */
private fun firstBatting(m: JSONObject) =
    if (m.s("TossDecision") == "Bowling") otherTeam(m, m.s("TossWinTeamID")) else m.s("TossWinTeamID")

/**
 * The side batting after innings [finished]: the side that bowled it, except the follow-on ("F" after the second
 * innings: the same side bats again); a super over ("Super") opens with the side chosen in [finished] ("1": the side
 * that batted last, "2": the side that bowled to it), and its second innings ("SuperOne") goes to the side that
 * bowled the first.
 */
private fun nextBatting(st: Store, m: JSONObject, finished: String, status: String): String? {
    val mid = m.s("ID")
    return when (status) {
        "Super" -> st.where("innings") { it.s("MatchID") == mid && it.s("SuperOver") != "Yes" }.lastOrNull()?.s(if (finished == "2") "BowlingTeamID" else "BattingTeamID")
        "SuperOne" -> innings(st, mid, "1", true)?.s("BowlingTeamID")
        else -> innings(st, mid, finished, false)?.let { if (status == "F" && finished == "2") it.s("BattingTeamID") else it.s("BowlingTeamID") }
    }
}

private fun playerDetail(st: Store, p: JSONObject) = JSONObject().put("ID", p.opt("ID").toString()).put("Name", p.s("PlayerName"))
    .put("Image", p.s("Image")).put("Phone", p.s("Phone")).put("Team", p.s("TeamID"))

fun scorerSetupRoutes(r: MutableMap<String, Handler>) {
    // The match the user scores: a live one first, else the last scheduled one, else the last assigned.
    r["ScorerApi/GetScorerMatch"] = { q, st ->
        val mine = st.where("matches") { it.s("ScorerID") == q.id() }
        val m = mine.lastOrNull { it.s("MatchStatus") == "Live" } ?: mine.lastOrNull { it.s("MatchStatus") == "Upcoming" } ?: mine.lastOrNull()
        if (m == null) result("No match is assigned to you")
        else {
            val t1 = st.find("teams", m.s("Team1ID")); val t2 = st.find("teams", m.s("Team2ID"))
            JSONObject().put("MID", m.opt("ID").toString()).put("Team1ID", m.s("Team1ID")).put("Team2ID", m.s("Team2ID"))
                .put("Team1Name", t1?.s("TeamName") ?: "").put("Team2Name", t2?.s("TeamName") ?: "")
                .put("Team1Image", t1?.s("Image") ?: "").put("Team2Image", t2?.s("Image") ?: "")
                .put("MatchStatus", m.s("MatchStatus")).put("TournamentName", st.find("tournaments", m.s("TournamentID"))?.s("TournamentName") ?: "")
                .put("Venue", m.s("Venue")).put("Date", m.s("MatchDate"))
                .put("Match_Details", JSONArray().put(JSONObject().put("first_team_id", m.s("Team1ID")).put("second_team_id", m.s("Team2ID"))
                    .put("team1_name", t1?.s("TeamName") ?: "").put("team2_name", t2?.s("TeamName") ?: "")))
        }
    }
    r["ScorerApi/ScheduleCancelMatch"] = { q, st ->
        val m = st.find("matches", q.id())
        when {
            m == null -> result("Match not found")
            m.s("MatchStatus") != "Upcoming" -> result("Only a scheduled match can be cancelled")
            else -> { m.put("MatchStatus", "Cancel"); result("Success") }
        }
    }

    r["ScorerApi/GetTeamPlayer"] = { q, st -> squad(st, q.id()) }
    r["ScorerApi/SearchTeamPlayer"] = { q, st -> squad(st, q.id(), q.str("search")) }
    // The id arrives as "<PID>+" from some callers: trimmed. A player without role or styles is added and answered
    // "false", which makes the app send PlayerInfo with its defaults.
    r["ScorerApi/AddXIPlayer"] = { q, st ->
        val p = st.find("players", q.id().trim().trimEnd('+'))
        if (p == null || p.s("TeamID") != q.str("TID")) result("Player not found in this team")
        else {
            p.put("PlayingXI", "true")
            if (p.s("Role").isEmpty() || p.s("BattingStyle").isEmpty() || p.s("BowlingStyle").isEmpty()) result("false")
            else result("Player add successfully").put("PlayerCount", teamPlayers(st, q.str("TID")).count(::inXI).toString())
        }
    }
    r["ScorerApi/RemoveXIPlayer"] = { q, st ->
        val p = st.find("players", q.id().trim().trimEnd('+'))
        if (p == null || p.s("TeamID") != q.str("TID")) result("Player not found in this team")
        else { p.put("PlayingXI", "false"); result("Player remove successfully").put("PlayerCount", teamPlayers(st, q.str("TID")).count(::inXI).toString()) }
    }
    r["ScorerApi/PlayerInfo"] = { q, st ->
        val p = st.find("players", q.str("PlayerID"))
        if (p == null) result("Player not found")
        else { p.put("Role", q.str("PlayingRole")).put("BattingStyle", q.str("BattingStyle")).put("BowlingStyle", q.str("BowlingStyle")); result("Success") }
    }
    r["ScorerApi/AddRemovePlayer"] = { q, st ->
        val p = st.find("players", q.str("pid"))
        if (p == null || st.find("teams", q.id()) == null) result("Player or team not found")
        else { p.put("TeamID", q.id()); result("Success") }
    }

    r["ScorerApi/SaveTossDetails"] = { q, st ->
        val m = st.find("matches", q.str("MID"))
        val win = q.str("WinTeamID")
        if (m == null || (win != m.s("Team1ID") && win != m.s("Team2ID")) || q.str("SecondTeamID") != otherTeam(m, win)) result("Match or teams not found")
        else {
            m.put("TossWinTeamID", win).put("TossDecision", q.str("TeamStatus"))
                .put("TossWin", teamName(st, win) + " won the toss and elected to " + (if (q.str("TeamStatus") == "Bowling") "bowl" else "bat"))
                .put("CommentaryStatus", q.str("CommentaryStatus")).put("WagonWheel", q.str("WagonWheel"))
                .put("MatchStartDateTime", q.str("MatchStartDateTime"))
            result("Success")
        }
    }
    r["ScorerApi/StartFirstInning"] = { q, st ->
        val m = st.find("matches", q.id())
        if (m == null) result("Match not found")
        else lists(st, firstBatting(m), otherTeam(m, firstBatting(m)))
    }
    // The next innings' openers (InngID is the innings just finished; FinishStatus: see nextBatting).
    // With only ID (the scorer's "All Players"): both teams of the current innings.
    r["ScorerApi/FinishInningPlayer"] = { q, st ->
        val m = st.find("matches", q.str("MID").ifEmpty { q.str("ID") })
        val all = q.str("MID").isEmpty()
        val batting = m?.let { if (all) st.where("innings") { i -> i.s("MatchID") == it.s("ID") }.lastOrNull()?.s("BattingTeamID")
            else nextBatting(st, it, q.str("InngID"), q.str("FinishStatus")) }
        if (m == null || batting.isNullOrEmpty()) result("Innings not found")
        else lists(st, batting, otherTeam(m, batting))
    }
    // Opens an innings: the first from the toss (MatchID, InningsType = the side batting first), the next ones from
    // AddPlayersInnings (MID, FinishStatus; a super over sends its teams).
    r["ScorerApi/SaveInning"] = { q, st ->
        val m = st.find("matches", q.str("MatchID").ifEmpty { q.str("MID") })
        val inning = q.str("Inning")
        val superOver = q.str("SuperOver") == "Yes"
        val striker = q.str("Striker_Batsman").ifEmpty { q.str("FacingBatsmanID") }
        val nonStriker = q.str("NonStriker_Batsman").ifEmpty { q.str("SecondBatsmanID") }
        val bowler = q.str("Bowler").ifEmpty { q.str("BowlerID") }
        val batting = when {
            m == null -> null
            superOver -> q.str("BattingTeamID")
            inning == "1" -> q.str("InningsType").ifEmpty { firstBatting(m) }
            else -> nextBatting(st, m, (inning.toInt() - 1).toString(), q.str("FinishStatus"))
        }
        val teamOf = { id: String -> st.find("players", id)?.s("TeamID") }
        when {
            m == null || batting.isNullOrEmpty() -> result("Match not found")
            striker == nonStriker -> result("Striker and non-striker must differ")
            teamOf(striker) != batting || teamOf(nonStriker) != batting -> result("Batsmen must be of the batting team")
            teamOf(bowler) != otherTeam(m, batting) -> result("Bowler must be of the bowling team")
            else -> {
                st.insert("innings", JSONObject().put("MatchID", m.opt("ID").toString()).put("Inning", inning)
                    .put("SuperOver", if (superOver) "Yes" else "").put("BattingTeamID", batting).put("BowlingTeamID", otherTeam(m, batting))
                    .put("StrikerID", striker).put("NonStrikerID", nonStriker).put("BowlerID", bowler).put("FinishStatus", q.str("FinishStatus")))
                m.put("MatchStatus", "Live").put("CurrentInning", inning)
                result("Success")
            }
        }
    }

    // Players of every team by name, for the add-player dialog's "Existing Player" tab.
    r["AdminApi/SearchPlayerList"] = { q, st ->
        JSONArray(st.where("players") { it.s("PlayerName").contains(q.str("search").trim(), true) }.map {
            JSONObject().put("ID", it.opt("ID").toString()).put("Name", it.s("PlayerName")).put("Image", it.s("Image"))
                .put("Phone", it.s("Phone")).put("Team", teamName(st, it.s("TeamID")))
        })
    }
    // Three callers: a form with TeamID/PlayerName, a JSON body with Name/Mobile/Role, and the extra players' form
    // (ptype, name, phone, image) answered with status "success"/"duplicate" (same name and phone) and the player.
    r["AdminApi/AddPlayer"] = { q, st ->
        if (q.param("ptype") != null) {
            val same = st.where("players") { it.s("PlayerName") == q.str("name") && it.s("Phone") == q.str("phone") && q.str("phone").isNotEmpty() }.firstOrNull()
            if (same != null) JSONObject().put("status", "duplicate").put("detail", playerDetail(st, same))
            else JSONObject().put("status", "success").put("detail", playerDetail(st, st.insert("players", JSONObject()
                .put("PlayerName", q.str("name")).put("Phone", q.str("phone")).put("Image", st.saveImage(q.str("image"))))))
        } else {
            val p = st.insert("players", JSONObject().put("PlayerName", q.str("PlayerName").ifEmpty { q.str("Name") })
                .put("Phone", q.str("Phone").ifEmpty { q.str("Mobile") }).put("Image", st.saveImage(q.str("Image")))
                .put("TeamID", q.str("TeamID")).put("CreatedBy", q.str("UserID")).put("Role", q.str("Role").takeIf { it != "0" } ?: ""))
            result("Success").put("ID", p.opt("ID"))
        }
    }
    // Links a found player to the team (and keeps the name, phone and picture sent with it).
    r["AdminApi/UpdatePlayer"] = { q, st ->
        val p = st.find("players", q.str("player_id"))
        if (p == null || st.find("teams", q.str("team_id")) == null) JSONObject().put("Status", "0")
        else {
            p.put("TeamID", q.str("team_id")).put("PlayerName", q.str("name", p.s("PlayerName"))).put("Phone", q.str("phone"))
                .put("Image", st.saveImage(q.str("image")))
            JSONObject().put("Status", "1")
        }
    }
}
