/*
 * Holds one serializable record of string fields that serves many list kinds: posts, matches,
 * tournaments, players, user accounts and links. There is no primary constructor, so every field
 * starts as an empty string, and each secondary constructor fills only the fields its caller
 * reads. Several constructors copy one argument into more than one field, so code that reads a
 * different field name still finds the value. Fields marked @JvmField get no generated accessors,
 * so the explicit get functions give getter-style access to those, while the plain var fields get
 * generated getters and setters.
 */
package belnolix.com.nextcricketscoring.admin.models

/**
 * Every stored field is a String, so Java serialization writes the record's whole state.
 */
class Model_class_one : java.io.Serializable {
    @JvmField var heading = ""
    @JvmField var text = ""
    var VedioKey = ""
    @JvmField var name = ""
    var email = ""
    var phone = ""
    var ScoringActive = ""
    var loginActive = ""
    var tournamentName = ""
    @JvmField var team1 = ""
    @JvmField var team2 = ""
    var matchstatus = ""
    var TossWin = ""
    @JvmField var date = ""
    var venue = ""
    @JvmField var matchType = ""
    var overs = ""
    var MatchFinish = ""
    var overLimit = ""
    var commentaryStatus = ""
    @JvmField var team1image = ""
    @JvmField var team2image = ""
    @JvmField var ID = ""
    var teamName = ""
    var playerName = ""
    var Location = ""
    var DOB = ""
    @JvmField var playingRole = ""
    @JvmField var playerstatus = ""
    var battingStyle = ""
    var bowlingStyle = ""
    var UserID = ""
    @JvmField var userName = ""
    @JvmField var image = ""
    var startDate = ""
    var endDate = ""
    var Url = ""
    var cid = ""
    var MID = ""
    var match = ""
    var status = ""
    var channel = ""
    fun getHeading() = heading
    fun getText() = text
    fun getName() = name
    fun getDate() = date
    fun getMatchType() = matchType
    fun getTeam1() = team1
    fun getTeam2() = team2
    fun getTeam1image() = team1image
    fun getTeam2image() = team2image
    fun getPlayingRole() = playingRole
    fun getPlayerstatus() = playerstatus
    fun getUserName() = userName
    fun getImage() = image
    fun getID() = ID

    /**
     * Only name, date, image, Url and ID are set here; ID takes the third argument as given.
     */
    constructor(n: String, d: String, i: String) {
        name = n
        date = d
        ID = i
        // The second argument fills date, image and Url alike, so the three always read the same
        // value.
        image = d
        Url = d
    }

    /**
     * Sets just tournamentName and ID, leaving match and user fields empty.
     */
    constructor(tournamentName: String, id: String) {
        this.tournamentName = tournamentName
        ID = id.toString()
    }

    /**
     * The sp_id argument is stored in UserID, and vedioKey goes to VedioKey.
     */
    constructor(id: String, tournamentName: String, heading: String, text: String, sp_id: String, userName: String, image: String,vedioKey:String,date: String) {
        ID = id.toString()
        this.tournamentName = tournamentName
        this.heading = heading
        this.text =text
        this.userName = userName
        this.image = image
        VedioKey = vedioKey
        UserID = sp_id
        this.date = date
    }

    /**
     * The match id goes into MID, not ID, so ID stays empty for records built this way.
     */
    constructor(matchID: String, tournamentName: String, team1: String, team2: String, matchStatus: String, tossWin: String, date: String, venue: String, matchType: String, overs: String, matchfinish: String, overlimit: String, commentaryStatus: String, userid: String, userName: String, team1image: String, team2image: String) {
        MID = matchID
        this.tournamentName = tournamentName
        this.team1 = team1
        this.team2 = team2
        matchstatus = matchStatus
        TossWin = tossWin
        this.date = date
        this.venue = venue
        this.matchType = matchType
        this.overs = overs
        MatchFinish = matchfinish
        overLimit = overlimit
        this.commentaryStatus = commentaryStatus
        UserID = userid
        this.userName = userName
        this.team1image = team1image
        this.team2image = team2image
    }

    // Shared by several list types, so each value also fills other fields
    constructor(id: String, userName: String, image: String, userId: String, date: String) {
        ID = id.toString()
        cid = id.toString()
        this.userName = userName
        MID = userName
        this.image = image
        match = image
        // For example, with id "7" and userId "u1", ID and cid both read "7", and UserID, status,
        // playingRole and phone all read "u1".
        UserID = userId
        status = userId
        this.date = date
        channel = date
        name = date
        playingRole = userId
        playerstatus = date
        team1 = date
        phone = userId
    }

    /**
     * Unlike the five-argument form, this one leaves cid, MID, match, status, channel, team1 and
     * phone empty.
     */
    constructor(id: String, userName: String, image: String, userId: String, date: String, startDate: String, endDate: String) {
        ID = id.toString()
        this.userName = userName
        this.image = image
        UserID = userId
        this.date = date
        // name and playerstatus mirror date here, as in the five-argument form, so readers of
        // those fields see the date.
        name = date
        playingRole = userId
        playerstatus = date
        // This is the only constructor that fills startDate and endDate.
        this.startDate = startDate
        this.endDate = endDate
    }

    /**
     * The player's name goes to playerName, so name stays empty for player records.
     */
    constructor(id: String, teamname: String, playerName: String, location: String, dob: String, playingRole: String, battingStyle: String, bowlingStyle: String, userId: String, userName: String, image: String) {
        ID = id.toString()
        teamName = teamname
        this.playerName = playerName
        Location = location
        DOB = dob
        this.playingRole = playingRole
        this.battingStyle = battingStyle
        this.bowlingStyle = bowlingStyle
        UserID = userId
        this.userName = userName
        this.image = image
    }


    /**
     * MID, Url and the date fields stay empty for user-account records.
     */
    constructor(id: String, name: String, email: String, phone: String, scoringActive: String, loginActive: String) {
        ID = id.toString()
        this.name = name
        this.email = email
        this.phone = phone
        ScoringActive = scoringActive
        this.loginActive = loginActive
        // team1, team2, team1image, team2image and matchType repeat the user fields, so a reader
        // of the match fields gets name, email, phone and the two flags.
        team1 = name
        team2 = email
        team1image = phone
        team2image = scoringActive
        matchType = loginActive
    }

    /**
     * Fills only name, Url and ID. Unlike the three-argument form, date and image stay empty here.
     */
    constructor(id: String, name: String, url: String, type: String) {
        this.name = name
        Url = url
        ID = id.toString()
    }

    /**
     * As a nested class, user has no link to an enclosing record. It gets equals, hashCode and
     * toString from id and name, and it does not implement Serializable.
     */
    data class user(val id: String, val name: String)
}
