package belnolix.com.nextcricketscoring.admin.models

/**
 * One class covers many list types; each constructor fills only its own fields and every other
 * field stays an empty string, never null.
 */
class Model_class_one {
    var Heading = ""
    var Text = ""
    var VedioKey = ""
    var Name = ""
    var Email = ""
    var Phone = ""
    var ScoringActive = ""
    var LoginActive = ""
    var TournamentName = ""
    var Team1 = ""
    var Team2 = ""
    var Matchstatus = ""
    var TossWin = ""
    var Date = ""
    var Venue = ""
    var MatchType = ""
    var Overs = ""
    var MatchFinish = ""
    var OverLimit = ""
    var CommentaryStatus = ""
    var Team1image = ""
    var Team2image = ""
    var ID = ""
    var TeamName = ""
    var PlayerName = ""
    var Location = ""
    var DOB = ""
    var PlayingRole = ""
    var Playerstatus = ""
    var BattingStyle = ""
    var BowlingStyle = ""
    var UserID = ""
    var UserName = ""
    var Image = ""
    var StartDate = ""
    var EndDate = ""
    var Url = ""
    var cid = ""
    var MID = ""
    var match = ""
    var status = ""
    var channel = ""

    constructor(n: String, d: String, i: String) {
        Name = n
        Date = d
        ID = i
        // The second argument fills Date, Image and Url alike, so the three always read the same
        // value.
        Image = d
        Url = d
    }

    constructor(tournamentName: String, id: String) {
        TournamentName = tournamentName
        // toString on a String returns the same text; the value goes into ID unchanged.
        ID = id.toString()
    }

    constructor(id: String, tournamentName: String, heading: String, text: String, sp_id: String, userName: String, image: String,vedioKey:String,date: String) {
        ID = id.toString()
        TournamentName = tournamentName
        Heading = heading
        Text =text
        UserName = userName
        Image = image
        VedioKey = vedioKey
        UserID = sp_id
        Date = date
    }

    constructor(matchID: String, tournamentName: String, team1: String, team2: String, matchStatus: String, tossWin: String, date: String, venue: String, matchType: String, overs: String, matchfinish: String, overlimit: String, commentaryStatus: String, userid: String, userName: String, team1image: String, team2image: String) {
        // Match rows keep their id in MID, not ID, so ID stays empty for this shape.
        MID = matchID
        TournamentName = tournamentName
        Team1 = team1
        Team2 = team2
        Matchstatus = matchStatus
        TossWin = tossWin
        Date = date
        Venue = venue
        MatchType = matchType
        Overs = overs
        MatchFinish = matchfinish
        OverLimit = overlimit
        CommentaryStatus = commentaryStatus
        UserID = userid
        UserName = userName
        Team1image = team1image
        Team2image = team2image
    }

    // Shared by several list types, so each value also fills other fields
    constructor(id: String, userName: String, image: String, userId: String, date: String) {
        ID = id.toString()
        cid = id.toString()
        UserName = userName
        MID = userName
        Image = image
        match = image
        UserID = userId
        status = userId
        Date = date
        channel = date
        Name = date
        PlayingRole = userId
        Playerstatus = date
        Team1 = date
        Phone = userId
    }

    /**
     * Unlike the five-argument form, this one leaves cid, MID, match, status, channel, Team1 and
     * Phone empty.
     */
    constructor(id: String, userName: String, image: String, userId: String, date: String, startDate: String, endDate: String) {
        ID = id.toString()
        UserName = userName
        Image = image
        UserID = userId
        Date = date
        // Name and Playerstatus mirror date here, as in the five-argument form, so readers of
        // those fields see the date.
        Name = date
        PlayingRole = userId
        Playerstatus = date
        StartDate = startDate
        EndDate = endDate
    }

    constructor(id: String, teamname: String, playerName: String, location: String, dob: String, playingRole: String, battingStyle: String, bowlingStyle: String, userId: String, userName: String, image: String) {
        ID = id.toString()
        TeamName = teamname
        PlayerName = playerName
        Location = location
        DOB = dob
        PlayingRole = playingRole
        BattingStyle = battingStyle
        BowlingStyle = bowlingStyle
        UserID = userId
        UserName = userName
        Image = image
    }


    constructor(id: String, name: String, email: String, phone: String, scoringActive: String, loginActive: String) {
        ID = id.toString()
        Name = name
        Email = email
        Phone = phone
        ScoringActive = scoringActive
        LoginActive = loginActive
        // Team1, Team2, Team1image, Team2image and MatchType repeat the user fields, so a reader
        // of the match fields gets name, email, phone and the two flags.
        Team1 = name
        Team2 = email
        Team1image = phone
        Team2image = scoringActive
        MatchType = loginActive
    }

    /**
     * The type argument is never stored; two rows that differ only in type build equal field
     * values.
     */
    constructor(id: String, name: String, url: String, type: String) {
        Name = name
        Url = url
        ID = id.toString()
    }

    /**
     * Being a data class, user compares and hashes by id and name together.
     */
    data class user(val id: String, val name: String)
}
