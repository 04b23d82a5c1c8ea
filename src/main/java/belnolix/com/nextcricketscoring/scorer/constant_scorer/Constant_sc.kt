/*
 * Holds, in one companion object, the endpoint strings used by the scorer screens and a few pieces
 * of match state shared across the app. The endpoint strings are built once, when the companion is
 * first initialized, mostly by putting baseurl in front of a path, and each string's ending tells
 * callers what to append. The mutable fields act as process-wide state: whatever one screen writes
 * is what every later reader sees until it is overwritten.
 */
package belnolix.com.nextcricketscoring.scorer.constant_scorer

import belnolix.com.nextcricketscoring.admin.admin_constant.Constant

class Constant_sc {

    companion object{
        val demourl:String = "https://dev.matchhub-alt.example/api/"
        val mainurl:String = "https://www.matchhub.example/api/"
        /**
         * Declared before every endpoint that concatenates it, because companion initializers run
         * top to bottom, so each endpoint string takes the baseurl value set here.
         */
        val baseurl:String = Constant.api(mainurl)
        @JvmField var match_id:String = ""
        /**
         * Each URL ending in "?id=" expects the caller to append the id, e.g. getScorerMatch +
         * "42" gives ".../GetScorerMatch?id=42".
         */
        val getScorerMatch = baseurl + "ScorerApi/GetScorerMatch?id="
        /**
         * This one and a few later ones pass a full literal to Constant.api instead of appending
         * to baseurl, so changing baseurl leaves them unchanged.
         */
        val DLSMethod = Constant.api("https://www.matchhub.example/api/ScorerApi/DLSMethod")

        /**
         * These start empty and are filled at runtime, and nothing in this object checks that they
         * were set before use.
         */
        var team1id: String = ""
        var team2id: String = ""
        var tosswinteamname :String=""
        val getTeamPlayer = baseurl + "ScorerApi/GetTeamPlayer?id="
        val searchTeamPlayer = baseurl + "ScorerApi/SearchTeamPlayer?id="
        val scheduleCancelMatch = baseurl + "ScorerApi/ScheduleCancelMatch?id="
        val addXIPlayer = baseurl + "ScorerApi/AddXIPlayer?id="
        val removeXIPlayer = baseurl + "ScorerApi/RemoveXIPlayer?id="
        val StartOffMatch = baseurl + "ScorerApi/StartOffMatch?id="
        val stopOffMatch = baseurl + "ScorerApi/StopOffMatch?id="
        /**
         * Strings with no trailing "?id=" or "/" are complete endpoints and take nothing appended.
         */
        val saveTossDetails = baseurl + "ScorerApi/SaveTossDetails"
        /**
         * Ending in "/" means the id goes in as a path segment: startFirstInning + "42" gives
         * ".../StartFirstInning/42", and the four inning scoreboard strings and matchDetail follow
         * the same form.
         */
        val startFirstInning = baseurl + "ScorerApi/StartFirstInning/"
        val saveInning = baseurl + "ScorerApi/SaveInning"
        val getScoreBoardData = baseurl + "ScorerApi/GetScoreBoardData?id="
        val buttonScoring = baseurl + "ScorerApi/ButtonScoring"
        val extraScore = baseurl + "ScorerApi/ExtraScore"
        val changeStrike = baseurl + "ScorerApi/ChangeStrike"
        val declaredMatch = baseurl + "ScorerApi/DeclaredMatch"
        val bolwerList = baseurl + "ScorerApi/BolwerList"
        val wicketFielderList = baseurl + "ScorerApi/WicketFielderList"
        val saveBowler = baseurl + "ScorerApi/SaveBowler"
        val changeBowler = baseurl + "ScorerApi/ChangeBowler"
        val bowlingActivityStatus = baseurl + "ScorerApi/BowlingActivityStatus?id="
        val lastBowlActivity = baseurl + "ScorerApi/LastBowlActivity"
        val addScorePoint = baseurl + "ScorerApi/AddScorePoint"
        val skipWagonWheel = baseurl + "ScorerApi/SkipWagonWheel?id="
        val stopWagonWheel = baseurl + "ScorerApi/StopWagonWheel?id="
        val showScorePoint = baseurl + "NCricket/ShowScorePoint?id="
        val updateOver = baseurl + "ScorerApi/UpdateOver"
        val addPlayerDirectly = baseurl + "ScorerApi/AddPlayerDirectly"
        val playBatsmanList = baseurl + "ScorerApi/PlayBatsmanList"
        val WicketScore = baseurl + "ScorerApi/WicketScore"
        val WicketInningFinish = baseurl + "ScorerApi/WicketInningFinish"
        val ExtraWicket = baseurl + "ScorerApi/ExtraWicket"
        val undoScore = baseurl + "ScorerApi/UndoScore?id="
        val UndoActivity = baseurl + "ScorerApi/UndoActivity?id="
        val finishInningPlayer = Constant.api("https://matchhub-alt.example/api/ScorerApi/FinishInningPlayer")
        /**
         * From here on several endpoints are var, so any code may reassign them, and every later
         * reader sees the new value.
         */
        var winTeamStatus = baseurl + "ScorerApi/WinTeamStatus?id="
        var saveManMatch = baseurl + "ScorerApi/SaveManMatch"
        var manMatchTeamList = baseurl + "ScorerApi/ManMatchTeamList?id="
        var saveCommentsCommentary = baseurl + "ScorerApi/SaveCommentsCommentary"
        var penaltyRun = baseurl + "ScorerApi/PenaltyRun"
        var TeamOneScoreboard = baseurl + "ScorerApi/InningOneScoreboard/"
        var TeamTwoScoreboard = baseurl + "ScorerApi/InningTwoScoreboard/"
        var InningThreeScoreboard = baseurl + "ScorerApi/InningThreeScoreboard/"
        var InningFourScoreboard = baseurl + "ScorerApi/InningFourScoreboard/"
        var changeCCStatus = baseurl + "ScorerApi/ChangeCCStatus"
        /**
         * This one takes the id under the MID parameter instead, so finishInning + "42" ends in
         * "?MID=42".
         */
        var finishInning = baseurl + "ScorerApi/FinishInning?MID="
        var CCDetails = baseurl + "ScorerApi/CCDetails"
        var matchDetail = baseurl + "Cricket/MatchDetail/"
        var editCCDetail = Constant.api("https://matchhub-alt.example/api/ScorerApi/EditCCDetail?id=")
        var ResetData = baseurl + "ScorerApi/ResetData?id="
        var playerInfo = baseurl + "ScorerApi/PlayerInfo"
        /**
         * Built on Constant.baseurl rather than this object's baseurl, so these two can carry a
         * different prefix from the rest.
         */
        var goToDasboard = Constant.baseurl + "ScorerApi/GoToDasboard?id="
        var pastMatchDetail = Constant.baseurl + "ScorerApi/PastMatchDetail?id="
        /**
         * These defaults, "Bat" and "Auto", are what readers get if nothing assigns these fields.
         */
        var choosed: String = "Bat"
        var commetrytype : String = "Auto"
        var TossWinTeamID: String = ""
        var tosswinteamid_firstbat: String = ""
        val wide_ball = "WD"
        /**
         * Like the other "?id=" endpoints, this expects callers to append the id.
         */
        val addRemovePlayer = baseurl + "ScorerApi/AddRemovePlayer?id="
    }
}
