/*
 * Plain mutable holder for one offline match, filled by one of two constructors. One constructor
 * carries the fixture: teams, date, venue, overs, tournament and type. The other carries the toss
 * result and which team bats and which bowls. There is no no-argument constructor. Every field not
 * passed to the chosen constructor keeps its default of an empty string or 0.
 */
package belnolix.com.nextcricketscoring.offline.modelclass

class Model_class_offline {
    /**
     * Neither constructor sets this field, so it stays empty until it is assigned directly.
     */
    var MATCH_AID: String = ""
    var MATCH_ID: String = ""
    var TEAM1NAME: String = ""
    var TEAM1ID: String = ""
    var TEAM2NAME: String = ""
    var TEAM2ID: String = ""
    var MATCH_DATE: String = ""
    var MATCH_VENUE: String = ""
    var MATCH_OVERS: Int = 0
    var TOURNAMENT_NAME: String = ""
    var MATCH_TYPE: String = ""

    var TOSS_WIN_TEAM: String = ""
    var TOSS_WIN_TEAM_ID: String = ""
    var TOSS_WIN_CHOOSE: String = ""
    var BATTING_TEAM_ID: String = ""
    var BOWLING_TEAM_ID: String = ""
    var MATCH_TAG_STATUS: String = ""


    constructor(MATCH_ID: String, TEAM1NAME: String, TEAM1ID: String, TEAM2NAME: String, TEAM2ID: String, MATCH_DATE: String, MATCH_VENUE: String, MATCH_OVERS: Int, TOURNAMENT_NAME: String, MATCH_TYPE: String) {
        this.MATCH_ID = MATCH_ID
        this.TEAM1NAME = TEAM1NAME
        this.TEAM1ID = TEAM1ID
        this.TEAM2NAME = TEAM2NAME
        this.TEAM2ID = TEAM2ID
        this.MATCH_DATE = MATCH_DATE
        this.MATCH_VENUE = MATCH_VENUE
        this.MATCH_OVERS = MATCH_OVERS
        this.TOURNAMENT_NAME = TOURNAMENT_NAME
        this.MATCH_TYPE = MATCH_TYPE
    }

    /**
     * MATCH_ID is the only field both constructors set, so it is what links a toss record to its
     * fixture record.
     */
    constructor(MATCH_ID: String, TOSS_WIN_TEAM: String, TOSS_WIN_TEAM_ID: String, TOSS_WIN_CHOOSE: String, BATTING_TEAM_ID: String, BOWLING_TEAM_ID: String, MATCH_TAG_STATUS: String) {
        this.MATCH_ID = MATCH_ID
        this.TOSS_WIN_TEAM = TOSS_WIN_TEAM
        this.TOSS_WIN_TEAM_ID = TOSS_WIN_TEAM_ID
        this.TOSS_WIN_CHOOSE = TOSS_WIN_CHOOSE
        this.BATTING_TEAM_ID = BATTING_TEAM_ID
        this.BOWLING_TEAM_ID = BOWLING_TEAM_ID
        this.MATCH_TAG_STATUS = MATCH_TAG_STATUS

    }
}
