// The stand-in backend's endpoints (see StubServer.kt) called by the organiser screens (organiser/) and by the admin
// editors and adapters when an organiser uses them (OrgApi/...?id=<organiser id>).
// Each OrgApi list is the admin's list (AdminListRoutes.kt, same JSON) over only this organiser's rows: users, tournaments,
// teams and matches it made (CreatedBy), players it made or of its teams, news/blogs/videos/gallery it posted (UserID).
package stubserver

import org.json.JSONArray
import org.json.JSONObject

private fun JSONObject.s(k: String) = optString(k, "")

/** The rows of [table] that belong to organiser [id]. */
private fun own(st: Store, table: String, id: String): List<JSONObject> = when (table) {
    "users", "tournaments", "teams", "matches" -> st.where(table) { it.s("CreatedBy") == id }
    "players" -> st.where(table) { it.s("CreatedBy") == id || st.find("teams", it.s("TeamID"))?.s("CreatedBy") == id }
    else -> st.where(table) { it.s("UserID") == id }
}

/** Answers [action] of [r] as if the store held only organiser [id]'s rows of [table] (and only users of [role]). */
private fun ownList(r: MutableMap<String, Handler>, action: String, table: String, idParam: String = "id", role: String? = null): Handler = { req, st ->
    val id = req.str(idParam)
    val view = Store()
    view.baseUrl = st.baseUrl
    view.tables.putAll(st.tables)
    view.tables[table] = own(st, table, id).filter { role == null || it.s("Role") == role }.toMutableList()
    r[action]!!(req, view)
}

private fun teamName(st: Store, id: String) = st.find("teams", id)?.s("TeamName") ?: ""

/** [ { MatchID, MatchDate, MatchTeam } ] of the organiser's matches passing [test]. */
private fun matchPicks(st: Store, id: String, test: (JSONObject) -> Boolean) = JSONArray(own(st, "matches", id).filter(test).map {
    JSONObject().put("MatchID", it.opt("ID")).put("MatchDate", "${it.s("MatchDate")} ${it.s("MatchTime")}".trim())
        .put("MatchTeam", "${teamName(st, it.s("Team1ID"))} vs ${teamName(st, it.s("Team2ID"))}")
})

fun orgRoutes(r: MutableMap<String, Handler>) {
    r["OrgApi/OrganiserDashboard"] = { req, st ->
        val id = req.id()
        fun n(table: String) = own(st, table, id).size
        JSONObject().put("Scorer", own(st, "users", id).count { it.s("Role") == "Scorer" }).put("Match", n("matches"))
            .put("Team", n("teams")).put("Tournament", n("tournaments")).put("Player", n("players")).put("News", n("news"))
            .put("Blogs", n("blogs")).put("Videos", n("videos")).put("Gallery", n("gallery"))
    }
    r["OrgApi/OrgPlayerDetails"] = ownList(r, "AdminApi/AllPlayerDetail", "players")
    r["OrgApi/OrgSearchPlayer"] = ownList(r, "AdminApi/SearchPlayer", "players", "UserID")
    r["OrgApi/OrgTournamentDetails"] = ownList(r, "AdminApi/TournamentDetails", "tournaments")
    r["OrgApi/OrgTeamDetails"] = ownList(r, "AdminApi/TeamDetail", "teams")
    r["OrgApi/OrgScorerDetail"] = ownList(r, "AdminApi/ScorerDetail", "users", role = "Scorer")
    r["OrgApi/OrgCameraDetail"] = ownList(r, "AdminApi/CameraDetail", "users", role = "Camera")
    r["OrgApi/OrgAllBlogContent"] = ownList(r, "AdminApi/AllBlogContent", "blogs")
    r["OrgApi/OrgAllNews"] = ownList(r, "AdminApi/AllNews", "news")
    r["OrgApi/OrgGallery"] = ownList(r, "AdminApi/Gallery", "gallery")
    r["OrgApi/OrgVideos"] = ownList(r, "AdminApi/Videos", "videos")
    r["OrgApi/OrgGroupTournament"] = ownList(r, "AdminApi/GroupTournament", "tournaments")
    r["OrgApi/OrgMatchDetails"] = ownList(r, "AdminApi/AllMatchDetails", "matches")
    r["OrgApi/OrgTeamList"] = ownList(r, "AdminApi/TeamList", "teams")
    r["OrgApi/OrgTournamentList"] = { req, st ->
        JSONArray(own(st, "tournaments", req.id()).map { JSONObject().put("TournamentID", it.opt("ID")).put("Name", it.s("TournamentName")) })
    }
    r["OrgApi/OrgGetAllMatches"] = { req, st -> matchPicks(st, req.id()) { true } }
    r["OrgApi/OrgScheduleMatch"] = { req, st -> matchPicks(st, req.id()) { it.s("MatchStatus") == "Upcoming" } }
    r["OrgApi/OrgChennelList"] = { req, st ->
        JSONArray(st.where("channels") { it.s("CreatedBy") == req.id() }.map { JSONObject().put("ID", it.opt("ID")).put("Name", it.s("Name")).put("Url", it.s("Url")) })
    }
    // The organiser scores its own match: it becomes the match's scorer, so the scorer's screens list the match.
    r["OrgApi/OrgStartMatch"] = { req, st ->
        val m = st.find("matches", req.str("MID"))
        if (m == null) JSONObject().put("Result", "Match not found")
        else { m.put("ScorerID", req.str("id")); JSONObject().put("Result", "Success") }
    }
    // A user's feedback (Contect_us_frag, S_Manofmatch_Activty), read back by the admin's user reviews.
    r["Cricket/CricketUserFeedback"] = { req, st ->
        st.insert("reviews", JSONObject().put("Name", req.str("Name")).put("Email", req.str("Email")).put("Phone", req.str("Phone"))
            .put("Message", req.str("Feedback")).put("UserID", req.str("AccessID")))
        JSONObject().put("Message", "success add")
    }
}
