/*
 * Keeps the app's server endpoint URLs and some process-wide state as static members of a
 * companion object, so no instance is ever needed. The companion's init block fills everything
 * once, on first access. baseurl comes from api(mainurl), and each endpoint is baseurl plus a
 * controller path. Query-key forms end in "=" so that callers can append an id or search text.
 * Session strings, two "no" flags and two image lists start at defaults and are plain mutable
 * statics that any caller can read and overwrite. Each string is concatenated only once, so a
 * later change to one member never reaches another.
 */
package belnolix.com.nextcricketscoring.admin.admin_constant

import belnolix.com.nextcricketscoring.admin.models.Model_class_two

class Constant  {

    /**
     * The init block below runs once, when the companion is first touched. Each assignment in it
     * reads values set on earlier lines, so their order matters.
     */
    companion object {

        /**
         * Init never assigns this. Reading it before some caller sets it throws
         * UninitializedPropertyAccessException. Being lateinit and non-null, it also cannot be
         * reset to null.
         */
        internal lateinit var teamsids: ArrayList<String>
        /**
         * This follows the same lateinit rule as teamsids. The two lists are separate objects, and
         * nothing here keeps their sizes or order in step.
         */
        internal lateinit var teamsnames: ArrayList<String>
        /**
         * Members declared with "private set" can only be assigned inside this companion, so they
         * keep their init values. Members without it, such as liveMatch onward, are public vars
         * that any caller can overwrite at runtime.
         */
        var demourl: String
            private set
        var mainurl: String
            private set
        /**
         * This is the single value that decides which server every built endpoint targets. It is
         * fixed at init, and later edits to the endpoint vars do not flow back into it.
         */
        var baseurl: String
            private set
        var userProfile: String
            private set
        var AppVersion: String
            private set
        var updateProfile: String
            private set
        var changePassword: String
            private set
        var liveMatch: String
        var UpcomingMatch: String
        var PastMatch: String
        var offLineMatch: String
        var login_Api: String
        var syncdata: String
        var userRegistration: String
        var matchTermsCondition: String
        var forgotPassword: String
        var logout: String
        var admin_Dashboard: String
        var admin_Organisers: String
        var admin_News: String
        var Add_news: String
        var shareMatch: String
        var searchOrganiser: String
        var searchUser: String
        var searchScorer: String
        var searchCamera: String
        var searchPlayer: String
        var searchTour: String
        var searchTeam: String
        var searchMatch: String
        var checkTourDate: String
        var OrganiserDetail: String
        var userDetail: String
        var scorerDetail: String
        var cameraDetail: String
        var tournamentDetails: String
        var teamDetail: String
        var allMatchDetails: String
        var allPlayerDetail: String
        var allBlogContent: String
        var AllPhotoContent: String
        var gallery: String
        var videos: String
        var tournamentList: String
        var teamList: String
        var addBlogContent: String
        var AddPhotoContent: String
        var addGalleryImage: String
        var updateGallery: String
        var AddVideo: String
        var addScorer: String
        var addCamera: String
        var addTournament: String
        var addTeam: String
        var addScheduleMatch: String
        var addScheduleGroupMatch: String
        var News_by_id: String
        var editBlogContent: String
        var EditPlayer: String
        var EditPhotoContent: String
        var EditVideo: String
        var GetUserDetail: String
        var editTournament: String
        var editTeam: String
        var editScheduleMatch: String
        var editGallery: String
        var UpdateNews: String
        var updateBlogContent: String
        var UpdatePhotoContent: String
        var UpdateVideo: String
        var updateTournament: String
        var updateTeam: String
        var updateScheduleMatch: String
        var delete_News: String
        var deleteBlogContent: String
        var removeTournament: String
        var removeTeam: String
        var deletePhotoContent: String
        var deleteGallery: String
        var deleteVideo: String
        var deleteUserFeedback: String
        var enableDisableUser: String
        var getAllMatches: String
        var adminScheduleMatch: String
            private set
        var getUserFeedback: String
            private set
        var addTeamPlayer: String
            private set
        var AddGroupMatch: String
            private set
        var groupTournament: String
            private set
        var groupName: String
            private set
        var groupTeams: String
            private set
        var playerTeamList: String
            private set
        var hidePlayer: String
            private set
        var deleteGroupItems: String
            private set
        var removePlayer: String
            private set
        var TeamPlayerList: String
            private set
        var addNewGallery: String
            private set
        var galleryDetail: String
            private set
        var deleteGalleryImage: String
            private set
        var allDetails: String
            private set
        var addExistTeam: String
            private set
        var GroupTeamList: String
            private set
        var tournamentStatus: String
            private set
        var OffMatchDetail: String
            private set
        var addCameraMatch: String
            private set
        var deleteCameraMatch: String
            private set
        var addHowVideo: String
            private set
        var deleteHowVideo: String
            private set
        var howToUseVideo: String
            private set
        @JvmField
        var access_id: String
        var roleName: String
        var userName: String
        var role: String
        var common_api: String
        /**
         * It differs from the groupName endpoint only by case. This one is plain state that starts
         * empty and is never built from baseurl.
         */
        var groupname: String
        var tourid: String
        /**
         * These three are not derived from baseurl. They start empty and hold only whatever string
         * a caller stores.
         */
        var tt_add_api: String
        var tt_edit_api: String
        var tt_up_api: String
        /**
         * Like access_id, this is exposed to Java as a static field with no generated setter.
         * setRefresh below does the same assignment in method form.
         */
        @JvmField
        var refresh: String
        /**
         * The same list object is returned to every caller in the module, so one caller's add or
         * clear is seen by all the others. Nothing here synchronizes access to it.
         */
        internal var list_select_images: ArrayList<Model_class_two>
        internal var encoded_imagelist: ArrayList<Model_class_two>
        var addPlayer: String
        var searchPlayerList: String
        var tournamentMatch: String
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
        var matchDetail: String
        var removeMatch: String
        var deleteMatch: String
        var hideMatch: String
        var manMatchPlayer: String
        var changeManMatchPlayer: String
        var cameraManDetail: String
        var deleteCameraDetail: String
        var updateCamerDetail: String
        var tofinsihmatch: String
        var share_link: String
        var add_feedback: String

        fun setRefresh(value: String) { refresh = value }

        /** With the JVM property nextcricket.api set, a URL takes its scheme, host and /api/ from it. */
        @JvmStatic fun api(url: String): String =
            System.getProperty("nextcricket.api")?.let { url.replaceFirst(Regex("^\\w+://[^/]+/api/"), it) } ?: url

        // Every endpoint is built on the live server address
        init {
            demourl = "https://dev.scorebook.example/api/"
            mainurl = "https://www.scorebook.example/api/"
            baseurl = api(mainurl)
            // A query-key endpoint needs its value appended: userProfile + "42" ends in
            // "AdminApi/UserProfile?id=42". The value is concatenated exactly as given, and
            // nothing in this class encodes it.
            userProfile = baseurl + "AdminApi/UserProfile?id="
            AppVersion = baseurl + "AdminApi/AppVersion"
            updateProfile = baseurl + "AdminApi/UpdateProfile"
            changePassword = baseurl + "AdminApi/ChangePassword"
            liveMatch = baseurl + "AdminApi/LiveMatch"
            UpcomingMatch = baseurl + "AdminApi/UpcomingMatch"
            PastMatch = baseurl + "AdminApi/PastMatch"
            offLineMatch = baseurl + "AdminApi/OffLineMatch"
            // Login, registration, password reset, sign-out and feedback sit under Cricket/, while
            // sync and the terms page sit under NCricket/. A change made only to the AdminApi/
            // paths leaves these untouched.
            login_Api = baseurl + "Cricket/LoginUser"
            syncdata = baseurl + "NCricket/ShinkData"
            userRegistration = baseurl + "Cricket/UserRegistration"
            matchTermsCondition = baseurl + "NCricket/MatchTermsCondition"
            forgotPassword = baseurl + "Cricket/ForgotPassword"
            logout = baseurl + "Cricket/SignOut?id="
            admin_Dashboard = baseurl + "AdminApi/DashboardCount"
            // This is the same string as OrganiserDetail below. They are separate vars, so
            // reassigning one leaves the other as it was.
            admin_Organisers = baseurl + "AdminApi/OrganiserDetail?PID="
            admin_News = baseurl + "AdminApi/AllNews?PID="
            Add_news = baseurl + "AdminApi/AddNews"
            // shareMatch and OffMatchDetail are the only endpoints here under ScorerApi/.
            // shareMatch is also the only one keyed by MID.
            shareMatch = baseurl + "ScorerApi/ShareMatch?MID="
            // The search endpoints differ only in the action name. The caller's text follows
            // "search=" directly, so searchTeam + "lions" ends in "SearchTeam?search=lions".
            searchOrganiser = baseurl + "AdminApi/SearchOrganiser?search="
            searchUser = baseurl + "AdminApi/SearchUser?search="
            searchScorer = baseurl + "AdminApi/SearchScorer?search="
            searchCamera = baseurl + "AdminApi/SearchCamera?search="
            searchPlayer = baseurl + "AdminApi/SearchPlayer?search="
            searchTour = baseurl + "AdminApi/SearchTour?search="
            searchTeam = baseurl + "AdminApi/SearchTeam?search="
            searchMatch = baseurl + "AdminApi/SearchMatch?search="
            // Key names vary (TID here, PID, id, MID, search). An id appended to the wrong
            // constant reaches the server under a different key.
            checkTourDate = baseurl + "AdminApi/CheckTourDate?TID="
            OrganiserDetail = baseurl + "AdminApi/OrganiserDetail?PID="
            userDetail = baseurl + "AdminApi/UserDetail?PID="
            scorerDetail = baseurl + "AdminApi/ScorerDetail?PID="
            cameraDetail = baseurl + "AdminApi/CameraDetail?PID="
            tournamentDetails = baseurl + "AdminApi/TournamentDetails?PID="
            teamDetail = baseurl + "AdminApi/TeamDetail?PID="
            allMatchDetails = baseurl + "AdminApi/AllMatchDetails?PID="
            allPlayerDetail = baseurl + "AdminApi/AllPlayerDetail?PID="
            allBlogContent = baseurl + "AdminApi/AllBlogContent?PID="
            AllPhotoContent = baseurl + "AdminApi/AllPhotoContent?PID="
            gallery = baseurl + "AdminApi/Gallery?PID="
            videos = baseurl + "AdminApi/Videos?PID="
            // These end with neither "?" nor "/". Appending an id to them would run into the
            // action name, for example teamList + "5" gives "AdminApi/TeamList5".
            tournamentList = baseurl + "AdminApi/TournamentList"
            teamList = baseurl + "AdminApi/TeamList"
            addBlogContent = baseurl + "AdminApi/AddBlogContent"
            AddPhotoContent = baseurl + "AdminApi/AddPhotoContent"
            addGalleryImage = baseurl + "AdminApi/AddGalleryImage"
            updateGallery = baseurl + "AdminApi/UpdateGallery"
            AddVideo = baseurl + "AdminApi/AddVideo"
            addScorer = baseurl + "AdminApi/AddScorer"
            addCamera = baseurl + "AdminApi/AddCamera"
            addTournament = baseurl + "AdminApi/AddTournament"
            addTeam = baseurl + "AdminApi/AddTeam"
            addScheduleMatch = baseurl + "AdminApi/AddScheduleMatch"
            addScheduleGroupMatch = baseurl + "AdminApi/AddScheduleGroupMatch"
            // Despite the name, this points at the EditNews action, keyed by id.
            News_by_id = baseurl + "AdminApi/EditNews?id="
            editBlogContent = baseurl + "AdminApi/EditBlogContent?id="
            EditPlayer = baseurl + "AdminApi/EditPlayer?id="
            EditPhotoContent = baseurl + "AdminApi/EditPhotoContent?id="
            EditVideo = baseurl + "AdminApi/EditVideo?id="
            GetUserDetail = baseurl + "AdminApi/GetUserDetail?id="
            editTournament = baseurl + "AdminApi/EditTournament?id="
            editTeam = baseurl + "AdminApi/EditTeam?id="
            editScheduleMatch = baseurl + "AdminApi/EditScheduleMatch?id="
            editGallery = baseurl + "AdminApi/EditGallery?id="
            UpdateNews = baseurl + "AdminApi/UpdateNews"
            updateBlogContent = baseurl + "AdminApi/UpdateBlogContent"
            UpdatePhotoContent = baseurl + "AdminApi/UpdatePhotoContent"
            UpdateVideo = baseurl + "AdminApi/UpdateVideo"
            updateTournament = baseurl + "AdminApi/UpdateTournament"
            updateTeam = baseurl + "AdminApi/UpdateTeam"
            updateScheduleMatch = baseurl + "AdminApi/UpdateScheduleMatch"
            delete_News = baseurl + "AdminApi/DeleteNews?id="
            deleteBlogContent = baseurl + "AdminApi/DeleteBlogContent?id="
            removeTournament = baseurl + "AdminApi/RemoveTournament?id="
            removeTeam = baseurl + "AdminApi/RemoveTeam?id="
            deletePhotoContent = baseurl + "AdminApi/DeletePhotoContent?id="
            deleteGallery = baseurl + "AdminApi/DeleteGallery?id="
            deleteVideo = baseurl + "AdminApi/DeleteVideo?id="
            deleteUserFeedback = baseurl + "AdminApi/DeleteUserFeedback?id="
            enableDisableUser = baseurl + "AdminApi/EnableDisableUser"
            getAllMatches = baseurl + "AdminApi/GetAllMatches"
            adminScheduleMatch = baseurl + "AdminApi/AdminScheduleMatch"
            getUserFeedback = baseurl + "AdminApi/GetUserFeedback"
            addTeamPlayer = baseurl + "AdminApi/AddTeamPlayer"
            AddGroupMatch = baseurl + "AdminApi/AddGroupMatch"
            groupTournament = baseurl + "AdminApi/GroupTournament"
            groupName = baseurl + "AdminApi/GroupName?id="
            groupTeams = baseurl + "AdminApi/GroupTeams"
            playerTeamList = baseurl + "AdminApi/PlayerTeamList?id="
            hidePlayer = baseurl + "AdminApi/HidePlayer?id="
            deleteGroupItems = baseurl + "AdminApi/DeleteGroupItems?id="
            removePlayer = baseurl + "AdminApi/RemovePlayer?id="
            TeamPlayerList = baseurl + "AdminApi/TeamPlayerList?id="
            addNewGallery = baseurl + "AdminApi/AddNewGallery"
            // This URL ends in "/" instead of a query key, so the id is appended as a path
            // segment. galleryDetail + "7" gives ".../AdminApi/GalleryDetail/7".
            galleryDetail = baseurl + "AdminApi/GalleryDetail/"
            deleteGalleryImage = baseurl + "AdminApi/DeleteGalleryImage?id="
            allDetails = baseurl + "AdminApi/AllDetails?id="
            addExistTeam = baseurl + "AdminApi/AddExistTeam"
            GroupTeamList = baseurl + "AdminApi/GroupTeamList?id="
            tournamentStatus = baseurl + "AdminApi/TournamentStatus?id="
            OffMatchDetail = baseurl + "ScorerApi/OffMatchDetail?id="
            addCameraMatch = baseurl + "AdminApi/AddCameraMatch"
            deleteCameraMatch = baseurl + "AdminApi/DeleteCameraMatch?id="
            addHowVideo = baseurl + "AdminApi/AddHowVideo"
            deleteHowVideo = baseurl + "AdminApi/DeleteHowVideo?id="
            howToUseVideo = baseurl + "AdminApi/HowToUseVideo"
            // These session-style values start empty and are plain statics. They keep whatever a
            // caller stores for as long as the process lives, unless some caller resets them.
            access_id = ""
            roleName = ""
            userName = ""
            role = ""
            common_api = ""
            groupname = ""
            tourid = ""
            tt_add_api = ""
            tt_edit_api = ""
            tt_up_api = ""
            // This flag and tofinsihmatch start as the text "no". Nothing in this class restricts
            // what other string they may later hold.
            refresh = "no"
            // Both lists are created empty exactly once here. A caller that clears and refills one
            // reuses the same object unless it assigns a new list.
            list_select_images = ArrayList()
            encoded_imagelist = ArrayList()
            addPlayer = baseurl + "AdminApi/AddPlayer"
            searchPlayerList = baseurl + "AdminApi/SearchPlayerList?id="
            // tournamentMatch and the player-stat endpoints below are private set. Callers can
            // read them but cannot point them elsewhere at runtime.
            tournamentMatch = baseurl + "AdminApi/TournamentMatch?id="
            EditPlayerInfo = baseurl + "AdminApi/EditPlayerInfo?id="
            UpdatePlayerInfo = baseurl + "AdminApi/UpdatePlayerInfo"
            PlayerBattingStats = baseurl + "AdminApi/PlayerBattingStats?id="
            PlayerBowlingStats = baseurl + "AdminApi/PlayerBowlingStats?id="
            PlayerStatsInfo = baseurl + "AdminApi/PlayerStatsInfo?id="
            UpdatePlayer = baseurl + "AdminApi/UpdatePlayer"
            // Path-segment form, like galleryDetail. matchDetail + id builds
            // ".../NCricket/MatchDetail/<id>", and this one sits under NCricket rather than
            // AdminApi.
            matchDetail = baseurl + "NCricket/MatchDetail/"
            removeMatch = baseurl + "AdminApi/RemoveMatch?id="
            deleteMatch = baseurl + "AdminApi/DeleteMatch?id="
            hideMatch = baseurl + "AdminApi/HideMatch?id="
            manMatchPlayer = baseurl + "AdminApi/ManMatchPlayer?id="
            changeManMatchPlayer = baseurl + "AdminApi/ChangeManMatchPlayer"
            cameraManDetail = baseurl + "AdminApi/CameraManDetail?id="
            deleteCameraDetail = baseurl + "AdminApi/DeleteCameraDetail?id="
            updateCamerDetail = baseurl + "AdminApi/UpdateCamerDetail"
            tofinsihmatch = "no"
            // removeSuffix trims only when baseurl ends exactly in "api/". With the default
            // mainurl, that leaves the site root with its trailing slash. If an override does not
            // end that way, share_link equals baseurl unchanged.
            share_link = baseurl.removeSuffix("api/")
            add_feedback = baseurl + "Cricket/CricketUserFeedback"
        }

    }
}
