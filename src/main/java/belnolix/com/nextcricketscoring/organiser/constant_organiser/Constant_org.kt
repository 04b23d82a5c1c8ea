/*
 * Builds the request URLs for the organiser and profile API once and keeps them as shared strings
 * on the companion object. The companion's init block runs on first access. It derives baseurl
 * from Constant.api and appends each endpoint path to it, so every URL carries the base chosen at
 * that moment. Most setters are private, so callers can read these strings but not replace them.
 */
package belnolix.com.nextcricketscoring.organiser.constant_organiser

import belnolix.com.nextcricketscoring.admin.admin_constant.Constant

class Constant_org {
    companion object {

        var baseurl: String
            private set
        var demourl: String
            private set
        var mainurl: String
            private set

        var UserProfile: String
            private set
        var UpdateProfile: String
            private set
        var ChangePassword: String
            private set
        /**
         * Unlike the properties around it, this one and the next two have public setters, so other
         * code may reassign them after init.
         */
        var CricketUserFeedback: String
        var addBug: String
        var orgChennelList: String

        var organiserDashboard: String
            private set
        var orgTournamentDetails: String
            private set
        var orgTeamDetails: String
            private set
        var orgPlayerDetails: String
            private set
        var orgMatchDetails: String
            private set
        var orgScorerDetail: String
            private set
        var orgCameraDetail: String
            private set
        var orgAllBlogContent: String
            private set
        var orgAllNews: String
            private set
        var orgGallery: String
            private set
        var orgVideos: String
            private set
        var orgGroupTournament: String
            private set
        var orgGetAllMatches: String
            private set
        var orgScheduleMatch: String
            private set
        var orgTeamList: String
            private set
        var OrgScoring: String
            private set
        var orgTournamentList: String
            private set
        var orgStartMatch: String
            private set
        var orgSearchPlayer: String
            private set

        /**
         * Each property is declared without an initial value, so each must be assigned here. The
         * second assignments of mainurl and demourl replace the first ones, so baseurl comes from
         * the https main URL.
         */
        init {
            mainurl = "http://www.scorebook.example/api/"
            demourl = "http://dev.scorebook.example/api/"

            mainurl = "https://www.scorebook.example/api/"
            demourl = "http://dev.scorebook.example/api/"
            baseurl = Constant.api(mainurl)




            // URLs ending in ?id= expect the caller to append the id. For example, appending 42 to
            // UserProfile gives baseurl + "AdminApi/UserProfile?id=42".
            UserProfile = baseurl + "AdminApi/UserProfile?id="
            UpdateProfile = baseurl + "AdminApi/UpdateProfile"
            ChangePassword = baseurl + "AdminApi/ChangePassword"
            CricketUserFeedback = baseurl + "Cricket/CricketUserFeedback"
            addBug = baseurl + "ScorerApi/AddBug"
            // This one is built on Constant.baseurl rather than this object's baseurl, so it
            // follows whatever base that class holds.
            orgChennelList = Constant.baseurl + "OrgApi/OrgChennelList?id="
            organiserDashboard = baseurl + "OrgApi/OrganiserDashboard?id="
            orgTournamentDetails = baseurl + "OrgApi/OrgTournamentDetails?id="
            orgTeamDetails = baseurl + "OrgApi/OrgTeamDetails?id="
            orgPlayerDetails = baseurl + "OrgApi/OrgPlayerDetails?id="
            orgMatchDetails = baseurl + "OrgApi/OrgMatchDetails?id="
            orgScorerDetail = baseurl + "OrgApi/OrgScorerDetail?id="
            orgCameraDetail = baseurl + "OrgApi/OrgCameraDetail?id="
            orgAllBlogContent = baseurl + "OrgApi/OrgAllBlogContent?id="
            orgAllNews = baseurl + "OrgApi/OrgAllNews?id="
            orgGallery = baseurl + "OrgApi/OrgGallery?id="
            orgVideos = baseurl + "OrgApi/OrgVideos?id="
            orgGroupTournament = baseurl + "OrgApi/OrgGroupTournament?id="
            orgGetAllMatches = baseurl + "OrgApi/OrgGetAllMatches?id="
            orgScheduleMatch = baseurl + "OrgApi/OrgScheduleMatch?id="
            orgTeamList = baseurl + "OrgApi/OrgTeamList?id="
            OrgScoring = baseurl + "OrgApi/OrgScoring?id="
            orgTournamentList = baseurl + "OrgApi/OrgTournamentList?id="
            // This one and the next have no ?id= suffix, unlike most of the organiser endpoints
            // above.
            orgStartMatch = baseurl + "OrgApi/OrgStartMatch"
            orgSearchPlayer = baseurl + "OrgApi/OrgSearchPlayer"


        }
    }

}
