// The stand-in backend's endpoints (see StubServer.kt) called by ScoringScreen's ball-by-ball scoring.
// The scoring engine: table "balls" holds one row an event of an innings (InningRowID = the "innings" row that
// ScorerSetupRoutes' SaveInning opens, with its openers and bowler): Kind "ball" (a delivery, its runs, extra and
// wicket, whose NewBatsmanID a wicket resumed later may fill in; BatsmanID and BowlerID: who faced and bowled it),
// "strike" (ChangeStrike), "bowler" (SaveBowler/ChangeBowler) or "penalty" (PenaltyRun; for a team yet to bat,
// InningRowID "" and its TeamID: counted in that team's first innings).
// Every figure the scoreboard shows is computed by replaying these rows, so an undo (dropping the last ball and what followed it)
// restores them all. Rows kept on "innings" besides ScorerSetupRoutes' fields: FinishedSelf ("Yes" after FinishInning);
// on "matches": WagonWheelStopped ("Yes"/""), Overs (UpdateOver), FinishType (ScorerMoreRoutes' DeclaredMatch and CancelMatch:
// "Self" for a declared result or draw, "Abounded" for an abandoned match).
package stubserver

import org.json.JSONArray
import org.json.JSONObject

private fun JSONObject.s(k: String) = optString(k, "")
private fun ok() = JSONObject().put("Result", "Success")

/** Figures of one batsman or bowler. */
internal class Fig { var runs = 0; var balls = 0; var wickets = 0; var out = false; var retired = false }

/** The state of an innings after replaying its events. */
internal class Innings(val row: JSONObject) {
    var striker = row.s("StrikerID"); var nonStriker = row.s("NonStrikerID"); var bowler = row.s("BowlerID")
    var slot1 = striker; var slot2 = nonStriker
    var runs = 0; var wickets = 0; var legal = 0; var extras = 0; var allOut = false
    var pRuns = 0; var pBalls = 0
    var overDue = false
    var lastOverBowler = ""
    val bat = LinkedHashMap<String, Fig>(); val bowl = LinkedHashMap<String, Fig>()
    val events = ArrayList<JSONObject>()
    fun b(id: String) = bat.getOrPut(id) { Fig() }
    fun w(id: String) = bowl.getOrPut(id) { Fig() }
    fun swap() { val t = striker; striker = nonStriker; nonStriker = t }
    fun replace(out: String, new: String) {
        if (slot1 == out) slot1 = new else if (slot2 == out) slot2 = new
        if (striker == out) striker = new else if (nonStriker == out) nonStriker = new
        pRuns = 0; pBalls = 0
    }
}

private fun matchOf(st: Store, q: Req) = st.find("matches", q.str("MID").ifEmpty { q.str("MatchID") }.ifEmpty { q.str("ID") }.ifEmpty { q.id() })
private fun inningsRows(st: Store, mid: String) = st.where("innings") { it.s("MatchID") == mid }
private fun current(st: Store, mid: String) = inningsRows(st, mid).lastOrNull()
private fun name(st: Store, id: String) = st.find("players", id)?.s("PlayerName") ?: ""
private fun teamName(st: Store, id: String) = st.find("teams", id)?.s("TeamName") ?: ""
private fun xi(st: Store, teamId: String) = st.where("players") { it.s("TeamID") == teamId && it.s("PlayingXI") == "true" }
private fun playerJson(p: JSONObject, style: String) = JSONObject().put("PID", p.opt("ID").toString()).put("PlayerName", p.s("PlayerName"))
    .put("PlayerStyle", p.s(style)).put("Image", p.s("Image")).put("Status", p.s("Role"))
private fun overs(st: Store, m: JSONObject, inn: JSONObject) =
    if (inn.s("SuperOver") == "Yes") 1 else m.s("Overs").toDoubleOrNull()?.toInt() ?: 0
private fun unlimited(m: JSONObject) = m.s("Overs").isEmpty() || m.s("Overs") == "Unlimited"

/** Replays an innings' events into its figures. */
internal fun replay(st: Store, row: JSONObject): Innings {
    val inn = Innings(row)
    inn.events += st.where("balls") { it.s("InningRowID") == row.s("ID") || it.s("InningRowID").isEmpty() && it.s("MatchID") == row.s("MatchID") &&
        it.s("TeamID") == row.s("BattingTeamID") && inningsRows(st, row.s("MatchID")).first { r -> r.s("BattingTeamID") == it.s("TeamID") } === row }
    for (e in inn.events) when (e.s("Kind")) {
        "strike" -> if (e.s("BatsmanID") == inn.nonStriker) inn.swap()
        "bowler" -> { inn.bowler = e.s("BowlerID"); inn.overDue = false }
        "penalty" -> { inn.runs += e.optInt("Runs"); inn.extras += e.optInt("Runs") }
        "ball" -> ball(inn, e)
    }
    return inn
}

/** One delivery: runs off the bat, extras, a wicket; strike rotates on odd runs and at the end of an over. */
private fun ball(inn: Innings, e: JSONObject) {
    val extra = e.s("Extra"); val n = e.optInt("Runs"); val status = e.s("Wicket")
    val s = inn.b(inn.striker); val bw = inn.w(inn.bowler)
    var legal = (status.isEmpty() || e.s("Isballcount") != "No") && status != "MW"; var ran = n
    when (extra) {
        "WD" -> { legal = false; inn.extras += n; bw.runs += n; ran = n - 1 }
        "NB" -> {
            legal = false; inn.extras += 1; s.balls++; ran = n - 1
            if (e.s("NBActivity") == "B" || e.s("NBActivity") == "LB") { inn.extras += n - 1; bw.runs += 1 } else { s.runs += n - 1; bw.runs += n }
        }
        "B", "LB" -> { inn.extras += n; if (legal) s.balls++ }
        else -> { s.runs += n; if (legal) s.balls++; bw.runs += n }
    }
    inn.runs += n; inn.pRuns += n
    if (status.isNotEmpty()) wicket(inn, e, s)
    else if (ran % 2 == 1) inn.swap()
    if (legal) {
        bw.balls++; inn.legal++; inn.pBalls++
        if (inn.legal % 6 == 0) { inn.swap(); inn.overDue = true; inn.lastOverBowler = inn.bowler }
    }
}

private val bowlerWickets = setOf("Bowled", "Caught", "LBW", "Stumped", "HW", "CB", "WDWS")

private fun wicket(inn: Innings, e: JSONObject, s: Fig) {
    val status = e.s("Wicket"); val out = e.s("OutBatsmanID").ifEmpty { inn.striker }
    val runs = e.optInt("WicketRuns")
    if (runs > 0) { inn.runs += runs; inn.pRuns += runs; if (status in setOf("BW", "LW", "WDRO")) { inn.extras += runs; if (status == "WDRO") inn.w(inn.bowler).runs += runs } else { inn.b(inn.striker).runs += runs; inn.w(inn.bowler).runs += runs } }
    if (runs % 2 == 1 && e.s("StrikeChange") != "NO") inn.swap()
    if (status in bowlerWickets) inn.w(inn.bowler).wickets++
    if (status == "RetiredHurt") inn.b(out).retired = true else { inn.b(out).out = true; inn.wickets++ }
    if (e.s("AllOut") == "Yes") inn.allOut = true
    val new = e.s("NewBatsmanID")
    if (new.isNotEmpty()) { inn.b(new).retired = false; inn.replace(out, new) }
}

/** How an innings stands: finished by the scorer, all out, overs done or target reached. */
private fun finished(st: Store, m: JSONObject, inn: Innings): Boolean {
    if (inn.row.s("FinishedSelf") == "Yes" || inn.allOut) return true
    if (inn.wickets >= maxOf(1, xi(st, inn.row.s("BattingTeamID")).size - 1)) return true
    if (inn.row.s("SuperOver") == "Yes" && inn.wickets >= 2) return true
    val o = overs(st, m, inn.row)
    if ((!unlimited(m) || inn.row.s("SuperOver") == "Yes") && o > 0 && inn.legal >= o * 6) return true
    val target = target(st, m, inn.row)
    return target != null && m.s("MatchType") != "Test Match" && inn.runs > target
}

/** The runs to beat in a second innings (the first innings' total), else null. */
private fun target(st: Store, m: JSONObject, row: JSONObject): Int? {
    val rows = inningsRows(st, m.s("ID")).filter { it.s("SuperOver") == row.s("SuperOver") }
    if (row.s("Inning") != "2" || rows.size < 2) return null
    return replay(st, rows.first { it.s("Inning") == "1" }).runs
}

private fun teamTotal(st: Store, mid: String, team: String) =
    inningsRows(st, mid).filter { it.s("BattingTeamID") == team && it.s("SuperOver") != "Yes" }.sumOf { replay(st, it).runs }

private fun overText(balls: Int) = "${balls / 6}.${balls % 6}"

/** A match's winner (team ID, "0" for none) and result: as declared, abandoned, decided by DLS or synced (WinStatus),
 *  else, once its last innings has ended by play, computed from the innings in the app's own words
 *  (Manofmatch_offline); "" while undecided. */
internal fun matchResult(st: Store, m: JSONObject): Pair<String, String> {
    val row = current(st, m.s("ID"))
    if (m.s("WinStatus").isNotEmpty() || row == null) return m.s("WinTeamID").ifEmpty { "0" } to m.s("WinStatus")
    val inn = replay(st, row)
    if (row.s("Inning") != (if (m.s("MatchType") == "Test Match") "4" else "2") || !finished(st, m, inn)) return "0" to ""
    val rows = inningsRows(st, m.s("ID")).filter { it.s("SuperOver") == row.s("SuperOver") }
    fun total(team: String) = rows.filter { it.s("BattingTeamID") == team }.sumOf { replay(st, it).runs }
    val chase = row.s("BattingTeamID"); val set = row.s("BowlingTeamID")
    val made = total(chase); val target = total(set)
    val left = (if (row.s("SuperOver") == "Yes") 2 else maxOf(1, xi(st, chase).size - 1)) - inn.wickets
    return when {
        made > target -> chase to "${teamName(st, chase)} win by $left wickets"
        made < target -> set to "${teamName(st, set)} win by ${target - made} runs"
        else -> "0" to "Match has been tied."
    }
}

/** The score of the side batting now, e.g. "Lions 45/2 (6.3)"; "" before the first innings. */
internal fun battingNow(st: Store, m: JSONObject) = current(st, m.s("ID"))?.let { row ->
    val inn = replay(st, row); "${teamName(st, row.s("BattingTeamID"))} ${inn.runs}/${inn.wickets} (${overText(inn.legal)})" } ?: ""

private fun scoreBoard(st: Store, m: JSONObject): JSONObject {
    val row = current(st, m.s("ID")) ?: return JSONObject().put("Result", "No innings started")
    val inn = replay(st, row)
    val batting = row.s("BattingTeamID"); val bowling = row.s("BowlingTeamID")
    val sup = row.s("SuperOver") == "Yes"
    val done = finished(st, m, inn)
    val first = inningsRows(st, m.s("ID")).filter { it.s("SuperOver") == row.s("SuperOver") && it.s("Inning") == "1" }.firstOrNull()?.takeIf { it !== row }
    val firstInn = first?.let { replay(st, it) }
    val test = m.s("MatchType") == "Test Match"
    val lastInnings = if (test) row.s("Inning") == "4" else row.s("Inning") == "2"
    val tie = done && lastInnings && !test && firstInn != null && inn.runs == firstInn.runs && m.s("FinishType").isEmpty()
    val matchOver = done && lastInnings && !tie || m.s("FinishType").isNotEmpty()
    val lead = if (test) teamTotal(st, m.s("ID"), batting) - teamTotal(st, m.s("ID"), bowling) else 0
    val balls = inn.events.filter { it.s("Kind") == "ball" }
    val last = balls.lastOrNull()
    val wheelOn = m.s("WagonWheel") == "true" && m.s("WagonWheelStopped") != "Yes"
    val b1 = inn.b(inn.slot1); val b2 = inn.b(inn.slot2); val bw = inn.w(inn.bowler)
    return JSONObject().put("MatchID", m.opt("ID").toString()).put("BattingTeamID", batting).put("BowlingTeamID", bowling)
        .put("Inning", row.s("Inning")).put("TotalOver", overs(st, m, row).toDouble())
        .put("TossWin", if (sup) "Super Over" else m.s("TossWin")).put("BattingTeam", teamName(st, batting))
        .put("Run", inn.runs.toString()).put("Bowl", inn.legal).put("Wicket", inn.wickets.toString())
        .put("Batsman1ID", inn.slot1).put("Batsman1Name", name(st, inn.slot1)).put("FacingBatsman1", (inn.striker == inn.slot1).toString())
        .put("Batsman1Run", b1.runs.toString()).put("Batsman1Bowl", b1.balls.toString())
        .put("Batsman2ID", inn.slot2).put("Batsman2Name", name(st, inn.slot2)).put("FacingBatsman2", (inn.striker == inn.slot2).toString())
        .put("Batsman2Run", b2.runs.toString()).put("Batsman2Bowl", b2.balls.toString())
        .put("BowlerID", inn.bowler).put("BowlerName", name(st, inn.bowler)).put("BowlerRun", bw.runs.toString())
        .put("BowlerBowl", bw.balls).put("BolwerWicket", bw.wickets.toString()).put("Extra", inn.extras.toString())
        .put("TargetRuns", (firstInn?.runs ?: 0).toString()).put("TargetWicket", (firstInn?.wickets ?: 0).toString())
        .put("TargetTeamName", teamName(st, bowling)).put("NeedRun", ((firstInn?.runs ?: 0) - inn.runs).toString())
        .put("LeadRun", maxOf(0, lead)).put("DefictRun", maxOf(0, -lead))
        .put("MatchType", m.s("MatchType")).put("OverLimit", if (unlimited(m)) "Unlimited" else m.s("Overs"))
        .put("CommentaryStatus", m.s("CommentaryStatus")).put("Team2Name", teamName(st, bowling))
        .put("Team2Run", (firstInn?.runs ?: 0).toString()).put("Team2Wicket", (firstInn?.wickets ?: 0).toString())
        .put("ChangeOver", inn.overDue && !done).put("ChangeBatsman", (b1.out || b1.retired || b2.out || b2.retired) && !done).put("Undo", balls.isEmpty())
        .put("InningFinish", done && !lastInnings && row.s("FinishedSelf") != "Yes").put("InningFinishSelf", row.s("FinishedSelf") == "Yes" && !lastInnings)
        .put("MatchFinish", matchOver).put("SuperOver", tie).put("MatchFinsihType", m.s("FinishType"))
        .put("WagonWheel", !wheelOn).put("ShowWagonWheel", wheelOn && showWheel(last))
        .put("BatsmanPartnership", "Partnership: ${inn.pRuns} (${inn.pBalls})")
}

/** The wagon wheel is asked for a scoring shot off the bat not yet placed or skipped. */
private fun showWheel(last: JSONObject?) = last != null && last.s("Extra").isEmpty() && last.s("Wicket").isEmpty() &&
    last.optInt("Runs") > 0 && last.s("Side").isEmpty() && last.s("WheelSkipped") != "Yes"

private fun label(e: JSONObject): Pair<String, String> {
    val n = e.optInt("Runs")
    if (e.s("Wicket").isNotEmpty() && e.s("Wicket") != "RetiredHurt") return "W" to "WK"
    return when (e.s("Extra")) {
        "WD" -> "${n}wd" to "Ex"
        "NB" -> "${n}nb" to "Ex"
        "B" -> "${n}b" to "Ex"
        "LB" -> "${n}lb" to "Ex"
        else -> "$n" to (if (n == 4 || n == 6) "BU" else "")
    }
}

/** Adds a delivery to the current innings and answers whether the over is now complete. */
private fun addBall(st: Store, m: JSONObject?, fields: JSONObject): JSONObject {
    val row = m?.let { current(st, it.s("ID")) } ?: return JSONObject().put("Result", "No innings started")
    val before = replay(st, row)
    if (finished(st, m, before)) return JSONObject().put("Result", "Innings finished")
    fields.put("MatchID", m.opt("ID").toString()).put("InningRowID", row.s("ID")).put("Kind", "ball")
        .put("BatsmanID", before.striker).put("BowlerID", before.bowler)
    val (activity, type) = label(fields); fields.put("Activity", activity).put("Type", type)
    st.insert("balls", fields)
    val inn = replay(st, row)
    return ok().put("ChangeOver", inn.overDue && !finished(st, m, inn))
}

private fun wicketFields(q: Req, extra: Boolean): JSONObject {
    val status = q.str("Status")
    // Isballcount is asked only by the retire dialog, so only those wickets keep it.
    val f = JSONObject().put("Wicket", status).put("Isballcount", if (status in setOf("RetiredHurt", "RO", "OB", "HB")) q.str("Isballcount", "Yes") else "Yes")
        .put("NewBatsmanID", q.str("NewBatsmanID").ifEmpty { q.str("BID") }).put("StrikeChange", q.str("StrikeChange"))
        .put("OutBatsmanID", q.str("RunOutBatsmanID").ifEmpty { q.str("RetiredBatsmanID") })
        .put("FielderID", q.str("CaughtPlayerID").ifEmpty { q.str("StumpedPlayerID") }.ifEmpty { q.str("RunOutFielderID") })
    val run = q.int("Run")
    when {
        !extra -> f.put("Runs", 0).put("WicketRuns", run)
        status == "NBWK" -> f.put("Extra", "NB").put("Runs", maxOf(1, run)).put("OutBatsmanID", q.str("RunOutBatsmanID"))
        status == "WDRO" -> f.put("Extra", "WD").put("Runs", 1).put("WicketRuns", run)
        status == "WDWS" -> f.put("Extra", "WD").put("Runs", 1).put("OutBatsmanID", "")
        else -> f.put("Extra", if (status == "LW") "LB" else "B").put("Runs", 0).put("WicketRuns", run)
    }
    if (status == "WDWS" || status == "Stumped") f.put("OutBatsmanID", "")
    return f
}

/** A screen reopened mid-wicket sends no Status: its NewBatsmanID joins the innings' last wicket, adding no delivery. */
private fun resume(st: Store, m: JSONObject?, q: Req): JSONObject? {
    val row = m?.let { current(st, it.s("ID")) } ?: return null
    if (q.str("Status").isNotEmpty() || q.str("NewBatsmanID").isEmpty() || !scoreBoard(st, m).optBoolean("ChangeBatsman")) return null
    st.where("balls") { it.s("InningRowID") == row.s("ID") && it.s("Kind") == "ball" && it.s("Wicket").isNotEmpty() }.last().put("NewBatsmanID", q.str("NewBatsmanID"))
    return ok()
}

private fun undo(st: Store, m: JSONObject?): JSONObject {
    val row = m?.let { current(st, it.s("ID")) } ?: return JSONObject().put("Result", "No innings started")
    val events = st.where("balls") { it.s("InningRowID") == row.s("ID") }
    val lastBall = events.lastOrNull { it.s("Kind") == "ball" } ?: return JSONObject().put("Result", "No ball to undo")
    val from = events.indexOf(lastBall)
    events.drop(from).forEach { e -> st.table("balls").remove(e) }
    row.remove("FinishedSelf")
    return ok()
}

fun scoringRoutes(r: MutableMap<String, Handler>) {
    r["ScorerApi/GetScoreBoardData"] = { q, st -> matchOf(st, q)?.let { scoreBoard(st, it) } ?: JSONObject().put("Result", "Match not found") }
    // The balls of the over being bowled, newest first.
    r["ScorerApi/BowlingActivityStatus"] = { q, st ->
        val row = matchOf(st, q)?.let { current(st, it.s("ID")) }
        val out = JSONArray()
        if (row != null) {
            val balls = st.where("balls") { it.s("InningRowID") == row.s("ID") && it.s("Kind") == "ball" }
            val inn = replay(st, row)
            val thisOver = if (inn.legal % 6 == 0 && inn.legal > 0 && inn.overDue) inn.legal - 6 else inn.legal - inn.legal % 6
            var legal = 0
            val mine = balls.filter { e ->
                val before = legal
                if (e.s("Extra") != "WD" && e.s("Extra") != "NB" && e.s("Isballcount") != "No" && e.s("Wicket") != "MW") legal++
                before >= thisOver
            }
            mine.reversed().forEach { out.put(JSONObject().put("ID", it.opt("ID").toString()).put("Activity", it.s("Activity")).put("Type", it.s("Type"))) }
        }
        out
    }
    r["ScorerApi/ButtonScoring"] = { q, st -> addBall(st, matchOf(st, q), JSONObject().put("Runs", q.int("Score", q.int("runs")))) }
    // Wides (WD) and no balls (NB) include their own run; byes (B) and leg byes (LB) are the runs taken.
    r["ScorerApi/ExtraScore"] = { q, st ->
        addBall(st, matchOf(st, q), JSONObject().put("Runs", q.int("Score", q.int("runs"))).put("Extra", q.str("Extra").ifEmpty { q.str("type") })
            .put("NBActivity", q.str("NBActivity")))
    }
    r["ScorerApi/ChangeStrike"] = { q, st ->
        val m = matchOf(st, q); val row = m?.let { current(st, it.s("ID")) }
        if (row == null) JSONObject().put("Result", "No innings started")
        else { st.insert("balls", JSONObject().put("MatchID", m.opt("ID").toString()).put("InningRowID", row.s("ID")).put("Kind", "strike").put("BatsmanID", q.str("BatsmanID"))); ok() }
    }
    // Bowlers for the next over: the bowling XI less the one who bowled the last over.
    r["ScorerApi/BolwerList"] = { q, st ->
        val m = matchOf(st, q); val row = m?.let { current(st, it.s("ID")) }
        if (row == null) JSONArray()
        else { val inn = replay(st, row); JSONArray(xi(st, row.s("BowlingTeamID")).filter { it.s("ID") != inn.bowler }.map { playerJson(it, "BowlingStyle") }) }
    }
    val saveBowler: Handler = { q, st ->
        val m = matchOf(st, q); val row = m?.let { current(st, it.s("ID")) }
        val id = q.str("RID").ifEmpty { q.str("PID") }
        if (row == null || st.find("players", id)?.s("TeamID") != row.s("BowlingTeamID")) JSONObject().put("Result", "Bowler not found")
        else { st.insert("balls", JSONObject().put("MatchID", m.opt("ID").toString()).put("InningRowID", row.s("ID")).put("Kind", "bowler").put("BowlerID", id)); ok() }
    }
    r["ScorerApi/SaveBowler"] = saveBowler
    r["ScorerApi/ChangeBowler"] = saveBowler
    r["ScorerApi/WicketFielderList"] = { q, st ->
        val row = matchOf(st, q)?.let { current(st, it.s("ID")) }
        JSONArray(row?.let { xi(st, it.s("BowlingTeamID")).map { p -> playerJson(p, "BowlingStyle") } } ?: emptyList<JSONObject>())
    }
    // Batsmen yet to bat (or retired hurt), less the one just out.
    r["ScorerApi/PlayBatsmanList"] = { q, st ->
        val row = matchOf(st, q)?.let { current(st, it.s("ID")) }
        if (row == null) JSONArray()
        else {
            val inn = replay(st, row)
            JSONArray(xi(st, row.s("BattingTeamID")).filter {
                val id = it.s("ID"); val f = inn.bat[id]
                id != q.str("WicketBatsmanID") && id != inn.striker && id != inn.nonStriker && (f == null || f.retired || (!f.out && f.balls == 0 && f.runs == 0))
            }.map { playerJson(it, "BattingStyle") })
        }
    }
    r["ScorerApi/WicketScore"] = { q, st -> resume(st, matchOf(st, q), q) ?: addBall(st, matchOf(st, q), wicketFields(q, false)) }
    r["ScorerApi/WicketInningFinish"] = { q, st -> addBall(st, matchOf(st, q), wicketFields(q, false).put("AllOut", "Yes")) }
    r["ScorerApi/ExtraWicket"] = { q, st -> resume(st, matchOf(st, q), q) ?: addBall(st, matchOf(st, q), wicketFields(q, true)) }
    r["ScorerApi/UndoScore"] = { q, st -> undo(st, matchOf(st, q)) }
    r["ScorerApi/UndoActivity"] = { q, st -> undo(st, matchOf(st, q)) }
    r["ScorerApi/LastBowlActivity"] = { q, st ->
        val m = matchOf(st, q); val row = m?.let { current(st, it.s("ID")) }
        val last = row?.let { st.where("balls") { b -> b.s("InningRowID") == it.s("ID") && b.s("Kind") == "ball" }.lastOrNull() }
        JSONObject().put("Activity", last?.s("Activity") ?: "").put("ShowWagonWheel", m != null && m.s("WagonWheel") == "true" && m.s("WagonWheelStopped") != "Yes" && showWheel(last))
    }
    r["ScorerApi/AddScorePoint"] = { q, st ->
        val row = matchOf(st, q)?.let { current(st, it.s("ID")) }
        row?.let { st.where("balls") { b -> b.s("InningRowID") == it.s("ID") && b.s("Kind") == "ball" }.lastOrNull() }?.put("Side", q.str("Side"))
        ok()
    }
    r["ScorerApi/SkipWagonWheel"] = { q, st ->
        val row = matchOf(st, q)?.let { current(st, it.s("ID")) }
        row?.let { st.where("balls") { b -> b.s("InningRowID") == it.s("ID") && b.s("Kind") == "ball" }.lastOrNull() }?.put("WheelSkipped", "Yes")
        ok()
    }
    // Turns the wagon wheel off or on again; Status is the new WagonWheel flag (true = off).
    r["ScorerApi/StopWagonWheel"] = { q, st ->
        val m = matchOf(st, q)
        if (m == null) JSONObject().put("Status", true)
        else {
            val stop = m.s("WagonWheel") == "true" && m.s("WagonWheelStopped") != "Yes"
            if (stop) m.put("WagonWheelStopped", "Yes") else m.put("WagonWheelStopped", "").put("WagonWheel", "true")
            JSONObject().put("Status", stop)
        }
    }
    // Runs by wagon-wheel region of an innings (InningID is its number).
    r["NCricket/ShowScorePoint"] = { q, st ->
        val m = matchOf(st, q)
        val row = m?.let { inningsRows(st, it.s("ID")).lastOrNull { r -> r.s("Inning") == q.str("InningID") } }
        if (m == null || row == null) JSONObject().put("Success", false).put("Message", "Innings not found")
        else {
            val inn = replay(st, row)
            val balls = inn.events.filter { it.s("Kind") == "ball" && it.s("Extra").isEmpty() }
            val res = JSONObject().put("MatchDetail", JSONObject().put("TeamName", teamName(st, row.s("BattingTeamID")))
                .put("Score", "${inn.runs}/${inn.wickets} (${overText(inn.legal)})")
                .put("SkipWagonRun", balls.filter { it.s("Side").isEmpty() }.sumOf { it.optInt("Runs") }.toString()))
            for (i in 1..6) res.put("Side$i", JSONObject().put("Runs", balls.filter { it.s("Side") == "$i" }.sumOf { it.optInt("Runs") }.toString()))
            JSONObject().put("Success", true).put("Message", "").put("Result", res)
        }
    }
    r["ScorerApi/UpdateOver"] = { q, st ->
        val m = matchOf(st, q); val over = q.int("over")
        if (m == null || over < 1) JSONObject().put("Result", "Match not found") else { m.put("Overs", over.toString()); ok() }
    }
    // A new player straight into a team's playing XI during the match.
    r["ScorerApi/AddPlayerDirectly"] = { q, st ->
        val team = q.str("TeamID")
        if (st.find("teams", team) == null || q.str("PlayerName").isBlank()) JSONObject().put("Result", "Team not found")
        else {
            st.insert("players", JSONObject().put("PlayerName", q.str("PlayerName")).put("Phone", q.str("Phone")).put("TeamID", team)
                .put("Image", st.saveImage(q.str("imagestring").ifEmpty { q.str("Image") })).put("PlayingXI", "true")
                .put("CreatedBy", q.str("UserID")))
            ok()
        }
    }
    r["ScorerApi/SaveCommentsCommentary"] = { q, st ->
        val b = st.find("balls", q.str("ball_id").ifEmpty { q.str("ID") })
        if (b == null) JSONObject().put("Result", "Ball not found")
        else { b.put("Comment", q.str("comment").ifEmpty { q.str("Comments") }).put("Commentary", q.str("commentary").ifEmpty { q.str("Commentary") }); ok() }
    }
    // Penalty runs go to the given team's innings: the current one if it bats, else its last; a team yet to bat, its first.
    r["ScorerApi/PenaltyRun"] = { q, st ->
        val m = matchOf(st, q); val team = q.str("TeamID")
        val row = m?.let { inningsRows(st, it.s("ID")).lastOrNull { r -> r.s("BattingTeamID") == team } ?: current(st, it.s("ID")) }
        if (row == null) JSONObject().put("Result", "No innings started")
        else { st.insert("balls", JSONObject().put("MatchID", m.opt("ID").toString()).put("InningRowID", if (row.s("BowlingTeamID") == team) "" else row.s("ID")).put("TeamID", team).put("Kind", "penalty").put("Runs", q.int("PenaltyRuns", q.int("Run")))); ok() }
    }
    r["ScorerApi/FinishInning"] = { q, st ->
        val row = matchOf(st, q)?.let { current(st, it.s("ID")) }
        row?.put("FinishedSelf", "Yes")
        if (row == null) JSONObject().put("Result", "No innings started") else ok()
    }
}
