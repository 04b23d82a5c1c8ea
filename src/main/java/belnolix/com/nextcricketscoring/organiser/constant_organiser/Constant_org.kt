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
        var CricketUserFeedback: String
        var AddBug: String
        var OrgChennelList: String

        var OrganiserDashboard: String
            private set
        var OrgTournamentDetails: String
            private set
        var OrgTeamDetails: String
            private set
        var OrgPlayerDetails: String
            private set
        var OrgMatchDetails: String
            private set
        var OrgScorerDetail: String
            private set
        var OrgCameraDetail: String
            private set
        var OrgAllBlogContent: String
            private set
        var OrgAllNews: String
            private set
        var OrgGallery: String
            private set
        var OrgVideos: String
            private set
        var OrgGroupTournament: String
            private set
        var OrgGetAllMatches: String
            private set
        var OrgScheduleMatch: String
            private set
        var OrgTeamList: String
            private set
        var OrgScoring: String
            private set
        var OrgTournamentList: String
            private set
        var OrgStartMatch: String
            private set
        var OrgSearchPlayer: String
            private set

        init {
            mainurl = "http://www.scorebook.example/api/"
            demourl = "http://dev.scorebook.example/api/"

            mainurl = "http://www.scorebook.example/api/"
            demourl = "http://dev.scorebook.example/api/"
            baseurl = mainurl




            UserProfile = baseurl + "AdminApi/UserProfile?id="
            UpdateProfile = baseurl + "AdminApi/UpdateProfile"
            ChangePassword = baseurl + "AdminApi/ChangePassword"
            CricketUserFeedback = baseurl + "Cricket/CricketUserFeedback"
            AddBug = baseurl + "ScorerApi/AddBug"
            OrgChennelList = Constant.baseurl + "OrgApi/OrgChennelList?id="
            OrganiserDashboard = baseurl + "OrgApi/OrganiserDashboard?id="
            OrgTournamentDetails = baseurl + "OrgApi/OrgTournamentDetails?id="
            OrgTeamDetails = baseurl + "OrgApi/OrgTeamDetails?id="
            OrgPlayerDetails = baseurl + "OrgApi/OrgPlayerDetails?id="
            OrgMatchDetails = baseurl + "OrgApi/OrgMatchDetails?id="
            OrgScorerDetail = baseurl + "OrgApi/OrgScorerDetail?id="
            OrgCameraDetail = baseurl + "OrgApi/OrgCameraDetail?id="
            OrgAllBlogContent = baseurl + "OrgApi/OrgAllBlogContent?id="
            OrgAllNews = baseurl + "OrgApi/OrgAllNews?id="
            OrgGallery = baseurl + "OrgApi/OrgGallery?id="
            OrgVideos = baseurl + "OrgApi/OrgVideos?id="
            OrgGroupTournament = baseurl + "OrgApi/OrgGroupTournament?id="
            OrgGetAllMatches = baseurl + "OrgApi/OrgGetAllMatches?id="
            OrgScheduleMatch = baseurl + "OrgApi/OrgScheduleMatch?id="
            OrgTeamList = baseurl + "OrgApi/OrgTeamList?id="
            OrgScoring = baseurl + "OrgApi/OrgScoring?id="
            OrgTournamentList = baseurl + "OrgApi/OrgTournamentList?id="
            OrgStartMatch = baseurl + "OrgApi/OrgStartMatch"
            OrgSearchPlayer = baseurl + "OrgApi/OrgSearchPlayer"


        }
    }

}
