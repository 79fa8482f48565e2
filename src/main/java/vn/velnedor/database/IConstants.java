/*
 * Holds the table names, schema version and column names shared by DbConnection, which implements
 * this interface to use them unqualified.
 */
package vn.velnedor.database;

public interface IConstants {
    public static final String TABLE_NAME_WORDS = "englishcommon";
    public static final String TABLE_NAME_VERBS = "irregular_verbs";

    /**
     * Passed to the DataBaseHelper constructor as the database version.
     */
    public static final int DB_VERSION = 1;

    /**
     * Alais Table Common
     */
    public static final String TAG_ID = "_id";
    public static final String TAG_NAME = "name";
    public static final String TAG_CATEGORY = "category";
    public static final String TAG_READ = "read";
    public static final String TAG_VICONTENT = "vicontent";
    /**
     * Read as an int by DbConnection: the value WordItem.NEW_WORDS marks a new word, and anything
     * else a learned one.
     */
    public static final String TAG_IS_READ = "isread";
    public static final String TAG_IS_NEXT = "isnext";

    /**
     * Alais Table Verbs
     */
    public static final String TAG_INFINITIVE = "infinitive";
    public static final String TAG_PAST_SIMPLE = "past_simple";
    public static final String TAG_PAST_PARTICIPLE = "past_participle";
    public static final String TAG_VI_CONTENT = "vi_content";
    public static final String TAG_EXAMPLE = "example";
}
