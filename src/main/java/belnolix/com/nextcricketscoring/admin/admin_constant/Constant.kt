package belnolix.com.nextcricketscoring.admin.admin_constant

import belnolix.com.nextcricketscoring.admin.models.Model_class_two

/**
 * Holds app-wide endpoint strings and mutable session state in one companion object. The
 * companion's init block runs once, on first access to any member, so every value here is fixed
 * before any caller reads it.
 */
class Constant  {

    companion object {

        /**
         * lateinit, and never assigned in this block. Reading either list before some caller
         * assigns it throws UninitializedPropertyAccessException.
         */
        internal lateinit var teamsids: ArrayList<String>
        internal lateinit var teamsnames: ArrayList<String>
        /**
         * Members declared with "private set" can only be assigned inside this companion, so they
         * keep their init values. Members without it, such as LiveMatch onward, are public vars
         * that any caller can overwrite at runtime.
         */
        var demourl: String
            private set
        var mainurl: String
            private set
        var baseurl: String
            private set
        var UserProfile: String
            private set
        var AppVersion: String
            private set
        var UpdateProfile: String
            private set
        var ChangePassword: String
            private set
        var LiveMatch: String
        var UpcomingMatch: String
        var PastMatch: String
        var OffLineMatch: String
        var Login_Api: String
        var Syncdata: String
        var UserRegistration: String
        var MatchTermsCondition: String
        var ForgotPassword: String
        var Logout: String
        var Admin_Dashboard: String
        var Admin_Organisers: String
        var Admin_News: String
        var Add_news: String
        var ShareMatch: String
        var SearchOrganiser: String
        var SearchUser: String
        var SearchScorer: String
        var SearchCamera: String
        var SearchPlayer: String
        var SearchTour: String
        var SearchTeam: String
        var SearchMatch: String
        var CheckTourDate: String
        var OrganiserDetail: String
        var UserDetail: String
        var ScorerDetail: String
        var CameraDetail: String
        var TournamentDetails: String
        var TeamDetail: String
        var AllMatchDetails: String
        var AllPlayerDetail: String
        var AllBlogContent: String
        var AllPhotoContent: String
        var Gallery: String
        var Videos: String
        var TournamentList: String
        var TeamList: String
        var AddBlogContent: String
        var AddPhotoContent: String
        var AddGalleryImage: String
        var UpdateGallery: String
        var AddVideo: String
        var AddScorer: String
        var AddCamera: String
        var AddTournament: String
        var AddTeam: String
        var AddScheduleMatch: String
        var AddScheduleGroupMatch: String
        var News_by_id: String
        var EditBlogContent: String
        var EditPlayer: String
        var EditPhotoContent: String
        var EditVideo: String
        var GetUserDetail: String
        var EditTournament: String
        var EditTeam: String
        var EditScheduleMatch: String
        var EditGallery: String
        var UpdateNews: String
        var UpdateBlogContent: String
        var UpdatePhotoContent: String
        var UpdateVideo: String
        var UpdateTournament: String
        var UpdateTeam: String
        var UpdateScheduleMatch: String
        var Delete_News: String
        var DeleteBlogContent: String
        var RemoveTournament: String
        var RemoveTeam: String
        var DeletePhotoContent: String
        var DeleteGallery: String
        var DeleteVideo: String
        var DeleteUserFeedback: String
        var EnableDisableUser: String
        var GetAllMatches: String
        var AdminScheduleMatch: String
            private set
        var GetUserFeedback: String
            private set
        var AddTeamPlayer: String
            private set
        var AddGroupMatch: String
            private set
        var GroupTournament: String
            private set
        var GroupName: String
            private set
        var GroupTeams: String
            private set
        var PlayerTeamList: String
            private set
        var HidePlayer: String
            private set
        var DeleteGroupItems: String
            private set
        var RemovePlayer: String
            private set
        var TeamPlayerList: String
            private set
        var AddNewGallery: String
            private set
        var GalleryDetail: String
            private set
        var DeleteGalleryImage: String
            private set
        var AllDetails: String
            private set
        var AddExistTeam: String
            private set
        var GroupTeamList: String
            private set
        var TournamentStatus: String
            private set
        var OffMatchDetail: String
            private set
        var AddCameraMatch: String
            private set
        var DeleteCameraMatch: String
            private set
        var AddHowVideo: String
            private set
        var DeleteHowVideo: String
            private set
        var HowToUseVideo: String
            private set
        @JvmField
        var access_id: String
        var RoleName: String
        var UserName: String
        var Role: String
        var Common_api: String
        var groupname: String
        var tourid: String
        var Tt_add_api: String
        var Tt_edit_api: String
        var Tt_up_api: String
        var refresh: String
        /**
         * These are shared mutable lists created empty in init. Every screen that touches them
         * sees the same instance, so adding or clearing entries is visible app-wide.
         */
        internal var list_select_images: ArrayList<Model_class_two>
        internal var encoded_imagelist: ArrayList<Model_class_two>
        var AddPlayer: String
        var SearchPlayerList: String
        var TournamentMatch: String
            private set
        var EditPlayerInfo: String
            private set
        var UpdatePlayerInfo: String
            private set
        var PlayerBattingStats: String
            private set
        var PlayerBowlingStats: String
            private set
        var PlayerStatsInfo: String
            private set
        var UpdatePlayer: String
        var MatchDetail: String
        var RemoveMatch: String
        var DeleteMatch: String
        var HideMatch: String
        var ManMatchPlayer: String
        var ChangeManMatchPlayer: String
        var CameraManDetail: String
        var DeleteCameraDetail: String
        var UpdateCamerDetail: String
        var tofinsihmatch: String

        // Every endpoint is built on the live server address
        init {
            demourl = "https://dev.scorebook.example/api/"
            mainurl = "https://www.scorebook.example/api/"
            // Every endpoint below is concatenated from baseurl once, in this block. Pointing
            // baseurl at demourl on this line redirects all of them. Changing baseurl later would
            // not update the strings already built.
            baseurl = mainurl
            UserProfile = baseurl + "AdminApi/UserProfile?id="
            AppVersion = baseurl + "AdminApi/AppVersion"
            UpdateProfile = baseurl + "AdminApi/UpdateProfile"
            ChangePassword = baseurl + "AdminApi/ChangePassword"
            LiveMatch = baseurl + "AdminApi/LiveMatch"
            UpcomingMatch = baseurl + "AdminApi/UpcomingMatch"
            PastMatch = baseurl + "AdminApi/PastMatch"
            OffLineMatch = baseurl + "AdminApi/OffLineMatch"
            // Login, registration, password reset and sign-out live under the Cricket controller,
            // not AdminApi. Keep the prefix when editing these lines.
            Login_Api = baseurl + "Cricket/LoginUser"
            Syncdata = baseurl + "NCricket/ShinkData"
            UserRegistration = baseurl + "Cricket/UserRegistration"
            MatchTermsCondition = baseurl + "NCricket/MatchTermsCondition"
            ForgotPassword = baseurl + "Cricket/ForgotPassword"
            Logout = baseurl + "Cricket/SignOut?id="
            Admin_Dashboard = baseurl + "AdminApi/DashboardCount"
            // This builds the same URL as OrganiserDetail. The two names are separate vars, so
            // reassigning one leaves the other unchanged.
            Admin_Organisers = baseurl + "AdminApi/OrganiserDetail?PID="
            Admin_News = baseurl + "AdminApi/AllNews?PID="
            Add_news = baseurl + "AdminApi/AddNews"
            ShareMatch = baseurl + "ScorerApi/ShareMatch?MID="
            SearchOrganiser = baseurl + "AdminApi/SearchOrganiser?search="
            SearchUser = baseurl + "AdminApi/SearchUser?search="
            SearchScorer = baseurl + "AdminApi/SearchScorer?search="
            SearchCamera = baseurl + "AdminApi/SearchCamera?search="
            SearchPlayer = baseurl + "AdminApi/SearchPlayer?search="
            SearchTour = baseurl + "AdminApi/SearchTour?search="
            SearchTeam = baseurl + "AdminApi/SearchTeam?search="
            SearchMatch = baseurl + "AdminApi/SearchMatch?search="
            CheckTourDate = baseurl + "AdminApi/CheckTourDate?TID="
            OrganiserDetail = baseurl + "AdminApi/OrganiserDetail?PID="
            UserDetail = baseurl + "AdminApi/UserDetail?PID="
            ScorerDetail = baseurl + "AdminApi/ScorerDetail?PID="
            CameraDetail = baseurl + "AdminApi/CameraDetail?PID="
            TournamentDetails = baseurl + "AdminApi/TournamentDetails?PID="
            TeamDetail = baseurl + "AdminApi/TeamDetail?PID="
            AllMatchDetails = baseurl + "AdminApi/AllMatchDetails?PID="
            AllPlayerDetail = baseurl + "AdminApi/AllPlayerDetail?PID="
            AllBlogContent = baseurl + "AdminApi/AllBlogContent?PID="
            AllPhotoContent = baseurl + "AdminApi/AllPhotoContent?PID="
            Gallery = baseurl + "AdminApi/Gallery?PID="
            Videos = baseurl + "AdminApi/Videos?PID="
            TournamentList = baseurl + "AdminApi/TournamentList"
            TeamList = baseurl + "AdminApi/TeamList"
            AddBlogContent = baseurl + "AdminApi/AddBlogContent"
            AddPhotoContent = baseurl + "AdminApi/AddPhotoContent"
            AddGalleryImage = baseurl + "AdminApi/AddGalleryImage"
            UpdateGallery = baseurl + "AdminApi/UpdateGallery"
            AddVideo = baseurl + "AdminApi/AddVideo"
            AddScorer = baseurl + "AdminApi/AddScorer"
            AddCamera = baseurl + "AdminApi/AddCamera"
            AddTournament = baseurl + "AdminApi/AddTournament"
            AddTeam = baseurl + "AdminApi/AddTeam"
            AddScheduleMatch = baseurl + "AdminApi/AddScheduleMatch"
            AddScheduleGroupMatch = baseurl + "AdminApi/AddScheduleGroupMatch"
            News_by_id = baseurl + "AdminApi/EditNews?id="
            EditBlogContent = baseurl + "AdminApi/EditBlogContent?id="
            EditPlayer = baseurl + "AdminApi/EditPlayer?id="
            EditPhotoContent = baseurl + "AdminApi/EditPhotoContent?id="
            EditVideo = baseurl + "AdminApi/EditVideo?id="
            GetUserDetail = baseurl + "AdminApi/GetUserDetail?id="
            EditTournament = baseurl + "AdminApi/EditTournament?id="
            EditTeam = baseurl + "AdminApi/EditTeam?id="
            EditScheduleMatch = baseurl + "AdminApi/EditScheduleMatch?id="
            EditGallery = baseurl + "AdminApi/EditGallery?id="
            UpdateNews = baseurl + "AdminApi/UpdateNews"
            UpdateBlogContent = baseurl + "AdminApi/UpdateBlogContent"
            UpdatePhotoContent = baseurl + "AdminApi/UpdatePhotoContent"
            UpdateVideo = baseurl + "AdminApi/UpdateVideo"
            UpdateTournament = baseurl + "AdminApi/UpdateTournament"
            UpdateTeam = baseurl + "AdminApi/UpdateTeam"
            UpdateScheduleMatch = baseurl + "AdminApi/UpdateScheduleMatch"
            Delete_News = baseurl + "AdminApi/DeleteNews?id="
            DeleteBlogContent = baseurl + "AdminApi/DeleteBlogContent?id="
            RemoveTournament = baseurl + "AdminApi/RemoveTournament?id="
            RemoveTeam = baseurl + "AdminApi/RemoveTeam?id="
            DeletePhotoContent = baseurl + "AdminApi/DeletePhotoContent?id="
            DeleteGallery = baseurl + "AdminApi/DeleteGallery?id="
            DeleteVideo = baseurl + "AdminApi/DeleteVideo?id="
            DeleteUserFeedback = baseurl + "AdminApi/DeleteUserFeedback?id="
            EnableDisableUser = baseurl + "AdminApi/EnableDisableUser"
            GetAllMatches = baseurl + "AdminApi/GetAllMatches"
            AdminScheduleMatch = baseurl + "AdminApi/AdminScheduleMatch"
            GetUserFeedback = baseurl + "AdminApi/GetUserFeedback"
            AddTeamPlayer = baseurl + "AdminApi/AddTeamPlayer"
            AddGroupMatch = baseurl + "AdminApi/AddGroupMatch"
            GroupTournament = baseurl + "AdminApi/GroupTournament"
            GroupName = baseurl + "AdminApi/GroupName?id="
            GroupTeams = baseurl + "AdminApi/GroupTeams"
            PlayerTeamList = baseurl + "AdminApi/PlayerTeamList?id="
            HidePlayer = baseurl + "AdminApi/HidePlayer?id="
            DeleteGroupItems = baseurl + "AdminApi/DeleteGroupItems?id="
            RemovePlayer = baseurl + "AdminApi/RemovePlayer?id="
            TeamPlayerList = baseurl + "AdminApi/TeamPlayerList?id="
            AddNewGallery = baseurl + "AdminApi/AddNewGallery"
            // This URL ends in "/" instead of a query key, so the id is appended as a path
            // segment. GalleryDetail + "7" gives ".../AdminApi/GalleryDetail/7".
            GalleryDetail = baseurl + "AdminApi/GalleryDetail/"
            DeleteGalleryImage = baseurl + "AdminApi/DeleteGalleryImage?id="
            AllDetails = baseurl + "AdminApi/AllDetails?id="
            AddExistTeam = baseurl + "AdminApi/AddExistTeam"
            GroupTeamList = baseurl + "AdminApi/GroupTeamList?id="
            TournamentStatus = baseurl + "AdminApi/TournamentStatus?id="
            OffMatchDetail = baseurl + "ScorerApi/OffMatchDetail?id="
            AddCameraMatch = baseurl + "AdminApi/AddCameraMatch"
            DeleteCameraMatch = baseurl + "AdminApi/DeleteCameraMatch?id="
            AddHowVideo = baseurl + "AdminApi/AddHowVideo"
            DeleteHowVideo = baseurl + "AdminApi/DeleteHowVideo?id="
            HowToUseVideo = baseurl + "AdminApi/HowToUseVideo"
            // Session values start as empty strings and stay empty until a caller assigns them.
            // Code reading them must treat "" as "not set".
            access_id = ""
            RoleName = ""
            UserName = ""
            Role = ""
            Common_api = ""
            groupname = ""
            tourid = ""
            // These hold endpoint strings chosen at runtime, not here. They are "" until assigned.
            Tt_add_api = ""
            Tt_edit_api = ""
            Tt_up_api = ""
            // This is a string flag compared as text, starting at "no".
            refresh = "no"
            list_select_images = ArrayList()
            encoded_imagelist = ArrayList()
            AddPlayer = baseurl + "AdminApi/AddPlayer"
            SearchPlayerList = baseurl + "AdminApi/SearchPlayerList?id="
            TournamentMatch = baseurl + "AdminApi/TournamentMatch?id="
            EditPlayerInfo = baseurl + "AdminApi/EditPlayerInfo?id="
            UpdatePlayerInfo = baseurl + "AdminApi/UpdatePlayerInfo"
            PlayerBattingStats = baseurl + "AdminApi/PlayerBattingStats?id="
            PlayerBowlingStats = baseurl + "AdminApi/PlayerBowlingStats?id="
            PlayerStatsInfo = baseurl + "AdminApi/PlayerStatsInfo?id="
            UpdatePlayer = baseurl + "AdminApi/UpdatePlayer"
            // Path-segment form, like GalleryDetail. MatchDetail + id builds
            // ".../NCricket/MatchDetail/<id>", and this one sits under NCricket rather than
            // AdminApi.
            MatchDetail = baseurl + "NCricket/MatchDetail/"
            RemoveMatch = baseurl + "AdminApi/RemoveMatch?id="
            DeleteMatch = baseurl + "AdminApi/DeleteMatch?id="
            HideMatch = baseurl + "AdminApi/HideMatch?id="
            ManMatchPlayer = baseurl + "AdminApi/ManMatchPlayer?id="
            ChangeManMatchPlayer = baseurl + "AdminApi/ChangeManMatchPlayer"
            CameraManDetail = baseurl + "AdminApi/CameraManDetail?id="
            DeleteCameraDetail = baseurl + "AdminApi/DeleteCameraDetail?id="
            UpdateCamerDetail = baseurl + "AdminApi/UpdateCamerDetail"
            // This is a string flag like refresh, starting at "no".
            tofinsihmatch = "no"
        }

    }
}
