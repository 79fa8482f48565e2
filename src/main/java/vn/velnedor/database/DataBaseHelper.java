/*
 * Makes the database bundled in the assets usable as a writable SQLite file. createDataBase copies
 * the asset of the given name to the database path the first time, openDataBase then opens that
 * file read-write into mDataBase, and query and update pass straight to it. Calls must come in
 * that order, because query and update use mDataBase, which only openDataBase sets and close
 * clears to null. onCreate and onUpgrade do nothing, so the version number never changes the
 * schema; the copied file is the schema.
 */
package vn.velnedor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the prepackaged database shipped as the asset of the same name, copied once into the
 * app's database path so that later writes are kept.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private final Context mContext;
    private final String mName;
    private SQLiteDatabase mDataBase;

    public DataBaseHelper(Context context, String name, CursorFactory factory, int version) {
        super(context, name, factory, version);
        mContext = context;
        mName = name;
    }

    /**
     * Copies the asset into the database path unless a copy is already there.
     */
    public void createDataBase() throws IOException {
        File dbFile = mContext.getDatabasePath(mName);
        // An existing file is kept even if the asset has changed, so rows written through update
        // survive restarts; a newer asset reaches only devices where no copy exists yet.
        if (dbFile.exists()) {
            return;
        }
        // The databases directory may not exist before any database has been created there, and
        // FileOutputStream cannot create the file without it.
        dbFile.getParentFile().mkdirs();
        InputStream in = mContext.getAssets().open(mName);
        OutputStream out = new FileOutputStream(dbFile);
        try {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    public void openDataBase() {
        mDataBase = SQLiteDatabase.openDatabase(mContext.getDatabasePath(mName).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy) {
        return mDataBase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return mDataBase.update(table, values, whereClause, whereArgs);
    }

    @Override
    public synchronized void close() {
        if (mDataBase != null) {
            mDataBase.close();
            mDataBase = null;
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
