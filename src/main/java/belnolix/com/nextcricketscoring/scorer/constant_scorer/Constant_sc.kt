package belnolix.com.nextcricketscoring.scorer.constant_scorer

import belnolix.com.nextcricketscoring.admin.admin_constant.Constant

class Constant_sc {

    companion object{
        val demourl:String = "https://dev.matchhub-alt.example/api/"
        val mainurl:String = "https://www.matchhub.example/api/"
        /**
         * Companion properties initialise top to bottom, so this must stay above every URL built
         * from it; moved lower, those URLs would start with "null" instead of the host.
         */
        val baseurl:String = mainurl
        @JvmField var match_id:String = ""
        /**
         * Each URL ending in "?id=" expects the caller to append the id, e.g. GetScorerMatch +
         * "42" gives ".../GetScorerMatch?id=42".
         */
        val GetScorerMatch = baseurl + "ScorerApi/GetScorerMatch?id="
        /**
         * The full host is written out here, so switching baseurl does not change this endpoint.
         */
        const val DLSMethod = "https://www.matchhub.example/api/ScorerApi/DLSMethod"

        var team1id: String = ""
        var team2id: String = ""
        var tosswinteamname :String=""
        val GetTeamPlayer = baseurl + "ScorerApi/GetTeamPlayer?id="
        val SearchTeamPlayer = baseurl + "ScorerApi/SearchTeamPlayer?id="
        val ScheduleCancelMatch = baseurl + "ScorerApi/ScheduleCancelMatch?id="
        val AddXIPlayer = baseurl + "ScorerApi/AddXIPlayer?id="
        val RemoveXIPlayer = baseurl + "ScorerApi/RemoveXIPlayer?id="
        val StartOffMatch = baseurl + "ScorerApi/StartOffMatch?id="
        val StopOffMatch = baseurl + "ScorerApi/StopOffMatch?id="
        val SaveTossDetails = baseurl + "ScorerApi/SaveTossDetails"
        /**
         * A trailing "/" means the id is added as a path segment, not as a query value.
         */
        val StartFirstInning = baseurl + "ScorerApi/StartFirstInning/"
        val SaveInning = baseurl + "ScorerApi/SaveInning"
        val GetScoreBoardData = baseurl + "ScorerApi/GetScoreBoardData?id="
        val ButtonScoring = baseurl + "ScorerApi/ButtonScoring"
        val ExtraScore = baseurl + "ScorerApi/ExtraScore"
        val ChangeStrike = baseurl + "ScorerApi/ChangeStrike"
        val DeclaredMatch = baseurl + "ScorerApi/DeclaredMatch"
        val BolwerList = baseurl + "ScorerApi/BolwerList"
        val WicketFielderList = baseurl + "ScorerApi/WicketFielderList"
        val SaveBowler = baseurl + "ScorerApi/SaveBowler"
        val ChangeBowler = baseurl + "ScorerApi/ChangeBowler"
        val BowlingActivityStatus = baseurl + "ScorerApi/BowlingActivityStatus?id="
        val LastBowlActivity = baseurl + "ScorerApi/LastBowlActivity"
        val AddScorePoint = baseurl + "ScorerApi/AddScorePoint"
        val SkipWagonWheel = baseurl + "ScorerApi/SkipWagonWheel?id="
        val StopWagonWheel = baseurl + "ScorerApi/StopWagonWheel?id="
        val ShowScorePoint = baseurl + "NCricket/ShowScorePoint?id="
        val UpdateOver = baseurl + "ScorerApi/UpdateOver"
        val AddPlayerDirectly = baseurl + "ScorerApi/AddPlayerDirectly"
        val PlayBatsmanList = baseurl + "ScorerApi/PlayBatsmanList"
        val WicketScore = baseurl + "ScorerApi/WicketScore"
        val WicketInningFinish = baseurl + "ScorerApi/WicketInningFinish"
        val ExtraWicket = baseurl + "ScorerApi/ExtraWicket"
        val UndoScore = baseurl + "ScorerApi/UndoScore?id="
        val UndoActivity = baseurl + "ScorerApi/UndoActivity?id="
        /**
         * This uses its own host, not baseurl.
         */
        val FinishInningPlayer = "https://matchhub-alt.example/api/ScorerApi/FinishInningPlayer"
        /**
         * These are var, so any caller can change them at runtime for all later users of this
         * companion.
         */
        var WinTeamStatus = baseurl + "ScorerApi/WinTeamStatus?id="
        var SaveManMatch = baseurl + "ScorerApi/SaveManMatch"
        var ManMatchTeamList = baseurl + "ScorerApi/ManMatchTeamList?id="
        var SaveCommentsCommentary = baseurl + "ScorerApi/SaveCommentsCommentary"
        var PenaltyRun = baseurl + "ScorerApi/PenaltyRun"
        var TeamOneScoreboard = baseurl + "ScorerApi/InningOneScoreboard/"
        var TeamTwoScoreboard = baseurl + "ScorerApi/InningTwoScoreboard/"
        var InningThreeScoreboard = baseurl + "ScorerApi/InningThreeScoreboard/"
        var InningFourScoreboard = baseurl + "ScorerApi/InningFourScoreboard/"
        var ChangeCCStatus = baseurl + "ScorerApi/ChangeCCStatus"
        /**
         * The query key here is MID, not id.
         */
        var FinishInning = baseurl + "ScorerApi/FinishInning?MID="
        var CCDetails = baseurl + "ScorerApi/CCDetails"
        var MatchDetail = baseurl + "Cricket/MatchDetail/"
        /**
         * This uses its own host, not baseurl.
         */
        var EditCCDetail = "https://matchhub-alt.example/api/ScorerApi/EditCCDetail?id="
        var ResetData = baseurl + "ScorerApi/ResetData?id="
        var PlayerInfo = baseurl + "ScorerApi/PlayerInfo"
        /**
         * This is built from Constant.baseurl in the admin package, not from this class's baseurl.
         */
        var GoToDasboard = Constant.baseurl + "ScorerApi/GoToDasboard?id="
        var PastMatchDetail = Constant.baseurl + "ScorerApi/PastMatchDetail?id="
        /**
         * Starts as "Bat" until another value is assigned.
         */
        var choosed: String = "Bat"
        var commetrytype : String = "Auto"
    }
}
