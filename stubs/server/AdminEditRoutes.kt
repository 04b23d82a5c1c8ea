// The stand-in backend's endpoints (see StubServer.kt) called by the admin's editors and detail screens (amin_edit_activities, other_activties).
package stubserver

import org.json.JSONArray
import org.json.JSONObject

private fun ok(extra: JSONObject.() -> Unit = {}) = JSONObject().put("Result", "Success").apply(extra)
private fun rows(list: List<JSONObject>, f: (JSONObject) -> JSONObject) = JSONArray(list.map(f))
private fun today() = java.text.SimpleDateFormat("M/d/yyyy", java.util.Locale.US).format(java.util.Date()) + " 12:00:00 AM"

/** Names the app shows for ids kept in the rows. */
internal fun Store.userName(id: Any?) = find("users", id)?.optString("Name") ?: ""
internal fun Store.teamName(id: Any?) = find("teams", id)?.optString("TeamName") ?: ""
internal fun Store.tournamentName(id: Any?) = find("tournaments", id)?.optString("TournamentName") ?: ""
internal fun Store.matchTitle(id: Any?) = find("matches", id)?.let { teamName(it.opt("Team1ID")) + " vs " + teamName(it.opt("Team2ID")) } ?: ""
private fun Store.teamIdByName(name: String) = table("teams").firstOrNull { it.optString("TeamName") == name }?.opt("ID")?.toString() ?: ""

/** Matches in the pickers: [{MatchID, MatchDate, MatchTeam}]; upcoming ones only where [upcoming]. */
private fun Store.matchPicks(upcoming: Boolean, by: String?) = rows(where("matches") {
    (!upcoming || it.optString("MatchStatus") == "Upcoming") && (by == null || it.optString("CreatedBy") == by)
}) { JSONObject().put("MatchID", it.opt("ID")).put("MatchDate", it.optString("MatchDate")).put("MatchTeam", matchTitle(it.opt("ID"))) }

/** One post of news, blogs or videos as the edit screens read it. */
private fun Store.post(row: JSONObject) = JSONObject(row.toString()).put("TournamentName", tournamentName(row.opt("TournamentID")))
    .put("Match", matchTitle(row.opt("MID"))).put("UserName", userName(row.opt("UserID")))

private fun Req.postFields(row: JSONObject, s: Store): JSONObject {
    row.put("Heading", str("Heading")).put("Text", param("Text") ?: str("Description"))
        .put("TournamentID", str("TournamentID")).put("MID", param("MID") ?: str("Match"))
        .put("Date", str("Date")).put("Time", str("Time")).put("Source", str("Source"))
    val image = str("Image")
    if (image != "" && image != "0") row.put("Image", s.saveImage(image))
    return row
}

fun adminEditRoutes(r: MutableMap<String, Handler>) {
    // own profile (Profile_Edit)
    r["AdminApi/UserProfile"] = { q, s ->
        val u = s.find("users", q.id())!!
        JSONObject().put("ID", u.opt("ID")).put("Name", u.optString("Name")).put("Email", u.optString("Email")).put("Phone", u.optString("Phone"))
    }
    r["AdminApi/UpdateProfile"] = { q, s ->
        val u = s.find("users", q.str("ID"))!!
        if (u.optString("Password") != q.str("Password")) JSONObject().put("Result", "Password is not match")
        else { u.put("Name", q.str("Name")).put("Email", q.str("Email")).put("Phone", q.str("Phone")); ok() }
    }
    r["AdminApi/ChangePassword"] = { q, s ->
        val u = s.find("users", q.str("UserID"))!!
        if (u.optString("Password") != q.str("OldPass")) JSONObject().put("Result", "Old password is not valid")
        else { u.put("Password", q.str("NewPass")); ok() }
    }

    // pickers
    r["AdminApi/TournamentList"] = { _, s -> rows(s.table("tournaments")) { JSONObject().put("TournamentID", it.opt("ID")).put("Name", it.optString("TournamentName")) } }
    r["AdminApi/TeamList"] = { _, s -> rows(s.table("teams")) { JSONObject().put("TeamID", it.opt("ID")).put("TeamName", it.optString("TeamName")) } }
    r["AdminApi/GetAllMatches"] = { _, s -> s.matchPicks(false, null) }
    r["AdminApi/AdminScheduleMatch"] = { _, s -> s.matchPicks(true, null) }

    // blogs and news (AddBlogActivity, EditNewsActivity, NewsDeatilsActivity)
    for ((table, add, edit, update) in listOf(
        listOf("blogs", "AddBlogContent", "EditBlogContent", "UpdateBlogContent"),
        listOf("news", "AddNews", "EditNews", "UpdateNews"))) {
        r["AdminApi/$add"] = { q, s -> s.insert(table, q.postFields(JSONObject().put("UserID", q.param("UserID") ?: q.str("UserId")).put("Image", "").put("VedioKey", ""), s)); ok() }
        r["AdminApi/$edit"] = { q, s -> s.post(s.find(table, q.id())!!) }
        r["AdminApi/$update"] = { q, s -> q.postFields(s.find(table, q.param("ID") ?: q.str("id"))!!, s); ok() }
    }
    r["AdminApi/DeleteNews"] = { q, s -> s.delete("news", q.id()); "Success" }
    r["AdminApi/DeleteBlogContent"] = { q, s -> s.delete("blogs", q.id()); "Success" }
    r["AdminApi/DeletePhotoContent"] = { q, s -> s.delete("photos", q.id()); ok() }
    r["AdminApi/AllDetails"] = { q, s ->
        val table = when (q.str("type")) { "news" -> "news"; "blog" -> "blogs"; "video" -> "videos"; else -> "photos" }
        val row = s.find(table, q.id())
        if (row == null) JSONObject().put("Success", false).put("Message", "Not found")
        else JSONObject().put("Success", true).put("Message", "").put("Result", JSONObject().put("AllDetail", JSONObject()
            .put("Heading", row.optString("Heading")).put("Text", row.optString("Text")).put("Match", s.matchTitle(row.opt("MID")))
            .put("Tournament", s.tournamentName(row.opt("TournamentID"))).put("Source", row.optString("Source")).put("Image", row.optString("Image"))
            .put("Date", row.optString("Date")).put("VideoKey", row.optString("VedioKey")).put("Category", q.str("type"))
            .put("User", s.userName(row.opt("UserID")))))
    }

    // videos (AddVideo, VideoDetialsActivity) and how-to videos (AddDescriptionVideos)
    r["AdminApi/AddVideo"] = { q, s -> s.insert("videos", JSONObject().put("UserID", q.str("UserID")).put("Heading", q.str("Heading")).put("Text", q.str("Text"))
        .put("VedioKey", q.str("VedioKey")).put("Date", today())); ok() }
    r["AdminApi/EditVideo"] = { q, s -> s.find("videos", q.id())!! }
    r["AdminApi/UpdateVideo"] = { q, s -> s.find("videos", q.str("ID"))!!.put("Heading", q.str("Heading")).put("Text", q.str("Text")).put("VedioKey", q.str("VedioKey")); ok() }
    r["AdminApi/DeleteVideo"] = { q, s -> s.delete("videos", q.id()); "Success" }
    r["AdminApi/AddHowVideo"] = { q, s -> s.insert("howvideos", JSONObject().put("Heading", q.str("Heading")).put("VideoKey", q.str("VideoKey"))); ok() }

    // gallery (AddGalleryActivity, GalleryImagesDetails)
    r["AdminApi/AddGalleryImage"] = { q, s ->
        val g = s.insert("gallery", JSONObject().put("UserID", q.str("UserId")).put("Date", q.str("Date")).put("Description", q.str("Description"))
            .put("Source", q.str("Source")).put("MatchID", q.str("MatchID")).put("Image", ""))
        ok { put("ID", g.opt("ID").toString()) }
    }
    r["AdminApi/AddNewGallery"] = { q, s ->
        val g = s.find("gallery", q.str("ID"))!!
        val img = s.insert("galleryimages", JSONObject().put("Gallery", q.str("ID")).put("Image", s.saveImage(q.str("Image"))))
        if (g.optString("Image") == "") g.put("Image", img.optString("Image"))
        ok()
    }
    r["AdminApi/EditGallery"] = { q, s ->
        val g = s.find("gallery", q.id())!!
        JSONObject().put("ID", g.opt("ID")).put("Description", g.optString("Description")).put("Image", g.optString("Image"))
            .put("Match", s.matchTitle(g.opt("MatchID"))).put("MatchID", g.optString("MatchID")).put("Source", g.optString("Source"))
    }
    r["AdminApi/UpdateGallery"] = { q, s -> s.find("gallery", q.str("ID"))!!.put("Description", q.str("Description")).put("Source", q.str("Source")).put("MatchID", q.str("MatchID")); ok() }
    r["AdminApi/GalleryDetail"] = { q, s ->
        val g = s.find("gallery", q.id())!!
        JSONObject().put("Success", true).put("Result", JSONObject().put("GalleryDetail", JSONObject().put("Text", g.optString("Description"))
            .put("Match", s.matchTitle(g.opt("MatchID"))).put("Source", g.optString("Source"))
            .put("Images", rows(s.where("galleryimages") { it.optString("Gallery") == q.id() }) { JSONObject().put("GalleryID", it.opt("ID")).put("Image", it.optString("Image")) })))
    }
    r["AdminApi/DeleteGalleryImage"] = { q, s -> s.delete("galleryimages", q.id()); ok() }

    // scorers and cameramen (AddScorer, CameramatchActivity)
    for ((action, role) in listOf("AddScorer" to "Scorer", "AddCamera" to "Camera")) r.put("AdminApi/$action") { q, s ->
        if (s.table("users").any { it.optString("Email").equals(q.str("Email"), true) }) JSONObject().put("Result", "Email already exists")
        else {
            val u = s.insert("users", JSONObject().put("Name", q.str("Name")).put("Email", q.str("Email")).put("Phone", q.str("Phone")).put("Password", q.str("Password"))
                .put("RoleName", role).put("Role", role).put("Status", "Active").put("Image", "").put("CreatedBy", q.str("UserID")))
            if (role == "Scorer") s.find("matches", q.str("MatchID"))?.put("ScorerID", u.opt("ID"))
            if (role == "Camera" && q.str("MatchID") != "") s.insert("cameramatches", JSONObject().put("UserID", u.opt("ID").toString()).put("MatchID", q.str("MatchID")).put("ChannelID", q.str("ChannelID")))
            ok()
        }
    }
    r["AdminApi/UpdateCamerDetail"] = { q, s ->
        val u = s.find("users", q.str("UserID"))!!
        u.put("Name", q.str("Name")).put("Email", q.str("Email")).put("Phone", q.str("Phone"))
        if (q.str("Password") != "") u.put("Password", q.str("Password"))
        ok()
    }
    r["AdminApi/CameraManDetail"] = { q, s ->
        val u = s.find("users", q.id())!!
        JSONObject().put("Success", true).put("Message", "").put("Result", JSONObject()
            .put("UserDetail", JSONObject().put("ID", u.opt("ID")).put("Name", u.optString("Name")).put("Phone", u.optString("Phone")).put("Email", u.optString("Email")))
            .put("MatchDetail", rows(s.where("cameramatches") { it.optString("UserID") == q.id() }) {
                JSONObject().put("MatchID", it.optString("MatchID")).put("Match", s.matchTitle(it.opt("MatchID")))
                    .put("Status", s.find("matches", it.opt("MatchID"))?.optString("MatchStatus") ?: "").put("CID", it.opt("ID"))
                    .put("Channel", s.find("channels", it.opt("ChannelID"))?.optString("Name") ?: "")
            }))
    }
    r["AdminApi/AddCameraMatch"] = { q, s -> s.insert("cameramatches", JSONObject().put("UserID", q.str("UserID")).put("MatchID", q.str("MatchID")).put("ChannelID", q.str("ChannelID"))); ok() }
    r["AdminApi/DeleteCameraMatch"] = { q, s -> s.delete("cameramatches", q.id()); ok() }

    // teams and tournaments (AddTour, TournamnetMatches)
    r["AdminApi/AddTournament"] = { q, s ->
        s.insert("tournaments", JSONObject().put("TournamentName", q.str("Name")).put("Image", s.saveImage(q.str("Image"))).put("StartDate", q.str("StartDate"))
            .put("EndDate", q.str("EndDate")).put("PurposeTournament", q.str("PurposeTournament", "Group")).put("CreatedBy", q.str("UserId"))); ok()
    }
    r["AdminApi/AddTeam"] = { q, s ->
        val same = s.table("teams").firstOrNull { it.optString("TeamName").equals(q.str("Name"), true) }
        val mine = same != null && same.optString("CreatedBy") == q.str("UserId")
        val team = same ?: s.insert("teams", JSONObject().put("TeamName", q.str("Name")).put("SortName", q.str("SortName")).put("Image", s.saveImage(q.str("Image")))
            .put("TournamentID", "").put("CreatedBy", q.str("UserId")))
        JSONObject().put("Success", if (same == null) "true" else "false").put("Status", if (mine) "true" else "false")
            .put("Message", if (same == null) "Team added" else "Team name already exists")
            .put("Result", JSONObject().put("TeamDetail", JSONObject().put("ID", team.opt("ID").toString()).put("Name", team.optString("TeamName")).put("Image", team.optString("Image"))))
    }
    r["AdminApi/AddExistTeam"] = { q, s ->
        val t = s.find("teams", q.str("TeamID"))!!
        s.insert("teams", JSONObject(t.toString()).apply { remove("ID") }.put("CreatedBy", q.str("UserID"))); ok()
    }
    r["AdminApi/EditTournament"] = { q, s ->
        val t = s.find("tournaments", q.id())!!
        JSONObject().put("Name", t.optString("TournamentName")).put("Image", t.optString("Image")).put("StartDate", t.optString("StartDate"))
            .put("EndDate", t.optString("EndDate")).put("SortName", "")
    }
    r["AdminApi/EditTeam"] = { q, s ->
        val t = s.find("teams", q.id())!!
        JSONObject().put("Name", t.optString("TeamName")).put("Image", t.optString("Image")).put("StartDate", "").put("EndDate", "").put("SortName", t.optString("SortName"))
    }
    r["AdminApi/UpdateTournament"] = { q, s ->
        s.find("tournaments", q.str("ID"))!!.put("TournamentName", q.str("Name")).put("Image", s.saveImage(q.str("Image")))
            .put("StartDate", q.str("StartDate")).put("EndDate", q.str("EndDate")); ok()
    }
    r["AdminApi/UpdateTeam"] = { q, s -> s.find("teams", q.str("ID"))!!.put("TeamName", q.str("Name")).put("Image", s.saveImage(q.str("Image"))).put("SortName", q.str("SortName")); ok() }
    r["AdminApi/TournamentMatch"] = { q, s ->
        rows(s.where("matches") { it.optString("TournamentID") == q.str("TID") }) {
            JSONObject().put("MatchID", it.opt("ID")).put("Team1", s.teamName(it.opt("Team1ID"))).put("Team2", s.teamName(it.opt("Team2ID")))
                .put("Team1Image", s.find("teams", it.opt("Team1ID"))?.optString("Image") ?: "").put("Team2Image", s.find("teams", it.opt("Team2ID"))?.optString("Image") ?: "")
                .put("MatchType", it.optString("MatchStatus"))
        }
    }

    // groups (AddGroup, AddMatchGroups): one row a team in a group of a tournament
    r["AdminApi/TournamentStatus"] = { q, s -> JSONObject().put("Result", s.find("tournaments", q.id())?.optString("PurposeTournament") ?: "") }
    r["AdminApi/GroupName"] = { q, s ->
        rows(s.where("groups") { it.optString("TournamentID") == q.id() }.distinctBy { it.optString("GroupName") }) { JSONObject().put("GroupID", it.opt("ID")).put("Name", it.optString("GroupName")) }
    }
    r["AdminApi/GroupTeams"] = { q, s ->
        val name = q.param("GroupName") ?: q.str("group")
        rows(s.where("groups") { it.optString("GroupName") == name && (q.param("TID") == null || it.optString("TournamentID") == q.str("TID")) }) {
            JSONObject().put("TeamID", it.optString("TeamID")).put("Name", s.teamName(it.opt("TeamID"))).put("TeamName", s.teamName(it.opt("TeamID")))
                .put("GroupID", it.opt("ID")).put("TeamImage", s.find("teams", it.opt("TeamID"))?.optString("Image") ?: "")
        }
    }
    r["AdminApi/GroupTeamList"] = { q, s ->
        val grouped = s.where("groups") { it.optString("TournamentID") == q.id() }.map { it.optString("TeamID") }
        rows(s.where("teams") { it.opt("ID").toString() !in grouped }) { JSONObject().put("TeamID", it.opt("ID")).put("TeamName", it.optString("TeamName")) }
    }
    r["AdminApi/AddGroupMatch"] = { q, s ->
        for (team in q.str("TeamID").split(',').filter { it.isNotBlank() })
            s.insert("groups", JSONObject().put("TournamentID", q.str("TID")).put("GroupName", q.str("GroupName")).put("TeamID", team))
        ok()
    }

    // matches (AddMatchGroups, MatchDetailsActivity)
    val saveMatch: (Req, Store, JSONObject) -> JSONObject = { q, s, m ->
        m.put("TournamentID", q.str("TournamentID")).put("Team1ID", s.teamIdByName(q.str("Team1"))).put("Team2ID", s.teamIdByName(q.str("Team2")))
            .put("MatchDate", q.str("Date")).put("MatchTime", q.str("Time")).put("Venue", q.str("Venue")).put("MatchType", q.str("MatchType"))
            .put("OverLimit", q.str("OverLimit")).put("Overs", q.str("Over")).put("GroupID1", q.str("GroupID1")).put("GroupID2", q.str("GroupID2"))
    }
    for (action in listOf("AddScheduleMatch", "AddScheduleGroupMatch")) r.put("AdminApi/$action") { q, s ->
        if (q.str("Team1") == "" || q.str("Team1") == q.str("Team2")) JSONObject().put("Result", "Choose two different teams")
        else {
            val m = s.insert("matches", saveMatch(q, s, JSONObject().put("MatchStatus", "Upcoming").put("ScorerID", "").put("CreatedBy", q.str("UserID", "1"))))
            ok { put("MID", m.opt("ID").toString()) }
        }
    }
    r["AdminApi/EditScheduleMatch"] = { q, s ->
        val m = s.find("matches", q.id())!!
        val g1 = s.find("groups", m.opt("GroupID1")); val g2 = s.find("groups", m.opt("GroupID2"))
        JSONObject().put("MatchID", m.opt("ID")).put("UserID", m.optString("CreatedBy")).put("TournamentID", m.optString("TournamentID"))
            .put("TournamentName", s.tournamentName(m.opt("TournamentID"))).put("Team1", s.teamName(m.opt("Team1ID"))).put("Team2", s.teamName(m.opt("Team2ID")))
            .put("Date", m.optString("MatchDate")).put("Time", m.optString("MatchTime")).put("Venue", m.optString("Venue")).put("MatchType", m.optString("MatchType"))
            .put("OverLimit", m.optString("OverLimit")).put("Over", m.optString("Overs")).put("GroupID1", m.optString("GroupID1")).put("GroupID2", m.optString("GroupID2"))
            .put("Group1Name", g1?.optString("GroupName") ?: "").put("Group2Name", g2?.optString("GroupName") ?: "")
            .put("Category", if (g1 != null) "Group" else "Normal")
    }
    r["AdminApi/UpdateScheduleMatch"] = { q, s -> saveMatch(q, s, s.find("matches", q.str("MatchID"))!!); ok() }
    r["NCricket/MatchDetail"] = { q, s ->
        val m = s.find("matches", q.id())
        val t1 = if (m == null) null else s.battingOf(m, m.opt("Team1ID"))
        val t2 = if (m == null) null else s.battingOf(m, m.opt("Team2ID"))
        if (m == null || t1 == null || t2 == null) JSONObject().put("Success", false).put("Message", "No match")
        else JSONObject().put("Success", true).put("Message", "").put("Result", JSONObject().put("MatchDetail", JSONObject()
            .put("Date", m.optString("MatchDate") + " " + m.optString("MatchTime")).put("ImageTeam1", s.find("teams", m.opt("Team1ID"))?.optString("Image") ?: "")
            .put("ImageTeam2", s.find("teams", m.opt("Team2ID"))?.optString("Image") ?: "")
            .put("ManMatch", s.find("players", m.opt("ManOfMatchID"))?.optString("PlayerName") ?: "").put("ManMatchTeam", s.teamName(s.find("players", m.opt("ManOfMatchID"))?.opt("TeamID")))
            .put("MatchCondition", matchResult(s, m).second.ifEmpty { battingNow(s, m) }).put("MatchFinish", m.optString("MatchStatus") == "Past").put("MatchID", m.optInt("ID"))
            .put("MatchStatus", m.optString("MatchStatus")).put("MatchType", m.optString("MatchType")).put("Over", m.optString("Overs"))
            .put("Team1Bowl", t1.third).put("Team1Name", s.teamName(m.opt("Team1ID"))).put("Team1Run", t1.first).put("Team1Wicket", t1.second)
            .put("Team2Bowl", t2.third).put("Team2Name", s.teamName(m.opt("Team2ID"))).put("Team2Run", t2.first).put("Team2Wicket", t2.second)
            .put("TornamentName", s.tournamentName(m.opt("TournamentID"))).put("TossWinTeam", s.teamName(m.opt("TossWinTeamID"))).put("Url", "").put("Venue", m.optString("Venue"))))
    }
    r["AdminApi/DeleteMatch"] = { q, s -> s.delete("matches", q.id()); ok() }
    r["AdminApi/RemoveMatch"] = { q, s -> s.delete("matches", q.id()); ok() }
    r["AdminApi/HideMatch"] = { q, s -> s.find("matches", q.id())?.put("Hidden", true); ok() }
    r["AdminApi/ManMatchPlayer"] = { q, s ->
        val p = s.find("players", s.find("matches", q.id())?.opt("ManOfMatchID"))
        JSONObject().put("Success", p != null).put("Message", "").put("Result", JSONObject().put("PlayerMatch", JSONObject()
            .put("PID", p?.opt("ID") ?: "").put("MID", q.id()).put("Name", p?.optString("PlayerName") ?: "").put("Image", p?.optString("Image") ?: "")))
    }
    r["AdminApi/ChangeManMatchPlayer"] = { q, s -> s.find("matches", q.str("MID"))!!.put("ManOfMatchID", q.str("PID")); ok() }

    // players (TeamPlyerList, ActivityPlayerDeatils): a player's team is its TeamID
    r["AdminApi/TeamPlayerList"] = { q, s ->
        val all = s.where("players") { it.optString("TeamID") == q.id() }
        val page = q.int("PID", 1)
        JSONObject().put("Detail", JSONObject().put("TotalPage", (all.size + 9) / 10))
            .put("ListDetail", rows(all.drop((page - 1) * 10).take(10)) { JSONObject().put("PlayerID", it.opt("ID")).put("Name", it.optString("PlayerName")).put("Image", it.optString("Image")) })
    }
    r["AdminApi/PlayerTeamList"] = { q, s ->
        val p = s.find("players", q.id())!!
        val teams = if (p.optString("TeamID") == "") JSONArray() else JSONArray().put(JSONObject().put("ID", p.opt("ID")).put("Name", s.teamName(p.opt("TeamID"))))
        JSONObject().put("Result", JSONObject().put("TeamList", teams))
    }
    r["AdminApi/RemovePlayer"] = { q, s -> s.delete("players", q.id()); ok() }
    r["AdminApi/HidePlayer"] = { q, s -> s.find("players", q.id())!!.put("TeamID", ""); "Player removed from the team" }
    r["AdminApi/EditPlayerInfo"] = { q, s ->
        val p = s.find("players", q.id())!!
        JSONObject().put("ID", p.opt("ID")).put("PlayerName", p.optString("PlayerName")).put("Image", p.optString("Image")).put("DOB", p.optString("DOB"))
            .put("Location", p.optString("Location")).put("PlayingRole", p.optString("Role")).put("BattingStyle", p.optString("BattingStyle"))
            .put("BowlingStyle", p.optString("BowlingStyle")).put("Phone", p.optString("Phone"))
    }
    r["AdminApi/UpdatePlayerInfo"] = { q, s ->
        val p = s.find("players", q.str("ID"))!!
        for (k in listOf("PlayerName", "DOB", "Location", "PlayingRole", "BattingStyle", "BowlingStyle", "Phone")) q.param(k)?.let { p.put(k, it) }
        q.param("PlayingRole")?.let { p.put("Role", it) }
        if (q.str("Image") != "") p.put("Image", s.saveImage(q.str("Image")))
        ok()
    }
    // batting and bowling figures of a player from the balls scored (see ScorerMoreRoutes.kt): one row of matches, runs or
    // wickets, balls, average
    r["AdminApi/PlayerBattingStats"] = { q, s ->
        val balls = s.where("balls") { it.optString("BatsmanID") == q.id() }
        val runs = balls.sumOf { it.optInt("Runs") }
        val outs = s.where("balls") { it.optString("OutBatsmanID") == q.id() }.size
        figures(balls.map { it.optString("MatchID") }.distinct().size, runs, balls.count { it.optString("Extra") != "WD" }, runs, outs)
    }
    r["AdminApi/PlayerBowlingStats"] = { q, s ->
        val balls = s.where("balls") { it.optString("BowlerID") == q.id() }
        val wickets = balls.count { it.optString("Wicket").let { w -> w != "" && w != "RetiredHurt" && !w.startsWith("Run") } }
        figures(balls.map { it.optString("MatchID") }.distinct().size, wickets, balls.count { it.optString("Extra") != "WD" && it.optString("Extra") != "NB" },
            balls.sumOf { it.optInt("Runs") + it.optInt("ExtraRuns") }, wickets)
    }
}

private fun figures(matches: Int, made: Int, balls: Int, runs: Int, per: Int) = JSONObject().put("Result", JSONArray().put(JSONObject()
    .put("r1", matches.toString()).put("r2", made.toString()).put("r3", balls.toString())
    .put("r4", if (per == 0) "-" else String.format(java.util.Locale.US, "%.2f", runs.toDouble() / per))))

/** Runs, wickets and legal balls of [team]'s batting in match [m]. */
private fun Store.battingOf(m: JSONObject, team: Any?): Triple<Int, Int, Int> {
    val inns = where("innings") { it.optString("MatchID") == m.opt("ID").toString() && it.optString("BattingTeamID") == team.toString() && it.optString("SuperOver") != "Yes" }
        .map { it.optString("Inning") }
    val balls = where("balls") { it.optString("MatchID") == m.opt("ID").toString() && it.optString("Inning") in inns }
    return Triple(balls.sumOf { it.optInt("Runs") + it.optInt("ExtraRuns") }, balls.count { it.optString("Wicket").let { w -> w != "" && w != "RetiredHurt" } },
        balls.count { it.optString("Extra") != "WD" && it.optString("Extra") != "NB" })
}
