/*
 * Names for the resource database: file, version, asset file, table and columns. Also the static
 * helper instance that DLUtil reads.
 */
package belnolix.com.nextcricketscoring.java_classes.dwls.util;

/**
 * Names of the resource database and the helper shared with DLUtil.
 */
public class DLDBConstants {
    public static final String DB_NAME = "dl_resources.db";
    public static final int DB_VERSION = 1;
    /** The Standard Edition table, shipped in assets: overs_left,w0..w9 (percent of a 50-over innings). */
    public static final String TABLE_FILE = "dl_standard_edition.csv";
    public static final String TABLE = "resources";
    public static final String COL_OVERS_LEFT = "overs_left";
    public static final String COL_WICKETS_LOST = "wickets_lost";
    public static final String COL_RESOURCE = "resource";
    /**
     * Must be assigned before any DLS calculation; DLUtil.resource calls it without a null check.
     */
    public static DLDBHelper dbhelper;
}
