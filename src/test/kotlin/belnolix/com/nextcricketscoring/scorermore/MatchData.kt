/*
 * Builds test matches in the stub server's store and drives the scoring endpoints for them. live
 * inserts two teams with three Playing XI players each, an organiser and a Live match. It then
 * points the app's global match and user settings at them, so screens opened afterwards work on
 * this match. open adds an innings row for one side, and call posts an action for this match to
 * the stub server.
 */
package belnolix.com.nextcricketscoring.scorermore

import belnolix.com.nextcricketscoring.Backend
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * A live match of two teams of three players (all in the playing XI) made in the stub server's store, the current
 * match of the app (Constant_sc.match_id) and of a signed-in organiser; innings are opened as the match setup opens
 * them and scored through the scoring engine's own endpoints.
 */
class MatchData(val row: JSONObject, val team1Id: String, val team2Id: String, val team1Name: String, val team2Name: String,
                val team1Players: List<String>, val team2Players: List<String>) {
    val id get() = row.get("ID").toString()

    fun open(n: String, battingId: String) {
        // The batting side's first two players become striker and non-striker, and the other
        // side's first player bowls. Each side's third player is left to come in after a wicket.
        val (bat, bowl) = if (battingId == team1Id) team1Players to team2Players else team2Players to team1Players
        Backend.store.insert("innings", JSONObject().put("MatchID", id).put("Inning", n).put("SuperOver", "")
            .put("BattingTeamID", battingId).put("BowlingTeamID", if (battingId == team1Id) team2Id else team1Id)
            .put("StrikerID", bat[0]).put("NonStrikerID", bat[1]).put("BowlerID", bowl[0]))
    }

    /** Posts to the stub server as the app would, e.g. call("ScorerApi/ButtonScoring", "Score" to 4). */
    fun call(action: String, vararg params: Pair<String, Any>): String {
        // MID always comes first. Every value is URL-encoded as text, and the parameters travel in
        // the query string even though the request is a POST.
        val query = (listOf("MID" to id) + params).joinToString("&") { it.first + "=" + URLEncoder.encode(it.second.toString(), "UTF-8") }
        val c = URL(Backend.server.baseUrl + action + "?" + query).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        // Reading the input stream sends the request, and the whole reply body is returned as
        // text.
        return c.inputStream.bufferedReader().readText()
    }

    fun name(playerId: String) = Backend.store.find("players", playerId)!!.getString("PlayerName")

    companion object {
        // Numbers each match, so team names such as Lions 1 and Tigers 1 differ between matches
        // made in the same store.
        private var count = 0

        fun live(overs: String = "20"): MatchData {
            Backend.server
            val st = Backend.store
            val n = ++count
            fun team(name: String) = st.insert("teams", JSONObject().put("TeamName", name).put("Image", "")).get("ID").toString()
            val t1 = team("Lions $n"); val t2 = team("Tigers $n")
            fun squad(t: String, prefix: String) = (1..3).map {
                st.insert("players", JSONObject().put("PlayerName", "$prefix$it").put("TeamID", t).put("Role", "Batsman")
                    .put("BattingStyle", "Right Hand").put("Image", "").put("Status", "").put("PlayingXI", "true")).get("ID").toString()
            }
            val organiser = st.insert("users", JSONObject().put("Name", "Org $n").put("Role", "Organiser").put("RoleName", "Organiser"))
            val m = st.insert("matches", JSONObject().put("Team1ID", t1).put("Team2ID", t2).put("Overs", overs).put("MatchType", "T20")
                .put("MatchStatus", "Live").put("CommentaryStatus", "Auto").put("ScorerID", organiser.get("ID").toString()))
            // These globals select the match and a signed-in organiser for every activity started
            // afterwards, so the most recent live call decides which match the screens use.
            Constant_sc.match_id = m.get("ID").toString()
            Constant.access_id = organiser.get("ID").toString()
            Constant.roleName = "Organiser"
            return MatchData(m, t1, t2, "Lions $n", "Tigers $n", squad(t1, "L$n-"), squad(t2, "T$n-"))
        }
    }
}
