/*
 * Reads and updates the word and irregular-verb tables through a DataBaseHelper built for the
 * "english" database. Every query or update first calls openAndConnectDB, which runs
 * createDataBase and then openDataBase, and closes the helper when done, so callers need no prior
 * setup. getAllWords sorts word rows into two lists kept as fields, which are read afterwards
 * through getListNewWords and getListLearnedWords. getAllVerbs builds and returns a new list on
 * each call. saveOrUpdate writes back only the is-read flag of a word.
 */
package vn.velnedor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.io.IOException;
import java.util.ArrayList;

import vn.velnedor.object.IrregularVerbObject;
import vn.velnedor.object.WordItem;

public class DbConnection implements DataAccessObject<WordItem>, IConstants {
    private DataBaseHelper mDBHelper;
    private final String DB_NAME = "english";

    /**
     * Both lists are filled only by getAllWords and handed out as they are by the getters, so they
     * stay empty until it has run, and each run appends to what is already there.
     */
    private ArrayList<WordItem> mListNewWords = new ArrayList<WordItem>();
    private ArrayList<WordItem> mListLearnedWords = new ArrayList<WordItem>();

    public DbConnection(Context mContext) {
        mDBHelper = new DataBaseHelper(mContext, DB_NAME, null, DB_VERSION);
    }

    @Override
    public WordItem getObject(String id, String tag) {
        return null;
    }

    @Override
    public void delete(WordItem t) {
        //TODO delete word when user want it.

    }

    @Override
    public void saveOrUpdate(WordItem t) {
        // Only the is-read column changes; the row is picked by concatenating the id into the
        // where clause, so id 12 gives "_id=12", and no where arguments are passed.
        openAndConnectDB();
        ContentValues initialValues = new ContentValues();
        initialValues.put(TAG_IS_READ, t.getIsRead());
        mDBHelper.update(TABLE_NAME_WORDS, initialValues, TAG_ID + "=" + t.getId(), null);
        mDBHelper.close();
    }

    public ArrayList<WordItem> getListNewWords() {
        return mListNewWords;
    }

    public ArrayList<WordItem> getListLearnedWords() {
        return mListLearnedWords;
    }

    /**
     * Returns nothing: results land in the two list fields, which are read later through the
     * getters.
     */
    public void getAllWords() {
        openAndConnectDB();
        Cursor mCursor = mDBHelper.query(TABLE_NAME_WORDS,
                new String[]{TAG_ID, TAG_NAME, TAG_CATEGORY, TAG_READ, TAG_VICONTENT, TAG_IS_READ, TAG_IS_NEXT},
                null, null, null, null, null);
        // An empty table closes the cursor and helper and leaves the lists as they were.
        if (mCursor.getCount() == 0) {
            mCursor.close();
            mDBHelper.close();
            return;
        }

        // The cursor is positioned on the first row and advanced once per iteration, so the loop
        // visits exactly getCount rows.
        mCursor.moveToFirst();
        int mCount = mCursor.getCount();
        for (int i = 0; i < mCount; i++) {
            WordItem mWordItem = new WordItem();
            mWordItem.setId(mCursor.getInt(mCursor.getColumnIndex(TAG_ID)));
            mWordItem.setName(mCursor.getString(mCursor.getColumnIndex(TAG_NAME)));
            mWordItem.setCategory(mCursor.getString(mCursor.getColumnIndex(TAG_CATEGORY)));
            mWordItem.setRead(mCursor.getString(mCursor.getColumnIndex(TAG_READ)));
            mWordItem.setViContent(mCursor.getString(mCursor.getColumnIndex(TAG_VICONTENT)));

            int c = mCursor.getInt(mCursor.getColumnIndex(TAG_IS_READ));
            mWordItem.setIsRead(c);
            // An is-read value of NEW_WORDS means a new word; any other value counts as learned.
            if (c == WordItem.NEW_WORDS)
                mListNewWords.add(mWordItem);
            else
                mListLearnedWords.add(mWordItem);

            mCursor.moveToNext();
        }

        mCursor.close();
        mDBHelper.close();
    }

    /**
     * When the table is empty the method still returns an empty list, never null.
     */
    public ArrayList<IrregularVerbObject> getAllVerbs() {
        ArrayList<IrregularVerbObject> mListVerb = new ArrayList<IrregularVerbObject>();

        openAndConnectDB();
        Cursor mCursor = mDBHelper.query(TABLE_NAME_VERBS,
                new String[]{TAG_INFINITIVE, TAG_PAST_SIMPLE, TAG_PAST_PARTICIPLE, TAG_VI_CONTENT, TAG_EXAMPLE},
                null, null, null, null, null);
        if (mCursor.getCount() == 0) {
            mCursor.close();
            mDBHelper.close();
            return mListVerb;
        }

        mCursor.moveToFirst();
        int mCount = mCursor.getCount();
        for (int i = 0; i < mCount; i++) {
            IrregularVerbObject mIrregularVerbObject = new IrregularVerbObject();
            mIrregularVerbObject.setInfinitive(mCursor.getString(mCursor.getColumnIndex(TAG_INFINITIVE)));
            mIrregularVerbObject.setPastSimple(mCursor.getString(mCursor.getColumnIndex(TAG_PAST_SIMPLE)));
            mIrregularVerbObject.setPastParticiple(mCursor.getString(mCursor.getColumnIndex(TAG_PAST_PARTICIPLE)));
            mIrregularVerbObject.setViContent(mCursor.getString(mCursor.getColumnIndex(TAG_VI_CONTENT)));
            mIrregularVerbObject.setExample(mCursor.getString(mCursor.getColumnIndex(TAG_EXAMPLE)));
            mListVerb.add(mIrregularVerbObject);
            mCursor.moveToNext();
        }

        mCursor.close();
        mDBHelper.close();
        return mListVerb;
    }

    public void close() {
        mDBHelper.close();
    }

    /**
     * createDataBase must run before openDataBase; an IOException from either is only printed, so
     * the caller's query goes ahead anyway.
     */
    public void openAndConnectDB() {
        //Mở kết nối tới CSDL.
        try {
            mDBHelper.createDataBase();
            mDBHelper.openDataBase();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
