// The stand-in backend's endpoints (see StubServer.kt) called by the scorer's more options, scorecards, commentary, man of the match and DLS.
// Innings, batting and bowling figures come from the balls the scoring engine keeps (table "balls", one row a ball:
// MatchID, Inning, BatsmanID, BowlerID, Runs off the bat, Extra ""/"WD"/"NB"/"B"/"LB", ExtraRuns, Wicket, OutBatsmanID,
// FielderID, Comment, Commentary, Side) and "innings" (MatchID, Inning, SuperOver, BattingTeamID, BowlingTeamID).
package stubserver

import org.json.JSONArray
import org.json.JSONObject

private fun JSONObject.s(key: String) = opt(key)?.toString() ?: ""
private fun ok(result: String = "Success") = JSONObject().put("Result", result)

private fun team(st: Store, id: Any?) = st.find("teams", id) ?: JSONObject()
private fun player(st: Store, id: Any?) = st.find("players", id) ?: JSONObject()
private fun innings(st: Store, mid: String, n: String) =
    st.where("innings") { it.s("MatchID") == mid && it.s("Inning") == n && it.s("SuperOver") != "Yes" }.firstOrNull()
private fun balls(st: Store, mid: String, n: String) = st.where("balls") { it.s("MatchID") == mid && it.s("Inning") == n }
private fun legal(b: JSONObject) = b.s("Extra") != "WD" && b.s("Extra") != "NB"
private fun total(b: JSONObject) = b.optInt("Runs") + b.optInt("ExtraRuns")
private fun overs(balls: Int) = "${balls / 6}.${balls % 6}"
private fun playerJson(p: JSONObject) = JSONObject().put("PID", p.s("ID")).put("PlayerName", p.s("PlayerName"))
    .put("PlayerStyle", p.s("BattingStyle")).put("PlayingRole", p.s("Role")).put("Image", p.s("Image")).put("Status", p.s("Status"))

/** "TeamDetails" of an innings: Status "Success" once it has started, else why not. */
private fun teamDetails(st: Store, mid: String, n: String): JSONObject {
    val inn = innings(st, mid, n) ?: return JSONObject().put("Status", "Yet to bat")
    val bs = balls(st, mid, n)
    return JSONObject().put("Status", "Success").put("TeamName", team(st, inn.s("BattingTeamID")).s("TeamName"))
        .put("TeamWicket", bs.count { it.s("Wicket").isNotEmpty() && it.s("Wicket") != "RetiredHurt" }.toString())
        .put("TeamScore", bs.sumOf { total(it) }.toString()).put("TeamBowl", bs.count { legal(it) })
        .put("TeamExtra", bs.sumOf { it.optInt("ExtraRuns") }.toString())
}

private fun scoreboard(st: Store, mid: String, n: String): JSONObject {
    val details = teamDetails(st, mid, n)
    val answer = JSONObject().put("TeamDetails", details)
    val inn = innings(st, mid, n) ?: return answer
    val bs = balls(st, mid, n)
    val batting = JSONArray(); val fall = JSONArray()
    val batters = LinkedHashSet<String>()
    bs.forEach { batters.add(it.s("BatsmanID")); if (it.s("OutBatsmanID").isNotEmpty()) batters.add(it.s("OutBatsmanID")) }
    var run = 0; var legalBalls = 0
    for (b in bs) {
        run += total(b); if (legal(b)) legalBalls++
        if (b.s("Wicket").isNotEmpty() && b.s("Wicket") != "RetiredHurt")
            fall.put(JSONObject().put("BatsmanName", player(st, b.s("OutBatsmanID").ifEmpty { b.s("BatsmanID") }).s("PlayerName"))
                .put("TeamRun", run.toString()).put("TeamOver", overs(legalBalls)))
    }
    for (id in batters.filter { it.isNotEmpty() }) {
        val faced = bs.filter { it.s("BatsmanID") == id }
        val out = bs.firstOrNull { it.s("Wicket").isNotEmpty() && it.s("OutBatsmanID").ifEmpty { it.s("BatsmanID") } == id }
        batting.put(JSONObject().put("BattingPlayerName", player(st, id).s("PlayerName"))
            .put("Run", faced.sumOf { it.optInt("Runs") }.toString()).put("TotalBowl", faced.count { it.s("Extra") != "WD" })
            .put("Total4", faced.count { it.optInt("Runs") == 4 }.toString()).put("Total6", faced.count { it.optInt("Runs") == 6 }.toString())
            .put("WicketStatus", out?.s("Wicket") ?: "0").put("BolwerWicketName", out?.let { player(st, it.s("BowlerID")).s("PlayerName") } ?: "0")
            .put("FielderWicketName", out?.s("FielderID")?.takeIf { it.isNotEmpty() }?.let { player(st, it).s("PlayerName") } ?: "0"))
    }
    val bowling = JSONArray()
    var legalSoFar = 0
    val overOf = bs.associateWith { b -> (legalSoFar / 6).also { if (legal(b)) legalSoFar++ } }
    for (id in bs.map { it.s("BowlerID") }.distinct()) {
        val bb = bs.filter { it.s("BowlerID") == id }
        fun extra(type: String) = bb.filter { it.s("Extra") == type }.sumOf { it.optInt("ExtraRuns") }.toString()
        val maidens = bb.groupBy { overOf[it] }.values.count { o -> o.count { legal(it) } == 6 && o.sumOf { total(it) } == 0 }
        bowling.put(JSONObject().put("BowlerName", player(st, id).s("PlayerName"))
            .put("Run", bb.filter { it.s("Extra") != "B" && it.s("Extra") != "LB" }.sumOf { total(it) }.toString())
            .put("Bowl", bb.count { legal(it) }).put("Wicket", bb.count { it.s("Wicket") in BOWLER_WICKETS }.toString())
            .put("NBRun", extra("NB")).put("LBRun", extra("LB")).put("BRun", extra("B")).put("WDRun", extra("WD"))
            .put("Dots", bb.count { legal(it) && total(it) == 0 }.toString()).put("MadenOver", maidens.toString()))
    }
    val yet = JSONArray()
    st.where("players") { it.s("TeamID") == inn.s("BattingTeamID") && it.s("ID") !in batters }
        .forEach { yet.put(JSONObject().put("PlayerName", it.s("PlayerName"))) }
    return answer.put("BattingDetail", batting).put("BowlingDetail", bowling).put("FallWicketDetail", fall).put("YetToBatDetail", yet)
}

private val BOWLER_WICKETS = setOf("Bowled", "Caught", "LBW", "Stumped", "HW", "CB", "BW", "LW", "WDWS")

/** A ball's label as the app shows it: runs, "W", or runs and the extra ("1wd", "2lb"). */
private fun activity(b: JSONObject) = when {
    b.s("Wicket").isNotEmpty() -> "W"
    b.s("Extra").isEmpty() -> b.optInt("Runs").toString()
    else -> "${total(b)}${b.s("Extra").lowercase()}"
}

private fun scoreType(b: JSONObject) = when {
    b.s("Wicket").isNotEmpty() -> "WK"
    b.s("Extra").isNotEmpty() -> "Ex"
    b.optInt("Runs") >= 4 -> "BU"
    else -> "S"
}

/** Commentary of one over (OVID 1..n) of an innings, each ball with its comment. */
private fun ccDetails(st: Store, mid: String, n: String, over: Int): JSONObject {
    val answer = JSONObject().put("TeamDetails", teamDetails(st, mid, n))
    val rows = JSONArray()
    var legalBalls = 0
    val bs = balls(st, mid, n)
    for ((i, b) in bs.withIndex()) {
        val inOver = legalBalls / 6 + 1
        if (legal(b)) legalBalls++
        if (inOver != over) continue
        val overDone = legalBalls % 6 == 0 && legal(b) && bs.drop(i + 1).none { !legal(it) && legalBalls / 6 + 1 == over }
        rows.put(JSONObject().put("ActivityID", b.s("ID")).put("BowlerName", player(st, b.s("BowlerID")).s("PlayerName"))
            .put("BatsmanName", player(st, b.s("BatsmanID")).s("PlayerName")).put("Activity", activity(b))
            .put("BowlCount", (legalBalls - (over - 1) * 6).toString()).put("TotalOvers", overs(legalBalls))
            .put("FinsihOver", overDone.toString()).put("ManualCommentary", b.s("Commentary").ifEmpty { "0" })
            .put("TeamOver", over).put("ScoreType", scoreType(b)).put("Comment", b.s("Comment").ifEmpty { "0" }))
    }
    return answer.put("CCDetails", rows)
}

private fun matchOf(st: Store, r: Req) = st.find("matches", r.param("MID") ?: r.id()) ?: JSONObject()

fun scorerMoreRoutes(r: MutableMap<String, Handler>) {
    listOf("InningOneScoreboard" to "1", "InningTwoScoreboard" to "2", "InningThreeScoreboard" to "3", "InningFourScoreboard" to "4")
        .forEach { (action, n) -> r["ScorerApi/$action"] = { q, st -> scoreboard(st, q.id(), n) } }
    r["ScorerApi/CCDetails"] = { q, st -> ccDetails(st, q.id(), q.str("InngID", "1"), q.int("OVID", 1)) }
    r["ScorerApi/EditCCDetail"] = { q, st ->
        val b = st.find("balls", q.id()) ?: JSONObject()
        JSONObject().put("Comments", b.s("Comment").ifEmpty { "0" }).put("Commentary", b.s("Commentary").ifEmpty { "0" })
    }
    r["ScorerApi/SaveCommentsCommentary"] = { q, st ->
        val b = st.find("balls", q.param("ID") ?: q.param("ball_id"))
        fun clean(s: String?) = if (s == null || s == "0") "" else s
        b?.put("Comment", clean(q.param("Comments") ?: q.param("comment")))?.put("Commentary", clean(q.param("Commentary") ?: q.param("commentary")))
        ok(if (b == null) "Failed" else "Success")
    }
    r["ScorerApi/ChangeCCStatus"] = { q, st ->
        val m = st.find("matches", q.param("MID"))
        val status = q.param("Commentary") ?: q.str("status")
        m?.put("CommentaryStatus", status)
        if (m == null) "Match not found" else "Commentary status changed to $status"
    }
    r["ScorerApi/ManMatchTeamList"] = { q, st ->
        val m = matchOf(st, q)
        val t1 = team(st, m.s("Team1ID")); val t2 = team(st, m.s("Team2ID"))
        fun squad(t: JSONObject) = JSONArray(st.where("players") { it.s("TeamID") == t.s("ID") }.map { playerJson(it) })
        JSONObject().put("TeamName", JSONObject().put("TeamOne", t1.s("TeamName")).put("TeamTwo", t2.s("TeamName"))
            .put("TeamOneImage", t1.s("Image")).put("TeamTwoImage", t2.s("Image")))
            .put("TeamOnePlayer", squad(t1)).put("TeamTwoPlayer", squad(t2))
    }
    r["ScorerApi/WinTeamStatus"] = { q, st ->
        val m = matchOf(st, q)
        val w = team(st, m.s("WinTeamID"))
        JSONObject().put("WinTeamID", m.s("WinTeamID").ifEmpty { "0" }).put("WinTeamName", w.s("TeamName"))
            .put("WinTeamImage", w.s("Image").ifEmpty { "null" }).put("WinStatus", m.s("WinStatus"))
            .put("TeamName", team(st, m.s("Team1ID")).s("TeamName") + " vs " + team(st, m.s("Team2ID")).s("TeamName"))
    }
    r["ScorerApi/SaveManMatch"] = { q, st ->
        val m = st.find("matches", q.param("MID"))
        m?.put("ManOfMatchID", q.str("ManPlayerID"))?.put("MatchStatus", "Past")
        ok(if (m == null || q.str("ManPlayerID").isEmpty()) "Failed" else "Success")
    }
    r["ScorerApi/PastMatchDetail"] = { q, st ->
        val m = st.find("matches", q.id())
        if (m == null) JSONObject().put("Success", false).put("Message", "Match not found")
        else {
            val mom = st.find("players", m.s("ManOfMatchID")); val w = st.find("teams", m.s("WinTeamID"))
            JSONObject().put("Success", true).put("Result", JSONObject().put("MatchDetail", JSONObject().put("MID", m.s("ID"))
                .put("MatchPlayer", mom?.s("PlayerName") ?: "null").put("MatchPlayerImage", mom?.s("Image")?.ifEmpty { "null" } ?: "null")
                .put("WinTeam", w?.s("TeamName") ?: "0").put("WinTeamImage", w?.s("Image")?.ifEmpty { "null" } ?: "null")
                .put("WinStatus", m.s("WinStatus")))).put("Message", "")
        }
    }
    r["ScorerApi/GoToDasboard"] = { q, st -> ok(if (st.find("users", q.id()) != null) "Success" else "User not found") }
    r["ScorerApi/DeclaredMatch"] = { q, st ->
        val m = st.find("matches", q.param("MID"))
        m?.put("WinTeamID", q.str("TeamID"))?.put("MatchStatus", "Past")
            ?.put("WinStatus", q.str("Description").ifEmpty { team(st, q.str("TeamID")).s("TeamName") + " won" })
        ok(if (m == null) "Failed" else "Success")
    }
    r["ScorerApi/CancelMatch"] = { q, st ->
        val m = st.find("matches", q.param("MID"))
        val draw = q.str("Status") == "Draw"
        m?.put("WinTeamID", "0")?.put("MatchStatus", "Past")
            ?.put("WinStatus", q.str("Description").ifEmpty { if (draw) "Match Drawn" else "Match Abandoned" })
        ok(if (m == null) "Failed" else "Success")
    }
    r["ScorerApi/ShareMatch"] = { q, st ->
        val m = st.find("matches", q.param("MID"))
        if (m == null) JSONObject().put("Success", false)
        else JSONObject().put("Success", true).put("Result", JSONObject()
            .put("Heading", st.find("tournaments", m.s("TournamentID"))?.s("TournamentName") ?: "Match")
            .put("MatchTeam", team(st, m.s("Team1ID")).s("TeamName") + " vs " + team(st, m.s("Team2ID")).s("TeamName"))
            .put("ShareUrl", st.baseUrl + "Cricket/MatchDetail/" + m.s("ID")))
    }
    r["ScorerApi/AddBug"] = { q, st ->
        st.insert("bugs", JSONObject().put("Name", q.str("Name")).put("Email", q.str("Email")).put("Phone", q.str("Phone")).put("Message", q.str("Message")))
        ok()
    }
    r["NCricket/ShowScorePoint"] = { q, st ->
        val n = q.str("InningID", "1")
        val inn = innings(st, q.id(), n)
        if (inn == null) JSONObject().put("Success", false).put("Message", "No score yet")
        else {
            val bs = balls(st, q.id(), n)
            val result = JSONObject().put("MatchDetail", JSONObject().put("TeamName", team(st, inn.s("BattingTeamID")).s("TeamName"))
                .put("Score", bs.sumOf { total(it) }.toString()).put("SkipWagonRun", bs.filter { it.s("Side").isEmpty() }.sumOf { it.optInt("Runs") }.toString()))
            for (side in 1..6) result.put("Side$side", JSONObject().put("Runs", bs.filter { it.s("Side") == "$side" }.sumOf { it.optInt("Runs") }.toString()))
            JSONObject().put("Success", true).put("Message", "").put("Result", result)
        }
    }
    r["ScorerApi/DLSDetails"] = { q, st ->
        val m = matchOf(st, q)
        fun runs(n: String) = balls(st, m.s("ID"), n).sumOf { total(it) }.toString()
        fun name(n: String, def: String) = team(st, innings(st, m.s("ID"), n)?.s("BattingTeamID") ?: m.s(def)).s("TeamName")
        JSONObject().put("TotalOver", m.s("Overs")).put("Team1Run", runs("1")).put("Team1Name", name("1", "Team1ID"))
            .put("Team2Run", runs("2")).put("Team2Name", name("2", "Team2ID"))
    }
    r["ScorerApi/DLSMethod"] = { q, st ->
        val m = st.find("matches", q.param("MID"))
        if (m != null) {
            val type = q.str("DlsType")
            m.put("DlsType", type).put("DlsStatus", q.str("Status"))
            if (type == "target") m.put("DlsTarget", q.str("Run")).put("DlsOvers", q.str("Overs"))
            else {
                val winner = listOf(m.s("Team1ID"), m.s("Team2ID")).firstOrNull { team(st, it).s("TeamName") == q.str("TeamName") }
                m.put("WinTeamID", if (type == "matchwin") winner ?: "0" else "0").put("WinStatus", q.str("Status")).put("MatchStatus", "Past")
            }
        }
        ok(if (m == null) "Failed" else "Success")
    }
}
