package belnolix.com.nextcricketscoring.scorermore

import belnolix.com.nextcricketscoring.Backend
import belnolix.com.nextcricketscoring.scorer.constant_scorer.Constant_sc
import org.json.JSONObject

/** A match of two teams of three players made in the stub server's store, with innings and balls as the scoring engine keeps them. */
class MatchData(val row: JSONObject, val team1Id: String, val team2Id: String, val team1Name: String, val team2Name: String,
                val team1Players: List<String>, val team2Players: List<String>) {
    val id get() = row.get("ID").toString()

    fun innings(n: String, battingId: String) {
        Backend.store.insert("innings", JSONObject().put("MatchID", id).put("Inning", n).put("SuperOver", "")
            .put("BattingTeamID", battingId).put("BowlingTeamID", if (battingId == team1Id) team2Id else team1Id))
    }

    fun ball(n: String, batsman: String, bowler: String, runs: Int, extra: String = "", extraRuns: Int = 0, wicket: String = "", side: String = "") =
        Backend.store.insert("balls", JSONObject().put("MatchID", id).put("Inning", n).put("BatsmanID", batsman).put("BowlerID", bowler)
            .put("Runs", runs).put("Extra", extra).put("ExtraRuns", extraRuns).put("Wicket", wicket).put("Side", side))

    companion object {
        private var count = 0

        /** A live match; each innings given a total is opened with one ball scoring it. */
        fun live(overs: String = "20", firstInnings: Int? = null, secondInnings: Int? = null): MatchData {
            Backend.server
            val st = Backend.store
            val n = ++count
            fun team(name: String) = st.insert("teams", JSONObject().put("TeamName", name).put("Image", "")).get("ID").toString()
            val t1 = team("Lions $n"); val t2 = team("Tigers $n")
            fun squad(t: String, prefix: String) = (1..3).map {
                st.insert("players", JSONObject().put("PlayerName", "$prefix$it").put("TeamID", t).put("Role", "Batsman")
                    .put("BattingStyle", "Right Hand").put("Image", "").put("Status", "")).get("ID").toString()
            }
            val m = st.insert("matches", JSONObject().put("Team1ID", t1).put("Team2ID", t2).put("Overs", overs).put("MatchType", "T20")
                .put("MatchStatus", "Live"))
            val d = MatchData(m, t1, t2, "Lions $n", "Tigers $n", squad(t1, "L$n-"), squad(t2, "T$n-"))
            Constant_sc.match_id = d.id
            firstInnings?.let { d.innings("1", t1); d.ball("1", d.team1Players[0], d.team2Players[0], it) }
            secondInnings?.let { d.innings("2", t2); d.ball("2", d.team2Players[0], d.team1Players[0], it) }
            return d
        }
    }
}
