// The stand-in backend's endpoints (see StubServer.kt) called by the admin's home and lists (MainActivityAdmin, admin_fragments, admin_adapters).
// Lists are paged by 10 ("PID" = page, "Detail.TotalPage" = page count); searches match the name fields, ignoring case.
// Rows read here besides the shared ones (GUIDE): users.Status "Active"/"Inactive" (EnableDisableUser);
// tournaments.PurposeTournament "Group"/"Normal"; groups: one row per team of a group (ID = GroupID, TournamentID, GroupName, TeamID);
// news/blogs (Heading, Text, Image, Date, TournamentID, MID, Source, UserID);
// videos (Heading, Text, VideoKey, Date, TournamentID, UserID); gallery (Description, Source, Image, MatchID, Date, UserID);
// howvideos (Heading, VideoKey); reviews (Name, Email, Phone, Message).
package stubserver

import org.json.JSONArray
import org.json.JSONObject

private const val PAGE = 10

private fun JSONObject.s(k: String) = optString(k, "")

/** One page of [rows] mapped by [map]: `{ Detail: { TotalPage }, <key>: [...] }`. */
private fun page(req: Req, rows: List<JSONObject>, key: String, map: (JSONObject) -> JSONObject): JSONObject {
    val pid = maxOf(1, req.int("PID", 1))
    val arr = JSONArray()
    rows.drop((pid - 1) * PAGE).take(PAGE).forEach { arr.put(map(it)) }
    return JSONObject().put("Detail", JSONObject().put("TotalPage", maxOf(1, (rows.size + PAGE - 1) / PAGE))).put(key, arr)
}

private fun matches(req: Req, vararg fields: String): (JSONObject) -> Boolean {
    val text = req.str("search").trim()
    return { row -> text.isEmpty() || fields.any { row.s(it).contains(text, true) } }
}

private fun result(text: String) = JSONObject().put("Result", text)

private fun userName(st: Store, id: String) = st.find("users", id)?.s("Name") ?: ""
private fun teamName(st: Store, id: String) = st.find("teams", id)?.s("TeamName") ?: ""
private fun tourName(st: Store, id: String) = st.find("tournaments", id)?.s("TournamentName") ?: ""

private fun person(u: JSONObject) = JSONObject().put("ID", u.opt("ID")).put("Name", u.s("Name")).put("Email", u.s("Email"))
    .put("Phone", u.s("Phone")).put("ScoringActive", "true").put("LoginActive", (u.s("Status") != "Inactive").toString())

private fun people(role: String, search: Boolean): Handler = { req, st ->
    val rows = st.where("users") { it.s("Role") == role }.filter(if (search) matches(req, "Name", "Email", "Phone") else { _ -> true })
    page(req, rows, "ListDetails", ::person)
}

private fun tour(t: JSONObject) = JSONObject().put("ID", t.opt("ID")).put("Name", t.s("TournamentName"))
    .put("Image", t.s("Image")).put("StartDate", t.s("StartDate")).put("EndDate", t.s("EndDate"))

private fun team(t: JSONObject) = JSONObject().put("ID", t.opt("ID")).put("Name", t.s("TeamName"))
    .put("Image", t.s("Image")).put("StartDate", "").put("EndDate", "")

private fun tourRow(st: Store, t: JSONObject, base: JSONObject) =
    base.put("UserID", t.s("CreatedBy")).put("UserName", userName(st, t.s("CreatedBy")))

private fun player(st: Store, p: JSONObject) = JSONObject().put("ID", p.opt("ID")).put("TeamName", teamName(st, p.s("TeamID")))
    .put("PlayerName", p.s("PlayerName")).put("Location", p.s("Location")).put("DOB", p.s("DOB"))
    .put("PlayingRole", p.s("Role")).put("BattingStyle", p.s("BattingStyle")).put("BowlingStyle", p.s("BowlingStyle"))
    .put("UserID", p.s("CreatedBy")).put("UserName", userName(st, p.s("CreatedBy"))).put("Image", p.s("Image"))

/** The status word the admin's match list compares ("Schedule", "Cancelled", "Offline"). */
private fun adminStatus(m: JSONObject) = when (m.s("MatchStatus")) { "Upcoming" -> "Schedule"; "Cancel" -> "Cancelled"; else -> m.s("MatchStatus") }

private fun match(st: Store, m: JSONObject): JSONObject {
    val t1 = st.find("teams", m.s("Team1ID")); val t2 = st.find("teams", m.s("Team2ID"))
    return JSONObject().put("MID", m.opt("ID")).put("TournamentName", tourName(st, m.s("TournamentID")))
        .put("Team1", t1?.s("TeamName") ?: "").put("Team2", t2?.s("TeamName") ?: "").put("Matchstatus", adminStatus(m))
        .put("TossWin", m.s("TossWin")).put("Date", m.s("MatchDate")).put("Venue", m.s("Venue")).put("MatchType", m.s("MatchType"))
        .put("Overs", m.s("Overs")).put("MatchFinish", m.s("MatchFinish")).put("OverLimit", m.optString("OverLimit", "Limited"))
        .put("CommentaryStatus", m.s("CommentaryStatus")).put("UserID", m.s("CreatedBy")).put("UserName", userName(st, m.s("CreatedBy")))
        .put("Team1Image", t1?.s("Image") ?: "").put("Team2Image", t2?.s("Image") ?: "")
}

/** Runs and wickets a team made in a match, as the scoring engine replays its innings or, for a match synced from a
 *  device, as the TeamScore it sent says ("" before it batted). */
private fun score(st: Store, m: JSONObject, teamId: String): String {
    val synced = m.optJSONObject("TeamScore")?.optJSONArray("MatchResult")
    val inns = if (synced != null) (0 until synced.length()).map { synced.getJSONObject(it) }.filter { it.s("BAttingTEAM") == teamId }
        .map { it.optInt("TEAM_SCORE") to it.optInt("TEAM_WICKET") }
    else st.where("innings") { it.s("MatchID") == m.s("ID") && it.s("BattingTeamID") == teamId && it.s("SuperOver") != "Yes" }
        .map { replay(st, it).let { i -> i.runs to i.wickets } }
    if (inns.isEmpty()) return ""
    return "${inns.sumOf { it.first }}/${inns.sumOf { it.second }}"
}

/** One item of LiveMatch/UpcomingMatch/PastMatch/OffLineMatch, read by admin.models.MatchList. */
private fun matchItem(st: Store, m: JSONObject): JSONObject {
    val t1 = st.find("teams", m.s("Team1ID")); val t2 = st.find("teams", m.s("Team2ID"))
    val status = m.s("MatchStatus")
    return JSONObject().put("MatchID", m.opt("ID"))
        .put("MatchDetail", listOf(tourName(st, m.s("TournamentID")), m.s("MatchType"), m.s("Venue"), m.s("MatchDate")).filter { it.isNotEmpty() }.joinToString(", "))
        .put("MatchType", if (status == "Past") "Result" else status)
        .put("Team1Name", t1?.s("TeamName") ?: "").put("Team2Name", t2?.s("TeamName") ?: "")
        .put("Team1Image", t1?.s("Image") ?: "").put("Team2Image", t2?.s("Image") ?: "")
        .put("MatchStatus", if (status == "Past") matchResult(st, m).second.ifEmpty { status } else if (status == "Upcoming") "${m.s("MatchDate")} ${m.s("MatchTime")}".trim() else status)
        .put("Team1Score", score(st, m, m.s("Team1ID"))).put("Team2Score", score(st, m, m.s("Team2ID")))
        .put("PointTableStatus", false).put("FollowingStatus", false)
}

private fun matchTab(status: String): Handler = { req, st ->
    val user = st.find("users", req.str("UserID"))
    val own = user != null && user.s("Role") == "Organiser"
    val rows = st.where("matches") { it.s("MatchStatus") == status && (!own || it.s("CreatedBy") == user!!.s("ID")) }
    val pages = maxOf(1, (rows.size + PAGE - 1) / PAGE)
    val pid = maxOf(1, req.int("PID", 1))
    val arr = JSONArray()
    rows.drop((pid - 1) * PAGE).take(PAGE).forEach { arr.put(matchItem(st, it)) }
    JSONObject().put("Success", true).put("Message", "").put("PageNumber", pages).put("Result", JSONObject().put("MatchList", arr))
}

private fun content(st: Store, r: JSONObject) = JSONObject().put("ID", r.opt("ID")).put("TournamentName", tourName(st, r.s("TournamentID")))
    .put("Heading", r.s("Heading")).put("Text", r.s("Text")).put("UserID", r.s("UserID")).put("UserName", userName(st, r.s("UserID")))
    .put("Image", r.s("Image")).put("VedioKey", r.optString("VideoKey", r.s("VedioKey"))).put("Date", r.s("Date"))

private fun delete(table: String, answer: (String) -> Any = ::result): Handler = { req, st -> answer(if (st.delete(table, req.id())) "Success" else "Not found") }

fun adminListRoutes(r: MutableMap<String, Handler>) {
    r["AdminApi/DashboardCount"] = { _, st ->
        fun role(x: String) = st.where("users") { it.s("Role") == x }.size
        JSONObject().put("Organiser", role("Organiser")).put("User", role("User")).put("Scorer", role("Scorer"))
            .put("Match", st.table("matches").size).put("Team", st.table("teams").size)
            .put("Tournament", st.table("tournaments").size).put("Player", st.table("players").size)
    }
    r["AdminApi/OrganiserDetail"] = people("Organiser", false)
    r["AdminApi/SearchOrganiser"] = people("Organiser", true)
    r["AdminApi/UserDetail"] = people("User", false)
    r["AdminApi/SearchUser"] = people("User", true)
    r["AdminApi/ScorerDetail"] = people("Scorer", false)
    r["AdminApi/SearchScorer"] = people("Scorer", true)
    r["AdminApi/CameraDetail"] = people("Camera", false)
    r["AdminApi/SearchCamera"] = people("Camera", true)
    r["AdminApi/EnableDisableUser"] = { req, st ->
        val u = st.find("users", req.id())
        u?.put("Status", if (req.str("action") == "D") "Inactive" else "Active")
        result(if (u == null) "Not found" else "Success")
    }

    r["AdminApi/TournamentDetails"] = { req, st -> page(req, st.table("tournaments"), "ListDetail") { tourRow(st, it, tour(it)) } }
    r["AdminApi/SearchTour"] = { req, st -> page(req, st.table("tournaments").filter(matches(req, "TournamentName")), "ListDetail") { tourRow(st, it, tour(it)) } }
    r["AdminApi/TeamDetail"] = { req, st -> page(req, st.table("teams"), "ListDetail") { tourRow(st, it, team(it)) } }
    r["AdminApi/SearchTeam"] = { req, st -> page(req, st.table("teams").filter(matches(req, "TeamName")), "ListDetail") { tourRow(st, it, team(it)) } }
    r["AdminApi/RemoveTournament"] = delete("tournaments")
    r["AdminApi/RemoveTeam"] = delete("teams")

    r["AdminApi/AllPlayerDetail"] = { req, st -> page(req, st.table("players"), "ListDetail") { player(st, it) } }
    r["AdminApi/SearchPlayer"] = { req, st -> page(req, st.table("players").filter(matches(req, "PlayerName")), "ListDetail") { player(st, it) } }
    r["AdminApi/AddTeamPlayer"] = { req, st ->
        val p = st.find("players", req.str("PID"))
        if (p == null || st.find("teams", req.str("TeamID")) == null) "Player or team not found"
        else { p.put("TeamID", req.str("TeamID")); "Player added to ${teamName(st, req.str("TeamID"))}" }
    }

    r["AdminApi/AllMatchDetails"] = { req, st -> page(req, st.table("matches"), "ListDetail") { match(st, it) } }
    r["AdminApi/SearchMatch"] = { req, st ->
        val text = req.str("search").trim()
        page(req, st.table("matches").map { match(st, it) }.filter { m -> listOf("Team1", "Team2", "TournamentName", "Venue").any { m.s(it).contains(text, true) } }, "ListDetail") { it }
    }
    r["AdminApi/LiveMatch"] = matchTab("Live")
    r["AdminApi/UpcomingMatch"] = matchTab("Upcoming")
    r["AdminApi/PastMatch"] = matchTab("Past")
    r["AdminApi/OffLineMatch"] = matchTab("Offline")

    r["AdminApi/AllNews"] = { req, st -> page(req, st.table("news").reversed(), "ListDetails") { content(st, it) } }
    r["AdminApi/AllBlogContent"] = { req, st -> page(req, st.table("blogs").reversed(), "ListDetails") { content(st, it) } }
    r["AdminApi/Videos"] = { req, st -> page(req, st.table("videos").reversed(), "ListDetails") { content(st, it) } }
    r["AdminApi/Gallery"] = { req, st ->
        page(req, st.table("gallery").reversed(), "ListDetails") { g ->
            JSONObject().put("ID", g.opt("ID")).put("UserName", userName(st, g.s("UserID"))).put("Image", g.s("Image"))
                .put("Description", g.s("Description")).put("Source", g.s("Source")).put("UserID", g.s("UserID")).put("Date", g.s("Date"))
        }
    }
    r["AdminApi/DeleteGallery"] = delete("gallery") { it }

    r["AdminApi/GroupTournament"] = { _, st ->
        JSONArray(st.where("tournaments") { it.s("PurposeTournament") == "Group" }
            .map { JSONObject().put("TournamentID", it.opt("ID")).put("Name", it.s("TournamentName")) })
    }
    r["AdminApi/DeleteGroupItems"] = delete("groups")
    r["AdminApi/EditGroupMatch"] = { req, st -> JSONObject().put("GroupName", st.find("groups", req.id())?.s("GroupName") ?: "") }
    r["AdminApi/UpdateGroupMatch"] = { req, st ->
        val rows = st.where("groups") { it.s("TournamentID") == req.str("TID") && it.s("GroupName") == req.str("PGroupName") }
        rows.forEach { it.put("GroupName", req.str("GroupName")) }
        result(if (rows.isEmpty()) "Group not found" else "Success")
    }

    r["AdminApi/HowToUseVideo"] = { _, st ->
        JSONArray(st.table("howvideos").map { JSONObject().put("VideoKey", it.s("VideoKey")).put("Heading", it.s("Heading")).put("ID", it.opt("ID")) })
    }
    r["AdminApi/DeleteHowVideo"] = delete("howvideos")
    r["AdminApi/GetUserFeedback"] = { _, st ->
        JSONArray(st.table("reviews").map { JSONObject().put("ID", it.opt("ID")).put("Name", it.s("Name")).put("Email", it.s("Email")).put("Phone", it.s("Phone")).put("Message", it.s("Message")) })
    }
    r["AdminApi/DeleteUserFeedback"] = delete("reviews") { it }
}
