/*
 * Stores an offline cricket match in one SQLite file on the device. Nine tables hold the matches,
 * the players, the toss, the current batsmen and bowler, team totals per innings, batting and
 * bowling cards, an undo snapshot and the final result. Callers create rows with the add methods,
 * then the scoring flow rewrites single columns through UPDATE methods, mostly keyed by match id
 * and inning, and reads state back through query methods that return a Cursor. Each UPDATE writes
 * a value the caller has already worked out, so the caller reads the current count, does the
 * arithmetic and writes the new total back. deletematch removes one match from all nine tables.
 */
package belnolix.com.nextcricketscoring.offline;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import belnolix.com.nextcricketscoring.offline.apis.TeamPlayer;
import belnolix.com.nextcricketscoring.offline.modelclass.Model_class_offline;

/**
 * Insert methods close the connection after their insert. Query methods leave it open, because the
 * Cursor they return still reads from it, so the caller must close that Cursor.
 */
public class Database extends SQLiteOpenHelper {
    /**
     * Table names. Each table has an auto-increment auto_id key and holds rows for many matches,
     * told apart by the match_id column.
     */
    private static final String PLAYER_TABLE = "player_table";
    private static final String MATCHES_TABLE = "matches_table";
    private static final String TOSS_TABLE = "toss_table";
    private static final String UNDO_TABLE = "undo_table";
    private static final String MATCH_RESULT_TABLE="match_result_table";
    private static final String PLAYING_PLAYERS_TABLE = "playing_players_table";
    private static final String BATTING_TABLE = "batting_table";
    private static final String BOWLING_TABLE = "bowling_table";
    /**
     * The constant is named for team scores, but the table it names is created as
     * batting_score_table. The string is what goes into SQL, so any external query must use that
     * name.
     */
    private static final String TEAM_SCORE_TABLE = "batting_score_table";


    /**
     * Changing this file name gives a new, empty database. The existing file is left untouched.
     */
    private static final String DATABASE_NAME = "next_crickets.db";
    /**
     * Raising this number runs onUpgrade on the next open. onUpgrade drops every table and
     * rebuilds it empty.
     */
    private static final int DATABASE_VERSION = 1;

   /**
    * Primary key column of every table. Only onCreate refers to it, so rows are never looked up by
    * it.
    */
   public static final String ID="auto_id";
    public static final String USERID = "usermainid";
    public static final String PLAYER_ID="player_id";
    public static final String MATCH_ID="match_id";
    public static final String TOURNAMENT_NAME="tour_name";
    public static final String TOSS_WIN_TEAM_ID = "toss_win_team_id";
    /**
     * This column name is private, unlike the rest. It is used only when the toss table is created
     * and filled.
     */
    private static final String TOSS_WIN_TEAM = "toss_win_team";
    public static final String BATTING_TEAM_ID = "batting_team_id";
    public static final String BOWLING_TEAM_ID = "bowling_teamid";
    public static final String MAN_OF_MATCH_ID = "man_of_match_id";
    public static final String MAN_OF_MATCH_NAME = "man_of_match_name";
    public static final String TOSS_WIN_CHOOSE = "toss_win_choose";
    public static final String MATCH_WIN_TEAM_ID = "match_winteamid";
    public static final String MATCH_WIN_TEAM_NAME = "match_winteamname";

    public static final String MATCH_DATE="match_date";
    public static final String MATCH_VENUE="match_venue";
    public static final String MATCH_OVERS = "match_overs";
    public static final String MATCH_STATUS = "match_status";
    public static final String MATCH_TAG_STATUS = "match_tag_status";
    public static final String MATCH_WIN_STATUS = "match_win_status";

    public static final String PLAYER_NAME="player_name";
    public static final String PLAYER_ROLE="player_role";
    public static final String PLAYER_BATTING_STATUS="player_batting_status";
    public static final String PLAYER_BOWLING_STATUS="player_bowling_status";

    public static final String BATSMAN_1 = "batsman_1";
    public static final String BATSMAN_2 = "batsman_2";
    public static final String BOWLER = "bowler";
    public static final String BATSMAN_STRIKE = "batsman_strike";
    public static final String INNING = "inning";


    /**
     * In the matches table these hold the two sides' ids. In the team score table, TEAM2ID (with
     * TEAM2NAME) is reused for the opposing side's id, as addteamscore shows.
     */
    public static final String TEAM1ID = "team1_id";
    public static final String TEAM2ID = "team2_id";

    /**
     * The result table stores name, id and score for each innings' team. addmatchresult fills them
     * from its team1 and team2 arguments.
     */
    public static final String MATCH_ING1_TEAMID = "match_ingteam1id";
    public static final String MATCH_ING2_TEAMID = "match_ingteam2id";

    public static final String MATCH_ING1_SCORE = "match_ing1score";
    public static final String MATCH_ING2_SCORE = "match_ing2score";

    public static final String TEAM_NAME="team_name";
    /**
     * The stored name is mixed case. SQLite treats column names without regard to case, so
     * "team_id" would also match.
     */
    public static final String TEAM_ID="Team_ID";

    public static final String MATCH_ING1_TEAM = "match_ing1team";
    public static final String MATCH_ING2_TEAM = "match_ing2team";

    public static final String BATMAN_ID= "batsman_id";
    public static final String BATMAN_NAME = "batsman_name";
    public static final String BATMAN_RUNS= "batsman_runs";
    public static final String BATMAN_BALLS= "batsman_balls";
    public static final String BATMAN_6S= "batsman_6s";
    public static final String BATMAN_4S= "batsman_4s";
    public static final String BATMAN_FIELDER= "batsman_fielder";
    public static final String BATMAN_WICKET = "batsman_wicket";
    public static final String BATMAN_STATUS= "batsman_status";

    public static final String BOWLER_ID= "bowler_id";
    public static final String BOWLER_NAME = "bowler_name";
    public static final String BOWLER_RUNS= "bowler_runs";
    public static final String BOWLER_BALLS = "bowler_balls";
    public static final String BOWLER_6S= "bowler_6s";
    public static final String BOWLER_4S= "bowler_4s";
    public static final String BOWLER_NB_EXTRAS = "bowler_nb_extras";
    public static final String BOWLER_WD_EXTRAS = "bowler_wd_extras";
    public static final String BOWLER_MIDENS = "bowler_midens";
    public static final String BOWLER_DOTS = "bowler_dots";
    public static final String BOWLER_WICKETS = "bowler_wickets";

    public static final String TEAM_SCORE = "team_score";
    public static final String TEAM_WICKET = "team_wicket";
    public static final String TEAM_OVERS = "team_overs";
    public static final String TEAM_EXTRAS = "team_extras";
    public static final String TEAM_LB = "team_lb";
    public static final String TEAM_BYE = "team_bye";
    public static final String TEAM_4s = "team_fours";
    public static final String TEAM_6s = "team_sixes";

    /**
     * Besides the matches table, TEAM2NAME is the opponent's name in the team score table.
     */
    public static final String TEAM1NAME="team1_name";
    public static final String TEAM2NAME="team2_name";
    /**
     * Team score columns. They are stored as text and replaced whole by the update methods below.
     */
    public static final String SCORE_TO_WIN="score_to_win";
    public static final String OVER_FINISH="over_finish";
    public static final String INNING_FINISH="inning_finish";

    /**
     * Undo columns. Together they hold a snapshot of the last delivery for one match and inning,
     * which adddatatoundotable creates and updatetoundotable overwrites.
     */
    public static final String STRIKE_ID_UNDO="strike_id_undo";
    public static final String WICKET_UNDO="wicket_undo";
    public static final String WICKET_BAT_ID_UNDO="wicket_batid_undo";
    public static final String BOWLER_WICKET_UNDO="bowler_wicket_undo";
    public static final String RUNS_UNDO="runs_undo";
    public static final String EXTRA_RUNS_UNDO="extra_runs_undo";
    public static final String BYE_EXTRA_RUNS_UNDO="bye_extra_runs_undo";
    public static final String LEGBYE_EXTRA_RUNS_UNDO="legbye_extra_runs_undo";
    public static final String WD_EXTRA_RUNS_UNDO="wd_extra_runs_undo";
    public static final String NB_EXTRA_RUNS_UNDO="nb_extra_runs_undo";

    public static final String BATSTR_UNDO="batstr_id_undo";
    public static final String BATNSTR_UNDO="batnon_id_undo";
    public static final String BOWLER_UNDO="bowler_undo";

    public static final String FOUR_UNDO="four_undo";
    public static final String SIX_UNDO="six_undo";
    public static final String BALL_UNDO="ball_undo";
    public static final String NEW_BAT_ID_UNDO="new_batid_undo";

    public static final String BATSMAN_BALL_UNDO="batsman_ball_undo";
    public static final String BATSMAN_RUN_UNDO="batsman_run_undo";
    public static final String BOWLER_RUN_UNDO="bowler_runs_undo";

    /**
     * Undo flag, stored as text. Its meaning is set by the callers that write it through
     * adddatatoundotable and updatetoundotable.
     */
    public static final String CAN_UNDO="can_undo";


    /**
     * The file and tables are created lazily, on the first getWritableDatabase or
     * getReadableDatabase call. That call, not this constructor, triggers onCreate or onUpgrade.
     */
    public Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Bind arguments for "?" placeholders; a null value is bound as the text "null".
    private static String[] bindArgs(String... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }


    /**
     * Inserts one result row for a match, pairing the winner and man of the match with both teams'
     * name, id and score. It returns true whatever insert reports. Calling it twice for a match
     * gives two rows, and matchresult then returns both.
     */
    public boolean addmatchresult (String match_id,String winteamname,String winteamid,String manofmatchid,String manofmatchname,String match_win_status,
                                   String team1name,String team1id,String team1score,String team2name,String team2id,String team2score) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MATCH_ID,match_id);
        values.put(MATCH_WIN_TEAM_NAME,winteamname);
        values.put(MATCH_WIN_TEAM_ID,winteamid);
        values.put(MAN_OF_MATCH_ID,manofmatchid);
        values.put(MAN_OF_MATCH_NAME,manofmatchname);
        values.put(MATCH_WIN_STATUS,match_win_status);
        values.put(MATCH_ING1_TEAM,team1name);
        values.put(MATCH_ING1_TEAMID,team1id);
        values.put(MATCH_ING1_SCORE,team1score);
        values.put(MATCH_ING2_TEAM,team2name);
        values.put(MATCH_ING2_TEAMID,team2id);
        values.put(MATCH_ING2_SCORE,team2score);
        // A null value in ContentValues is stored as SQL NULL here. This differs from bindArgs,
        // which turns null into the text "null" for queries.
        db.insert(MATCH_RESULT_TABLE, null, values);
        db.close();
        return true;
    }




    /**
     * Runs once, when the file does not yet exist, and again from onUpgrade. The nine CREATE
     * statements have no IF NOT EXISTS, so running it against existing tables would fail.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Result table. Scores are TEXT, so they sort and compare as strings unless the caller
        // casts them.
        String CREATE_RESULT_TABLE= " CREATE TABLE " + MATCH_RESULT_TABLE + " ("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", " + MATCH_ID + " TEXT "
                + ", " + MATCH_WIN_TEAM_NAME + " TEXT "
                + ", " + MATCH_WIN_TEAM_ID + " TEXT "
                + ", " + MAN_OF_MATCH_ID + " TEXT "
                + ", " + MAN_OF_MATCH_NAME + " TEXT "
                + ", " + MATCH_ING1_TEAM + " TEXT "
                + ", " + MATCH_ING1_TEAMID + " TEXT "
                + ", " + MATCH_ING1_SCORE + " TEXT "
                + ", " + MATCH_ING2_TEAM + " TEXT "
                + ", " + MATCH_ING2_TEAMID + " TEXT "
                + ", " + MATCH_ING2_SCORE + " TEXT "
                + ", " + MATCH_WIN_STATUS + " TEXT "
                + " );";
        db.execSQL(CREATE_RESULT_TABLE);

        // Matches table. match_overs is the only INTEGER column here. inning is not set by
        // addmatch and stays NULL until update_matchinning writes it.
        String CREATE_MATCH_TABLE = " CREATE TABLE " + MATCHES_TABLE + " ("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", " + MATCH_ID + " TEXT "
                + ", " + TEAM1NAME + " TEXT "
                + ", " + TEAM1ID + " TEXT "
                + ", " + TEAM2NAME + " TEXT "
                + ", " + TEAM2ID + " TEXT "
                + ", " + MATCH_DATE + " TEXT "
                + ", " + MATCH_VENUE + " TEXT "
                + ", " + MATCH_STATUS + " TEXT "
                + ", " + MATCH_OVERS + " INTEGER "
                + ", " + INNING + " TEXT "
                + ", " + USERID + " TEXT "
                + ", " + TOURNAMENT_NAME + " TEXT "
                + " );";

        db.execSQL(CREATE_MATCH_TABLE);

        // Players of a match, one row per player and match. The batting and bowling status columns
        // start from fixed defaults set in addplayers.
        String CREATE_PLAYER_TABLE = " CREATE TABLE " + PLAYER_TABLE + " ("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", " + PLAYER_ID + " TEXT "
                + ", " + PLAYER_NAME + " TEXT "
                + ", " + PLAYER_ROLE + " TEXT "
                + ", " + TEAM_NAME + " TEXT "
                + ", " + PLAYER_BATTING_STATUS + " TEXT "
                + ", " + PLAYER_BOWLING_STATUS + " TEXT "
                + ", " + MATCH_ID + " TEXT "
                + ", " + TEAM_ID + " TEXT "
                + " );";

        db.execSQL(CREATE_PLAYER_TABLE);

        // Toss outcome per match. updatetosstable later rewrites the batting and bowling team ids.
        String CREATE_TOSS_TABLE = " CREATE TABLE " + TOSS_TABLE + " ("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", " + MATCH_ID + " TEXT "
                + ", " + TOSS_WIN_TEAM + " TEXT "
                + ", " + TOSS_WIN_TEAM_ID + " TEXT "
                + ", " + TOSS_WIN_CHOOSE + " TEXT "
                + ", " + BATTING_TEAM_ID + " TEXT "
                + ", " + BOWLING_TEAM_ID + " TEXT "
                + ", " + MATCH_TAG_STATUS + " TEXT "
                + " );";

        db.execSQL(CREATE_TOSS_TABLE);

        // Who is on strike, the two batsmen and the current bowler, for each match and inning. The
        // update methods rewrite every row that matches the match and inning, so one row per pair
        // is expected.
        String CREATE_PLAYING_PLAYERS_TABLE = " CREATE TABLE " + PLAYING_PLAYERS_TABLE + " ("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", " + MATCH_ID + " TEXT "
                + ", " + INNING + " TEXT "
                + ", " + BATSMAN_STRIKE + " TEXT "
                + ", " + BATSMAN_1 + " TEXT "
                + ", " + BATSMAN_2 + " TEXT "
                + ", " + BOWLER + " TEXT "
                + " );";

        db.execSQL(CREATE_PLAYING_PLAYERS_TABLE);

        // Running totals per match and inning. Every counter is TEXT and the caller overwrites it
        // with a recomputed total.
        String CREATE_TEAM_SCORE_TABLE = " CREATE TABLE " + TEAM_SCORE_TABLE + " ("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", " + MATCH_ID + " TEXT "
                + ", " + INNING + " TEXT "
                + ", " + TEAM_ID + " TEXT "
                + ", " + TEAM_NAME + " TEXT "
                + ", " + TEAM_SCORE + " TEXT "
                + ", " + TEAM_WICKET + " TEXT "
                + ", " + TEAM2NAME + " TEXT "
                + ", " + TEAM2ID + " TEXT "
                + ", " + SCORE_TO_WIN + " TEXT "
                + ", " + TEAM_EXTRAS + " TEXT "
                + ", " + OVER_FINISH + " TEXT "
                + ", " + INNING_FINISH + " TEXT "
                + ", " + TEAM_4s + " TEXT "
                + ", " + TEAM_6s + " TEXT "
                + ", " + TEAM_BYE + " TEXT "
                + ", " + TEAM_LB + " TEXT "
                + ", " + TEAM_OVERS + " TEXT "
                + " );";

        db.execSQL(CREATE_TEAM_SCORE_TABLE);

        // Batting card. One row per batsman, match and inning.
        String CREATE_BATTING_TABLE = " CREATE TABLE " + BATTING_TABLE + " ("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", " + BATMAN_ID + " TEXT "
                + ", " + MATCH_ID + " TEXT "
                + ", " + INNING + " TEXT "
                + ", " + TEAM_NAME + " TEXT "
                + ", " + TEAM_ID + " TEXT "
                + ", " + BATMAN_NAME + " TEXT "
                + ", " + BATMAN_RUNS + " TEXT "
                + ", " + BATMAN_BALLS + " TEXT "
                + ", " + BATMAN_STATUS + " TEXT "
                + ", " + BATMAN_6S + " TEXT "
                + ", " + BATMAN_WICKET + " TEXT "
                + ", " + BATMAN_FIELDER + " TEXT "
                + ", " + BATMAN_4S + " TEXT "
                + " );";

        db.execSQL(CREATE_BATTING_TABLE);

        // Bowling card. One row per bowler, match and inning, keyed in queries by match_id, inning
        // and bowler_id.
        String CREATE_BOWLING_TABLE= " CREATE TABLE " + BOWLING_TABLE + " ("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", " + MATCH_ID + " TEXT "
                + ", " + INNING + " TEXT "
                + ", " + TEAM_NAME + " TEXT "
                + ", " + TEAM_ID + " TEXT "
                + ", " + BOWLER_NAME + " TEXT "
                + ", " + BOWLER_ID + " TEXT "
                + ", " + BOWLER_RUNS + " TEXT "
                + ", " + BOWLER_BALLS + " TEXT "
                + ", " + BOWLER_4S + " TEXT "
                + ", " + BOWLER_6S + " TEXT "
                + ", " + BOWLER_WICKETS + " TEXT "
                + ", " + BOWLER_NB_EXTRAS + " TEXT "
                + ", " + BOWLER_WD_EXTRAS + " TEXT "
                + ", " + BOWLER_MIDENS + " TEXT "
                + ", " + BOWLER_DOTS + " TEXT "
                + " );";

        db.execSQL(CREATE_BOWLING_TABLE);

        // Undo snapshot per match and inning. It has 24 columns besides auto_id, filled by
        // adddatatoundotable and replaced by updatetoundotable.
        String CREATE_UNDO_TABLE = " CREATE TABLE " + UNDO_TABLE + " ("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", " + MATCH_ID + " TEXT "
                + ", " + INNING + " TEXT "
                + ", " + STRIKE_ID_UNDO + " TEXT "
                + ", " + WICKET_UNDO + " TEXT "
                + ", " + BOWLER_WICKET_UNDO + " TEXT "
                + ", " + RUNS_UNDO + " TEXT "
                + ", " + EXTRA_RUNS_UNDO + " TEXT "
                + ", " + BYE_EXTRA_RUNS_UNDO + " TEXT "
                + ", " + LEGBYE_EXTRA_RUNS_UNDO + " TEXT "
                + ", " + WD_EXTRA_RUNS_UNDO + " TEXT "
                + ", " + NB_EXTRA_RUNS_UNDO + " TEXT "
                + ", " + BATSTR_UNDO + " TEXT "
                + ", " + BATNSTR_UNDO + " TEXT "
                + ", " + BOWLER_UNDO + " TEXT "
                + ", " + FOUR_UNDO + " TEXT "
                + ", " + SIX_UNDO + " TEXT "
                + ", " + BALL_UNDO + " TEXT "
                + ", " + BATSMAN_BALL_UNDO + " TEXT "
                + ", " + BATSMAN_RUN_UNDO + " TEXT "
                + ", " + BOWLER_RUN_UNDO + " TEXT "
                + ", " + CAN_UNDO + " TEXT "
                + ", " + NEW_BAT_ID_UNDO + " TEXT "
                + ", " + WICKET_BAT_ID_UNDO + " TEXT "
                + " );";

        db.execSQL(CREATE_UNDO_TABLE);

    }

    /**
     * Creates the undo row for a match and inning. The two batsman-id undo fields start as empty
     * text and are only set later by updatetoundotable. Here the argument order ends with cnundo,
     * lbyein, wdin, nbin. updatetoundotable takes lbyein, wdin and nbin before cnundo, so callers
     * switching between the two must reorder.
     */
    public boolean adddatatoundotable(String match_id,String inning,String  strto,String  wikt,String  bwlerwkt,String  runur,String  extrasur,
                                      String  byeur,String  bast,String  banst,String  bowl,String  four,String  six,String  ball,String  batrns, String  batbls,
                                      String  bowlrns,String  cnundo,String  lbyein,String  wdin,String  nbin) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MATCH_ID,match_id);
        values.put(INNING,inning);
        values.put(STRIKE_ID_UNDO,strto);
        values.put(WICKET_UNDO,wikt);
        values.put(BOWLER_WICKET_UNDO,bwlerwkt);
        values.put(RUNS_UNDO,runur);
        values.put(EXTRA_RUNS_UNDO,extrasur);
        values.put(BYE_EXTRA_RUNS_UNDO,byeur);
        values.put(LEGBYE_EXTRA_RUNS_UNDO,lbyein);
        values.put(WD_EXTRA_RUNS_UNDO,wdin);
        values.put(NB_EXTRA_RUNS_UNDO,nbin);
        values.put(BATSTR_UNDO,bast);
        values.put(BATNSTR_UNDO,banst);
        values.put(BOWLER_UNDO,bowl);
        values.put(FOUR_UNDO,four);
        values.put(SIX_UNDO,six);
        values.put(BALL_UNDO,ball);
        values.put(BATSMAN_BALL_UNDO,batbls);
        values.put(BATSMAN_RUN_UNDO,batrns);
        values.put(BOWLER_RUN_UNDO,bowlrns);
        values.put(CAN_UNDO,cnundo);
        // Empty text, not NULL. A check against these columns must test for "" until an update
        // fills them.
        values.put(NEW_BAT_ID_UNDO,"");
        values.put(WICKET_BAT_ID_UNDO,"");
        db.insert(UNDO_TABLE, null, values);
        // Logs every inserted value, including names, under the tag loger1.
        Log.d("loger1",""+values);
        db.close();
        return true;
    }

    /**
     * Drops all nine tables and recreates them through onCreate, so every stored match is lost on
     * a version change. The version arguments are ignored.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i2) {
        db.execSQL("DROP TABLE IF EXISTS " + MATCHES_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + PLAYER_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + TOSS_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + PLAYING_PLAYERS_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + TEAM_SCORE_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + BATTING_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + BOWLING_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + UNDO_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+MATCH_RESULT_TABLE);
        // Rebuilds the schema inside the same upgrade transaction that SQLiteOpenHelper opened.
        onCreate(db);
    }
    /**
     * Inserts the match header row and tags it with the owning user id, which matchlist filters
     * on. It returns true whatever insert reports.
     */
    public boolean addmatch (Model_class_offline model_class_offline, String usermainid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MATCH_ID,model_class_offline.getMATCH_ID());
        values.put(TEAM1NAME,model_class_offline.getTEAM1NAME());
        values.put(TEAM1ID,model_class_offline.getTEAM1ID());
        values.put(TEAM2NAME,model_class_offline.getTEAM2NAME());
        values.put(TEAM2ID,model_class_offline.getTEAM2ID());
        values.put(MATCH_DATE,model_class_offline.getMATCH_DATE());
        values.put(MATCH_VENUE,model_class_offline.getMATCH_VENUE());
        // Stored as a number in the INTEGER column. A value Integer.valueOf cannot parse throws
        // NumberFormatException before anything is written.
        values.put(MATCH_OVERS,Integer.valueOf(model_class_offline.getMATCH_OVERS()));
        values.put(TOURNAMENT_NAME,model_class_offline.getTOURNAMENT_NAME());
        // The status column is filled from the model's match type. update_matchstatus overwrites
        // it later.
        values.put(MATCH_STATUS,model_class_offline.getMATCH_TYPE());
        values.put(USERID,usermainid);
        db.insert(MATCHES_TABLE, null, values);
        Log.d("loger1",""+values);
        db.close();
        return true;
    }
    /**
     * Inserts the totals row for one innings. The opponent's id and name go into the TEAM2ID and
     * TEAM2NAME columns. Later score updates match on match_id and inning, so this row must exist
     * before them.
     */
    public boolean addteamscore (String mid,String inning,String tid,String tname,String tscore,String twicket,String tovers,
                                 String oppid,String oppname,String towin,String extras,String overfinish,String fours,String sixes,
                                 String bye,String lb,String inningfinish) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MATCH_ID,mid);
        values.put(INNING,inning);
        values.put(TEAM_ID,tid);
        values.put(TEAM_NAME,tname);
        values.put(TEAM_SCORE,tscore);
        values.put(TEAM_WICKET,twicket);
        values.put(TEAM_OVERS,tovers);
        values.put(TEAM2ID,oppid);
        values.put(TEAM2NAME,oppname);
        values.put(SCORE_TO_WIN,towin);
        values.put(TEAM_EXTRAS,extras);
        values.put(OVER_FINISH,overfinish);
        values.put(TEAM_4s,fours);
        values.put(TEAM_6s,sixes);
        values.put(TEAM_BYE,bye);
        values.put(TEAM_LB,lb);
        values.put(INNING_FINISH,inningfinish);
        db.insert(TEAM_SCORE_TABLE, null, values);
        db.close();
        return true;
    }
    /**
     * Inserts a batting card row. The update methods locate it later by match, inning and batsman
     * id, so a second insert for the same three values makes those updates change both rows.
     */
    public boolean addbatsman (String mid,String inning,String tname,String tid,String bid,String bname,String brns,String bbls,
                               String bsx,String bfous,String bstatus,String bfielder,String bwic) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MATCH_ID,mid);
        values.put(INNING,inning);
        values.put(TEAM_NAME,tname);
        values.put(TEAM_ID,tid);
        values.put(BATMAN_NAME,bname);
        values.put(BATMAN_ID,bid);
        values.put(BATMAN_RUNS,brns);
        values.put(BATMAN_BALLS,bbls);
        values.put(BATMAN_6S,bsx);
        values.put(BATMAN_4S,bfous);
        values.put(BATMAN_STATUS,bstatus);
        values.put(BATMAN_FIELDER,bfielder);
        values.put(BATMAN_WICKET,bwic);
        db.insert(BATTING_TABLE, null, values);
        Log.d("logeraddplayer",""+values);
        db.close();
        return true;
    }
    /**
     * Inserts a bowling card row, with extras, maidens, dots and wickets as text totals. The same
     * duplicate rule applies as for batsmen, keyed on bowler_id.
     */
    public boolean addbowler (String mid,String inning,String tname,String tid,String bid,String bname,String brns,String bbls,
                              String bsx,String bfous,String nb,String ww,String md,String dots,String bwic) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MATCH_ID,mid);
        values.put(INNING,inning);
        values.put(TEAM_NAME,tname);
        values.put(TEAM_ID,tid);
        values.put(BOWLER_NAME,bname);
        values.put(BOWLER_ID,bid);
        values.put(BOWLER_RUNS,brns);
        values.put(BOWLER_BALLS,bbls);
        values.put(BOWLER_6S,bsx);
        values.put(BOWLER_4S,bfous);
        values.put(BOWLER_NB_EXTRAS,nb);
        values.put(BOWLER_WD_EXTRAS,ww);
        values.put(BOWLER_MIDENS,md);
        values.put(BOWLER_DOTS,dots);
        values.put(BOWLER_WICKETS,bwic);
        db.insert(BOWLING_TABLE, null, values);
        Log.d("logeraddplayer",""+values);
        db.close();
        return true;
    }

    /**
     * Adds one squad player to a match, storing the ids as integers. SQLite turns them into text
     * in these TEXT columns, so a later lookup with a string such as "12" matches a stored 12.
     */
    public boolean addplayers (TeamPlayer teamPlayer) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Integer.valueOf throws NumberFormatException if an id is not numeric, and then no row is
        // inserted.
        values.put(MATCH_ID,Integer.valueOf(teamPlayer.getMID()));
        values.put(PLAYER_ID,Integer.valueOf(teamPlayer.getPlayerID()));
        values.put(PLAYER_NAME,teamPlayer.getPlayerName());
        values.put(PLAYER_ROLE,teamPlayer.getRole());
        values.put(TEAM_NAME,teamPlayer.getTeamName());
        values.put(TEAM_ID,Integer.valueOf(teamPlayer.getTeamID()));
        // Starting statuses. update_battingplayerstatus and update_bowlingplayerstatus replace
        // them as the match goes on.
        values.put(PLAYER_BATTING_STATUS,"yet to bat");
        values.put(PLAYER_BOWLING_STATUS,"onrest");
        db.insert(PLAYER_TABLE, null, values);
        Log.d("logeraddplayer",""+values);
        db.close();
       return true;
    }

    /**
     * Records the toss for a match. tossstatusbyid reads it back by match id.
     */
    public boolean addtoss (Model_class_offline model_class_offline) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MATCH_ID,model_class_offline.getMATCH_ID());
        values.put(TOSS_WIN_TEAM,model_class_offline.getTOSS_WIN_TEAM());
        values.put(TOSS_WIN_TEAM_ID,model_class_offline.getTOSS_WIN_TEAM_ID());
        values.put(TOSS_WIN_CHOOSE,model_class_offline.getTOSS_WIN_CHOOSE());
        values.put(BATTING_TEAM_ID,model_class_offline.getBATTING_TEAM_ID());
        values.put(BOWLING_TEAM_ID,model_class_offline.getBOWLING_TEAM_ID());
        values.put(MATCH_TAG_STATUS,model_class_offline.getMATCH_TAG_STATUS());
        db.insert(TOSS_TABLE, null, values);
        Log.d("loger1",""+values);
        db.close();
        return true;
    }



    /**
     * Creates the row for one match and inning that holds the two batsmen, the bowler and the
     * strike value. The first batsman argument goes into batsman_1 and the second into batsman_2.
     */
    public boolean addplayingplayers (String match_id,String inning,String onstrikebatsman,String nonstrikebatsman,
                                      String bowler,String strike) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MATCH_ID,match_id);
        values.put(INNING,inning);
        values.put(BATSMAN_1,onstrikebatsman);
        values.put(BATSMAN_2,nonstrikebatsman);
        values.put(BOWLER,bowler);
        values.put(BATSMAN_STRIKE,strike);
        db.insert(PLAYING_PLAYERS_TABLE, null, values);
        Log.d("loger1",""+values);
        db.close();
        return true;
    }

    /**
     * All match headers saved under one user id. A null uid is bound as the text "null".
     */
    public Cursor matchlist(String uid) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM "+MATCHES_TABLE+" WHERE " + USERID + "=?",bindArgs(uid));
        return res;
    }

    /**
     * Matches by match_id. The table is not unique on it, so a repeated addmatch returns several
     * rows.
     */
    public Cursor matchlistbyid(String mid) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM "+MATCHES_TABLE+" WHERE " + MATCH_ID + "=?" ,bindArgs(mid));
        return res;
    }
    /**
     * Result rows for a match, possibly more than one if addmatchresult ran more than once.
     */
    public Cursor matchresult(String mid) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM "+MATCH_RESULT_TABLE+" WHERE " + MATCH_ID + "=?" ,bindArgs(mid));
        return res;
    }
    /**
     * Undo snapshot for one match and inning. An empty Cursor means adddatatoundotable has not yet
     * run for that pair.
     */
    public Cursor undodatabyid(String mid,String inn) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM "+UNDO_TABLE+" WHERE " + MATCH_ID + "=?" +" AND "+INNING+"=?",bindArgs(mid,inn));
        return res;
    }

    /**
     * Current batsmen, bowler and strike for one match and inning.
     */
    public Cursor playingplayersbyid(String mid,String inn) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM "+PLAYING_PLAYERS_TABLE+" WHERE " + MATCH_ID + "=?" +" AND "+INNING+"=?",bindArgs(mid,inn));
        return res;
    }

    /**
     * Filters on match and batsman id only. A batsman with a row in both innings comes back as two
     * rows, in the table's stored order.
     */
    public Cursor battingplayerdatabyid(String mid,String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM "+BATTING_TABLE+" WHERE " + MATCH_ID + "=?" +" AND "+BATMAN_ID+"=?",bindArgs(mid,id));
        return res;
    }
    /**
     * Full batting card of one innings.
     */
    public Cursor battingplayerlistbyid(String mid,String inning) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM "+BATTING_TABLE+" WHERE " + MATCH_ID + "=?"+" AND "+INNING+"=?",bindArgs(mid,inning));
        return res;
    }

    /**
     * Like the batting lookup, this has no inning filter, so a player who bowled in both innings
     * yields two rows.
     */
    public Cursor bowlingplayerdatabyid(String mid,String bid) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM "+BOWLING_TABLE+" WHERE " + MATCH_ID + "=?"+" AND "+BOWLER_ID+"=?",bindArgs(mid,bid));
        return res;
    }


    /**
     * Returns every bowler row for that match and inning.
     */
    public Cursor bowlingplayers(String mid,String inning) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM "+BOWLING_TABLE+" WHERE " + MATCH_ID + "=?"+" AND "+INNING+"=?",bindArgs(mid,inning));
        return res;
    }


    /**
     * Toss row for a match, or an empty Cursor if addtoss has not run.
     */
    public Cursor tossstatusbyid(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM "+TOSS_TABLE+" WHERE " + MATCH_ID + "=?" ,bindArgs(id));
        return res;
    }

    /**
     * Team totals row for one match and inning. The update methods that change the totals use the
     * same two keys.
     */
    public Cursor getmatchscorebyid(String id,String inn) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM "+TEAM_SCORE_TABLE+" WHERE " + MATCH_ID + "=?"+ " AND " + INNING + "=?",bindArgs(id,inn));
        return res;
    }

    /**
     * Players of one team in one match. Ids stored as integers by addplayers are text in the
     * column and match these string arguments.
     */
    public Cursor playerslistbyid(String key,String keyid) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM "+PLAYER_TABLE+" WHERE " + MATCH_ID + "=?"+ " AND " + TEAM_ID + "=?",bindArgs(key,keyid));
        return res;
    }

    /**
     * Every player of the match from both teams.
     */
    public Cursor allmatchplayers(String key) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM "+PLAYER_TABLE+" WHERE " + MATCH_ID + "=?",bindArgs(key));
        return res;
    }

    /**
     * A single player's row, looked up by match and player id. Name and statuses are read from it.
     */
    public Cursor playersnamebyid(String matchid,String playerid) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM "+PLAYER_TABLE+" WHERE " + MATCH_ID + "=?"+ " AND " + PLAYER_ID + "=?",bindArgs(matchid,playerid));
        return res;
    }

    /**
     * Deletes every row for the match from all nine tables, one statement per table, then shows a
     * short Toast. Toast.show needs a thread with a Looper, normally the UI thread.
     */
    public void deletematch(String id, Context context) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Each DELETE runs as its own statement, with no wrapping transaction.
        db.execSQL("DELETE FROM "+MATCHES_TABLE+" WHERE " + MATCH_ID+"=?",bindArgs(id));
        db.execSQL("DELETE FROM "+PLAYER_TABLE+" WHERE " + MATCH_ID+"=?",bindArgs(id));
        db.execSQL("DELETE FROM "+TOSS_TABLE+" WHERE " + MATCH_ID+"=?",bindArgs(id));
        db.execSQL("DELETE FROM "+BATTING_TABLE+" WHERE " + MATCH_ID+"=?",bindArgs(id));
        db.execSQL("DELETE FROM "+BOWLING_TABLE+" WHERE " + MATCH_ID+"=?",bindArgs(id));
        db.execSQL("DELETE FROM "+PLAYING_PLAYERS_TABLE+" WHERE " + MATCH_ID+"=?",bindArgs(id));
        db.execSQL("DELETE FROM "+TEAM_SCORE_TABLE+" WHERE " + MATCH_ID+"=?",bindArgs(id));
        db.execSQL("DELETE FROM "+UNDO_TABLE+" WHERE " + MATCH_ID+"=?",bindArgs(id));
        db.execSQL("DELETE FROM "+MATCH_RESULT_TABLE+" WHERE " + MATCH_ID+"=?",bindArgs(id));
        Toast.makeText(context,"Deleted successfully.",Toast.LENGTH_SHORT).show();
    }
    /**
     * Removes one batsman's card row for a match and inning. The player table's batting status is
     * left as it was.
     */
    public void deleteplayerdatabattable(String id,String inning,String batsmanid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM "+BATTING_TABLE+" WHERE " + MATCH_ID+"=?"+" AND "+INNING+"=?"+" AND "+BATMAN_ID+"=?",bindArgs(id,inning,batsmanid));
    }

    /**
     * Overwrites the status column of the match header. The Context argument plays no part in the
     * update.
     */
    public void update_matchstatus(Context context,String matchid,String s) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE  " + MATCHES_TABLE + " SET "+MATCH_STATUS +" =?  WHERE " + MATCH_ID + "=?",bindArgs(s,matchid));
    }
    /**
     * The overs text is bound into the INTEGER column. SQLite stores numeric text such as "20" as
     * the integer 20.
     */
    public void update_matchovers(String matchid,String overs) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE  " + MATCHES_TABLE + " SET "+MATCH_OVERS +" =?  WHERE " + MATCH_ID + "=?",bindArgs(overs,matchid));
    }
    /**
     * Sets the batting status of one player in one match, replacing the starting "yet to bat".
     */
    public void update_battingplayerstatus(String matchid,String id,String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE  " + PLAYER_TABLE + " SET "+PLAYER_BATTING_STATUS +" =?  WHERE " + MATCH_ID + "=? AND "+PLAYER_ID+"=?",bindArgs(status,matchid,id));
    }

    /**
     * Sets the bowling status of one player in one match, replacing the starting "onrest".
     */
    public void update_bowlingplayerstatus(String matchid,String id,String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE  " + PLAYER_TABLE + " SET "+PLAYER_BOWLING_STATUS +" =?  WHERE " + MATCH_ID + "=? AND "+PLAYER_ID+"=?",bindArgs(status,matchid,id));
    }

    /**
     * Records the current inning on the match header. addmatch leaves that column NULL.
     */
    public void update_matchinning(Context context,String matchid,String inning) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE  " + MATCHES_TABLE + " SET "+INNING +" =?  WHERE " + MATCH_ID + "=?",bindArgs(inning,matchid));
    }
    /**
     * Overwrites the strike value on the playing row of this match and inning.
     */
    public void changestrike(String matchid,String inning,String val) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE  " + PLAYING_PLAYERS_TABLE + " SET "+BATSMAN_STRIKE +" =?  WHERE " + MATCH_ID + "=? AND "+INNING+"=?",bindArgs(val,matchid,inning));
    }

    /**
     * Writes the team's new total and overs together. The caller passes the full new values, for
     * example "57" and a new overs value, not the amounts to add.
     */
    public void addscoreonly(String matchid,String inning,String tscore,String tovers) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE  " + TEAM_SCORE_TABLE + " SET "+TEAM_SCORE +" =?,"+TEAM_OVERS +" =?  WHERE " + MATCH_ID + "=? AND "+INNING+"=?",bindArgs(tscore,tovers,matchid,inning));
    }

    /**
     * Sets the fours count in three places at once: the batsman's card, the bowler's card and the
     * team row. The team update also filters by team id. Each value is a new total, for example 3
     * after a batsman's third four.
     */
    public void addfouronly(String matchid,String inning,String bfours,String bthid,String bwfours,String bwid,String tfours,String tid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE  " + BATTING_TABLE + " SET "+BATMAN_4S +" =?   WHERE " + MATCH_ID + "=? AND "+INNING+"=? AND "+BATMAN_ID+"=?",bindArgs(bfours,matchid,inning,bthid));
        db.execSQL("UPDATE  " + BOWLING_TABLE + " SET "+BOWLER_4S +" =?   WHERE " + MATCH_ID + "=? AND "+INNING+"=? AND "+BOWLER_ID +"=?",bindArgs(bwfours,matchid,inning,bwid));
        db.execSQL("UPDATE  " + TEAM_SCORE_TABLE + " SET "+TEAM_4s +" =?   WHERE " + MATCH_ID + "=? AND "+INNING+"=? AND "+TEAM_ID +"=?",bindArgs(tfours,matchid,inning,tid));
    }

    /**
     * Same pattern as addfouronly for sixes: three UPDATEs for the batsman, the bowler and the
     * team. If an id matches no row, that UPDATE changes nothing and raises no error.
     */
    public void addsixonly(String matchid,String inning,String bsixs,String bthid,String bwsixs,String bwid,String tsixs,String tid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE  " + BATTING_TABLE + " SET "+BATMAN_6S +" =?   WHERE " + MATCH_ID + "=? AND "+INNING+"=? AND "+BATMAN_ID+"=?",bindArgs(bsixs,matchid,inning,bthid));
        db.execSQL("UPDATE  " + BOWLING_TABLE + " SET "+BOWLER_6S +" =?   WHERE " + MATCH_ID + "=? AND "+INNING+"=? AND "+BOWLER_ID +"=?",bindArgs(bwsixs,matchid,inning,bwid));
        db.execSQL("UPDATE  " + TEAM_SCORE_TABLE + " SET "+TEAM_6s +" =?   WHERE " + MATCH_ID + "=? AND "+INNING+"=? AND "+TEAM_ID +"=?",bindArgs(tsixs,matchid,inning,tid));
    }

    /**
     * Replaces one batsman's runs and balls with the caller's recomputed totals, for example runs
     * "24" and balls "18".
     */
    public void addtobatscore(String matchid,String inning,String runs,String balls,String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE  " + BATTING_TABLE + " SET "+BATMAN_RUNS +" =?,"+BATMAN_BALLS+" =?   WHERE " + MATCH_ID + "=? AND "+INNING+"=? AND "+BATMAN_ID+"=?",bindArgs(runs,balls,matchid,inning,id));
    }

    /**
     * Replaces one bowler's runs conceded and balls with new totals for this match and inning.
     */
    public void addtoballscore(String matchid,String inning,String runs,String balls,String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE  " + BOWLING_TABLE + " SET "+BOWLER_RUNS +" =?,"+BOWLER_BALLS+" =?   WHERE " + MATCH_ID + "=? AND "+INNING+"=? AND "+BOWLER_ID+"=?",bindArgs(runs,balls,matchid,inning,id));
    }
    /**
     * Replaces one bowler's dot-ball count.
     */
    public void addtoballdots(String matchid,String inning,String dots,String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE  " + BOWLING_TABLE + " SET "+BOWLER_DOTS +" =?   WHERE " + MATCH_ID + "=? AND "+INNING+"=? AND "+BOWLER_ID+"=?",bindArgs(dots,matchid,inning,id));
    }
    /**
     * Overwrites the whole undo snapshot for a match and inning, including the two batsman-id
     * fields that adddatatoundotable leaves empty. If no row exists yet, nothing is changed.
     */
    public void updatetoundotable(String match_id,String inning,String  strto,String  wikt,String  bwlerwkt,String  runur,String  extrasur,
                                  String  byeur,String  bast,String  banst,String  bowl,String  four,String  six,String  ball,
                                  String  batrns, String  batbls,String  bowlrns,String  lbyein,String  wdin,String  nbin,String  cnundo,String  newbatidcundo,String  wickbatidundo) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The bind list must follow the SET order exactly: 21 assigned columns, then match_id and
        // inning, for 23 arguments. Swapping two entries puts the values in the wrong columns
        // without any error.
        db.execSQL("UPDATE  " + UNDO_TABLE + " SET "
                +STRIKE_ID_UNDO  +" =?,"
                +WICKET_UNDO  +" =?,"
                +BOWLER_WICKET_UNDO +" =?,"
                +RUNS_UNDO +" =?,"
                +EXTRA_RUNS_UNDO   +" =?,"
                +BYE_EXTRA_RUNS_UNDO  +" =?,"
                +LEGBYE_EXTRA_RUNS_UNDO+" =?,"
                +WD_EXTRA_RUNS_UNDO  +" =?,"
                +NB_EXTRA_RUNS_UNDO   +" =?,"
                +BATSTR_UNDO   +" =?,"
                +BATNSTR_UNDO   +" =?,"
                +BOWLER_UNDO   +" =?,"
                +FOUR_UNDO   +" =?,"
                +SIX_UNDO   +" =?,"
                +BALL_UNDO   +" =?,"
                +BATSMAN_RUN_UNDO +" =?,"
                +BATSMAN_BALL_UNDO +" =?,"
                +BOWLER_RUN_UNDO +" =?,"
                +CAN_UNDO +" =?,"
                +NEW_BAT_ID_UNDO +" =?,"
                +WICKET_BAT_ID_UNDO +" =?"
                + "   WHERE " + MATCH_ID + "=? AND "+INNING+"=?",
                bindArgs(strto,wikt,bwlerwkt,runur,extrasur,byeur,lbyein,wdin,nbin,bast,banst,bowl,four,six,ball,
                        batrns,batbls,bowlrns,cnundo,newbatidcundo,wickbatidundo,match_id,inning));
    }

    /**
     * Sets the team's bye total and the overall extras total in one statement. The caller works
     * out both, for example bye "3" with extras "7".
     */
    public void addbyescore(String matchid,String inning,String bye,String extras) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE  " + TEAM_SCORE_TABLE + " SET "+TEAM_BYE +" =?,"+TEAM_EXTRAS+" =?   WHERE " + MATCH_ID + "=? AND "+INNING+"=?",bindArgs(bye,extras,matchid,inning));
    }

    /**
     * Same as addbyescore for leg byes. The overall extras column is replaced too.
     */
    public void addlegbyescore(String matchid,String inning,String lb,String extras) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE  " + TEAM_SCORE_TABLE + " SET "+TEAM_LB +" =?,"+TEAM_EXTRAS+" =?   WHERE " + MATCH_ID + "=? AND "+INNING+"=?",bindArgs(lb,extras,matchid,inning));
    }

    /**
     * Only the extras total changes for a wide. No separate wide column exists at team level.
     */
    public void addteamwidescore(String matchid,String inning,String extras) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE  " + TEAM_SCORE_TABLE + " SET "+TEAM_EXTRAS+" =?   WHERE " + MATCH_ID + "=? AND "+INNING+"=?",bindArgs(extras,matchid,inning));
    }

    /**
     * Sets the bowler's wide total on the bowling card for this match and inning.
     */
    public void addbowlerwidescore(String matchid,String inning,String ww,String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE  " + BOWLING_TABLE + " SET "+BOWLER_WD_EXTRAS+" =?   WHERE " + MATCH_ID + "=? AND "+INNING+"=? AND "+BOWLER_ID+"=?",bindArgs(ww,matchid,inning,id));
    }

    /**
     * Sets the bowler's no-ball total, in the same way as the wide update.
     */
    public void addbowlernbcore(String matchid,String inning,String nb,String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE  " + BOWLING_TABLE + " SET "+BOWLER_NB_EXTRAS+" =?   WHERE " + MATCH_ID + "=? AND "+INNING+"=? AND "+BOWLER_ID+"=?",bindArgs(nb,matchid,inning,id));
    }

    /**
     * Writes the over-finished value on the team totals row for this match and inning.
     */
    public void updateoverfinish(String matchid,String inning,String overfinish) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE  " + TEAM_SCORE_TABLE + " SET "+OVER_FINISH +" =?   WHERE " + MATCH_ID + "=? AND "+INNING+"=?",bindArgs(overfinish,matchid,inning));
    }

    /**
     * Replaces the current bowler id on the playing row for this match and inning.
     */
    public void updatebowler(String matchid,String inning,String bowlerid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE  " + PLAYING_PLAYERS_TABLE + " SET "+BOWLER +" =?   WHERE " + MATCH_ID + "=? AND "+INNING+"=?",bindArgs(bowlerid,matchid,inning));
    }

    /**
     * Replaces both batsman ids together. id1 goes into batsman_1 and id2 into batsman_2. The
     * strike column is left as it is.
     */
    public void updatebatsmanplayingtable(String matchid,String inning,String id1,String id2) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE  " + PLAYING_PLAYERS_TABLE + " SET "+BATSMAN_1 +" =?,"+BATSMAN_2+" =?   WHERE " + MATCH_ID + "=? AND "+INNING+"=?",bindArgs(id1,id2,matchid,inning));
    }



    /**
     * Rewrites the batting and bowling team ids on the toss row of the match. The toss winner and
     * choice columns are left unchanged.
     */
    public void updatetosstable(String matchid, String id1,String id2) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE  " + TOSS_TABLE + " SET "+BATTING_TEAM_ID +" =?,"+BOWLING_TEAM_ID+" =?   WHERE " + MATCH_ID + "=?",bindArgs(id1,id2,matchid));
    }

    /**
     * Records a dismissal on a batting card row: the wicket value, the fielder's name and the new
     * status, for one batsman in this match and inning.
     */
    public void updatebatsmanstatus(String matchid,String inning,String count,String fieldername,String status,String playerid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE  " + BATTING_TABLE + " SET "+BATMAN_WICKET +" =?,"+BATMAN_FIELDER +" =?,"+BATMAN_STATUS +" =?   WHERE " + MATCH_ID + "=? AND "+INNING+"=? AND "+BATMAN_ID+"=?",bindArgs(count,fieldername,status,matchid,inning,playerid));
    }

    /**
     * Sets the bowler's wicket total to the caller's new count.
     */
    public void addbowlerwicket(String matchid,String inning,String count,String playerid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE  " + BOWLING_TABLE + " SET "+BOWLER_WICKETS +" =?   WHERE " + MATCH_ID + "=? AND "+INNING+"=? AND "+BOWLER_ID+"=?",bindArgs(count,matchid,inning,playerid));
    }

    /**
     * Sets the team's wicket total for this match and inning to the caller's new count, for
     * example "4" after the fourth dismissal.
     */
    public void addteamwicket(String matchid,String inning,String count) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE  " + TEAM_SCORE_TABLE + " SET "+TEAM_WICKET +" =?   WHERE " + MATCH_ID + "=? AND "+INNING+"=?",bindArgs(count,matchid,inning));
    }
}
