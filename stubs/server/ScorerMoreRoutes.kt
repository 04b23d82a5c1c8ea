// The stand-in backend's endpoints (see StubServer.kt) called by the scorer's more options, scorecards, commentary, man of the match and DLS.
// Innings, batting and bowling figures come from the scoring engine (ScoringRoutes.kt): the "innings" rows and their
// "balls" events, replayed by its replay().
package stubserver

import org.json.JSONArray
import org.json.JSONObject

private fun JSONObject.s(key: String) = opt(key)?.toString() ?: ""
private fun ok(result: String = "Success") = JSONObject().put("Result", result)

private fun team(st: Store, id: Any?) = st.find("teams", id) ?: JSONObject()
private fun pname(st: Store, id: String) = st.find("players", id)?.s("PlayerName") ?: ""
private fun inningsRow(st: Store, mid: String, n: String) =
    st.where("innings") { it.s("MatchID") == mid && it.s("Inning") == n && it.s("SuperOver") != "Yes" }.lastOrNull()
private fun deliveries(inn: Innings) = inn.events.filter { it.s("Kind") == "ball" }
private fun legal(b: JSONObject) = b.s("Extra") != "WD" && b.s("Extra") != "NB" && b.s("Isballcount") != "No" && b.s("Wicket") != "MW"
private fun outId(b: JSONObject) = b.s("OutBatsmanID").ifEmpty { b.s("BatsmanID") }
private fun overs(balls: Int) = "${balls / 6}.${balls % 6}"
private fun playerJson(p: JSONObject) = JSONObject().put("PID", p.s("ID")).put("PlayerName", p.s("PlayerName"))
    .put("PlayerStyle", p.s("BattingStyle")).put("PlayingRole", p.s("Role")).put("Image", p.s("Image")).put("Status", p.s("Status"))

/** Each event of an innings with the over it falls in (1..n), whether it ends that over, and the team's runs after it. */
private class Step(val e: JSONObject, val over: Int, val endsOver: Boolean, val teamRuns: Int, val legalSoFar: Int)
private fun steps(inn: Innings): List<Step> {
    var legalSoFar = 0; var runs = 0
    return inn.events.filter { it.s("Kind") == "ball" || it.s("Kind") == "penalty" }.map { e ->
        val over = legalSoFar / 6 + 1
        runs += e.optInt("Runs") + e.optInt("WicketRuns")
        if (e.s("Kind") == "ball" && legal(e)) legalSoFar++
        Step(e, over, e.s("Kind") == "ball" && legal(e) && legalSoFar % 6 == 0, runs, legalSoFar)
    }
}

/** "TeamDetails" of an innings: Status "Success" once it has started, else why not. */
private fun teamDetails(st: Store, row: JSONObject?, inn: Innings?): JSONObject {
    if (row == null || inn == null) return JSONObject().put("Status", "Yet to bat")
    return JSONObject().put("Status", "Success").put("TeamName", team(st, row.s("BattingTeamID")).s("TeamName"))
        .put("TeamWicket", inn.wickets.toString()).put("TeamScore", inn.runs.toString()).put("TeamBowl", inn.legal)
        .put("TeamExtra", inn.extras.toString())
}

/** How the scorecard words a dismissal (Batting_score_adapter): "RTH" retired hurt, "runout" credits the fielder only. */
private fun dismissal(code: String) = when (code) {
    "RetiredHurt" -> "RTH"
    "RunOut", "WDRO", "NBWK", "BW", "LW", "MW" -> "runout"
    "Caught", "CB" -> "c"
    "Stumped", "WDWS" -> "st"
    "LBW" -> "lbw"
    else -> code
}

private fun scoreboard(st: Store, mid: String, n: String): JSONObject {
    val row = inningsRow(st, mid, n)
    val inn = row?.let { replay(st, it) }
    val answer = JSONObject().put("TeamDetails", teamDetails(st, row, inn))
    if (row == null || inn == null) return answer
    val balls = deliveries(inn)
    val order = (listOf(row.s("StrikerID"), row.s("NonStrikerID")) + balls.map { it.s("NewBatsmanID") }).filter { it.isNotEmpty() }.distinct()
    val batting = JSONArray()
    for (id in order) {
        val f = inn.bat[id] ?: Fig()
        val faced = balls.filter { it.s("BatsmanID") == id && it.s("Extra").isEmpty() }
        val how = balls.lastOrNull { it.s("Wicket").isNotEmpty() && outId(it) == id }
        val fielder = if (how?.s("Wicket") == "CB") how.s("BowlerID") else how?.s("FielderID") ?: ""
        batting.put(JSONObject().put("BattingPlayerName", pname(st, id)).put("Run", f.runs.toString()).put("TotalBowl", f.balls)
            .put("Total4", faced.count { it.optInt("Runs") == 4 }.toString()).put("Total6", faced.count { it.optInt("Runs") == 6 }.toString())
            .put("WicketStatus", if (how == null || !(f.out || f.retired)) "0" else dismissal(how.s("Wicket")))
            .put("BolwerWicketName", how?.let { pname(st, it.s("BowlerID")) } ?: "0")
            .put("FielderWicketName", fielder.ifEmpty { "0" }.let { if (it == "0") it else pname(st, it) }))
    }
    val all = steps(inn)
    val fall = JSONArray()
    all.filter { it.e.s("Wicket").isNotEmpty() && it.e.s("Wicket") != "RetiredHurt" }.forEach {
        fall.put(JSONObject().put("BatsmanName", pname(st, outId(it.e))).put("TeamRun", it.teamRuns.toString()).put("TeamOver", overs(it.legalSoFar)))
    }
    val bowling = JSONArray()
    for ((id, f) in inn.bowl) {
        val mine = all.filter { it.e.s("Kind") == "ball" && it.e.s("BowlerID") == id }
        fun extra(type: String) = mine.filter { it.e.s("Extra") == type }.sumOf { if (type == "NB") 1 else it.e.optInt("Runs") }.toString()
        val maidens = mine.groupBy { it.over }.values.count { o -> o.count { legal(it.e) } == 6 && o.sumOf { it.e.optInt("Runs") + it.e.optInt("WicketRuns") } == 0 }
        bowling.put(JSONObject().put("BowlerName", pname(st, id)).put("Run", f.runs.toString()).put("Bowl", f.balls)
            .put("Wicket", f.wickets.toString()).put("NBRun", extra("NB")).put("LBRun", extra("LB")).put("BRun", extra("B"))
            .put("WDRun", extra("WD")).put("Dots", mine.count { legal(it.e) && it.e.optInt("Runs") + it.e.optInt("WicketRuns") == 0 }.toString())
            .put("MadenOver", maidens.toString()))
    }
    val yet = JSONArray()
    st.where("players") { it.s("TeamID") == row.s("BattingTeamID") && it.s("PlayingXI") == "true" && it.s("ID") !in order }
        .forEach { yet.put(JSONObject().put("PlayerName", it.s("PlayerName"))) }
    return answer.put("BattingDetail", batting).put("BowlingDetail", bowling).put("FallWicketDetail", fall).put("YetToBatDetail", yet)
}

/** Commentary of one over (OVID 1..n) of an innings, each ball with its comment. */
private fun ccDetails(st: Store, mid: String, n: String, over: Int): JSONObject {
    val row = inningsRow(st, mid, n)
    val inn = row?.let { replay(st, it) }
    val rows = JSONArray()
    if (inn != null) for (step in steps(inn).filter { it.over == over && it.e.s("Kind") == "ball" }) {
        val b = step.e
        rows.put(JSONObject().put("ActivityID", b.s("ID")).put("BowlerName", pname(st, b.s("BowlerID")))
            .put("BatsmanName", pname(st, b.s("BatsmanID"))).put("Activity", b.s("Activity"))
            .put("BowlCount", (step.legalSoFar - (over - 1) * 6).toString()).put("TotalOvers", overs(step.legalSoFar))
            .put("FinsihOver", step.endsOver.toString()).put("ManualCommentary", b.s("Commentary").ifEmpty { "0" })
            .put("TeamOver", over).put("ScoreType", b.s("Type").ifEmpty { "S" }).put("Comment", b.s("Comment").ifEmpty { "0" }))
    }
    return JSONObject().put("TeamDetails", teamDetails(st, row, inn)).put("CCDetails", rows)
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
        val (win, status) = matchResult(st, m); val w = team(st, win)
        JSONObject().put("WinTeamID", win).put("WinTeamName", w.s("TeamName"))
            .put("WinTeamImage", w.s("Image").ifEmpty { "null" }).put("WinStatus", status)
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
            val (win, status) = matchResult(st, m)
            val mom = st.find("players", m.s("ManOfMatchID")); val w = st.find("teams", win)
            JSONObject().put("Success", true).put("Result", JSONObject().put("MatchDetail", JSONObject().put("MID", m.s("ID"))
                .put("MatchPlayer", mom?.s("PlayerName") ?: "null").put("MatchPlayerImage", mom?.s("Image")?.ifEmpty { "null" } ?: "null")
                .put("WinTeam", w?.s("TeamName") ?: "0").put("WinTeamImage", w?.s("Image")?.ifEmpty { "null" } ?: "null")
                .put("WinStatus", status))).put("Message", "")
        }
    }
    r["ScorerApi/GoToDasboard"] = { q, st -> ok(if (st.find("users", q.id()) != null) "Success" else "User not found") }
    r["ScorerApi/DeclaredMatch"] = { q, st ->
        val m = st.find("matches", q.param("MID"))
        m?.put("WinTeamID", q.str("TeamID"))?.put("MatchStatus", "Past")?.put("FinishType", "Self")
            ?.put("WinStatus", q.str("Description").ifEmpty { team(st, q.str("TeamID")).s("TeamName") + " won" })
        ok(if (m == null) "Failed" else "Success")
    }
    r["ScorerApi/CancelMatch"] = { q, st ->
        val m = st.find("matches", q.param("MID"))
        val draw = q.str("Status") == "Draw"
        m?.put("WinTeamID", "0")?.put("MatchStatus", "Past")?.put("FinishType", if (draw) "Self" else "Abounded")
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
    r["ScorerApi/DLSDetails"] = { q, st ->
        val m = matchOf(st, q)
        fun runs(n: String) = inningsRow(st, m.s("ID"), n)?.let { replay(st, it).runs }?.toString() ?: "0"
        fun name(n: String, def: String) = team(st, inningsRow(st, m.s("ID"), n)?.s("BattingTeamID") ?: m.s(def)).s("TeamName")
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
