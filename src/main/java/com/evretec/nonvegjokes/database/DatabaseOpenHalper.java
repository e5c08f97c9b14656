/*
 * Stores jokes content in a local SQLite database through Android's SQLiteOpenHelper, which runs
 * onCreate the first time the database is opened and onUpgrade when the stored version is below
 * DATABASE_VERSION. Writes go from createContent to savedata, which inserts one ci_content row
 * built from a Content; reads turn ci_content rows back into Content objects by id, by category or
 * all at once, largest id first. savedata and each read or delete method fetch their own readable
 * or writable handle from the helper, and getContent, getAllContent, getAllDataByCategoryID and
 * deleteContent close it before returning.
 */
package com.evretec.nonvegjokes.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evretec.nonvegjokes.model.Content;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Opens the local database "EvreTec" and creates two tables, ci_content and ci_rashi. The
 * read, write and delete methods in this class use only ci_content.
 */
public class DatabaseOpenHalper extends SQLiteOpenHelper {

    private static final String LOG = "DatabaseOpenHalper";

    /**
     * Raising this value makes the helper call onUpgrade on devices that hold a lower version,
     * which wipes and rebuilds both tables.
     */
    private static final int DATABASE_VERSION = 4;
    private static final String DATABASE_NAME = "EvreTec";
    /**
     * Written only by createContent, which stores the id it is about to return here.
     */
    long lastid = 0;
    //Table Names
    private static final String TABLE_CONTENT = "ci_content";

    private static final String KEY_TODO_ID = "todo_id";
    private static final String KEY_TAG_NAME = "tag_name";
    private static final String KEY_TAG_ID = "tag_id";

    // Common column names
    private static final String KEY_ID = "id";

    private static final String KEY_TODO = "todo";
    private static final String KEY_STATUS = "status";

    private static final String KEY_category_id = "category_id";
    private static final String KEY_title = "title";
    private static final String KEY_content = "content";
    private static final String KEY_date_added = "date_added";
    private static final String KEY_date_modified = "date_modified";
    private static final String KEY_status = "status";


    // Table Create Statements

    private static final String CREATE_TABLE_CONTENT = "CREATE TABLE  `ci_content` (" +
            "`id` INTEGER PRIMARY KEY AUTOINCREMENT ," +
            "`category_id` int(11) NOT NULL ," +
            " `title` text  NOT NULL,"
            + "`content` text  NOT NULL,"
            + "`status` tinyint(4) NOT NULL DEFAULT '0',"
            + "`date_added` datetime NOT NULL,"
            + "`date_modified` datetime NOT NULL)";

    private static final String TABLE_RASHIFAL = "ci_rashi";
    private static final String CREATE_TABLE_RASHIFAL = "CREATE TABLE `ci_rashi` ( " +
            "`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
            "`aries` text  NOT NULL, " +
            "`taurus` text  NOT NULL, " +
            "`gemini` text  NOT NULL, " +
            "`cancer` text  NOT NULL, " +
            "`leo` text  NOT NULL, " +
            "`vigro` text  NOT NULL, " +
            "`libra` text NOT NULL," +
            "`scorpio` text  NOT NULL, " +
            "`capricorn` text  NOT NULL, " +
            "`aquarius` text  NOT NULL, " +
            "`sagittarius` text  NOT NULL, " +
            "`pisces` text  NOT NULL, " +
            "`category_id` int(11) NOT NULL, " +
            "`status` tinyint(4) NOT NULL DEFAULT '1', " +
            "`date_added` datetime NOT NULL, " +
            "`date_modified` datetime NOT NULL )";

    public DatabaseOpenHalper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The AUTOINCREMENT key means SQLite never hands out a deleted row's id again, so ids grow
        // with insert order and the DESC sorts below list the newest rows first.
        db.execSQL(CREATE_TABLE_CONTENT);
        // Runs, inline, the same table definition that CREATE_TABLE_RASHIFAL holds, so a change to
        // that constant has no effect unless this text changes too.
        db.execSQL("CREATE TABLE `ci_rashi` ( `id` INTEGER PRIMARY KEY AUTOINCREMENT,`aries` text  NOT NULL, `taurus` text  NOT NULL, `gemini` text  NOT NULL, `cancer` text  NOT NULL, `leo` text  NOT NULL, `vigro` text  NOT NULL, `libra` text NOT NULL,`scorpio` text  NOT NULL, `capricorn` text  NOT NULL, `aquarius` text  NOT NULL, `sagittarius` text  NOT NULL, `pisces` text  NOT NULL, `category_id` int(11) NOT NULL, `status` tinyint(4) NOT NULL DEFAULT '1', `date_added` datetime NOT NULL, `date_modified` datetime NOT NULL )");
    }

    /**
     * Drops both tables and calls onCreate, so any version change throws away every stored row
     * instead of migrating it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE  ci_content");
        db.execSQL("DROP TABLE  ci_rashi");
        // create new tables
        onCreate(db);
    }

    public void dbDisconnect() {

    }

    /**
     * Inserts the Content through savedata and keeps the result in lastid, then overwrites lastid
     * with the id already set on the passed object and returns that.
     */
    public long createContent(Content content) {
        lastid = savedata(content);
        lastid = content.getId();
        return lastid;
    }


    /**
     * Copies each Content field into its ci_content column and leaves id out so SQLite assigns it;
     * insert returns the new row id, or -1 when the insert fails, for example when title, content
     * or a date is null against its NOT NULL column.
     */
    private long savedata(Content content) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_category_id, content.getCategory_id());
        values.put(KEY_title, content.getTitle());
        values.put(KEY_content, content.getContent());
        values.put(KEY_date_added, content.getDate_added());
        values.put(KEY_date_modified, content.getDate_modified());
        values.put(KEY_status, content.getStatus());
        return db.insert(TABLE_CONTENT, null, values);
    }

    public Content getContent(long content_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The id is concatenated into the SQL, so content_id 7 gives SELECT  * FROM ci_content
        // WHERE id = 7, which matches at most one row because id is the primary key.
        String selectQuery = "SELECT  * FROM " + TABLE_CONTENT + " WHERE "
                + KEY_ID + " = " + content_id;
        Log.e(LOG, selectQuery);
        Cursor c = db.rawQuery(selectQuery, null);
        // moveToFirst puts the cursor on the matched row before any column is read.
        if (c != null)
            c.moveToFirst();
        Content content = new Content();
        // Columns are found by name with getColumnIndex, so their order in the CREATE statement
        // does not matter.
        content.setId(c.getInt(c.getColumnIndex(KEY_ID)));
        content.setCategory_id((c.getInt(c.getColumnIndex(KEY_category_id))));
        content.setTitle(c.getString(c.getColumnIndex(KEY_title)));
        content.setDate_modified(c.getString(c.getColumnIndex(KEY_date_modified)));
        content.setDate_added(c.getString(c.getColumnIndex(KEY_date_added)));
        content.setContent(c.getString(c.getColumnIndex(KEY_content)));
        content.setStatus(c.getInt(c.getColumnIndex(KEY_status)));
        c.close();
        db.close();
        return content;
    }

    /**
     * Loads every ci_content row as a Content, largest id first; on an empty table moveToFirst
     * returns false, the loop never runs and an empty list comes back.
     */
    public List<Content> getAllContent() {
        List<Content> contentList = new ArrayList<Content>();
        String selectQuery = "SELECT  * FROM " + TABLE_CONTENT + " ORDER BY " +
                " `" + KEY_ID + "`  DESC  ";
        Log.e(LOG, selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                Content content = new Content();
                content.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                content.setCategory_id((c.getInt(c.getColumnIndex(KEY_category_id))));
                content.setTitle(c.getString(c.getColumnIndex(KEY_title)));
                content.setDate_modified(c.getString(c.getColumnIndex(KEY_date_modified)));
                content.setDate_added(c.getString(c.getColumnIndex(KEY_date_added)));
                content.setContent(c.getString(c.getColumnIndex(KEY_content)));
                content.setStatus(c.getInt(c.getColumnIndex(KEY_status)));

                contentList.add(content);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return contentList;
    }

    /**
     * Gets all content rows of one category, newest first.
     */
    public List<Content> getAllDataByCategoryID(int category_id) {
        List<Content> contentList = new ArrayList<Content>();
        // For category_id 3 the query reads SELECT  * FROM ci_content WHERE category_id = 3 ORDER
        // BY `id` DESC, so a category with no rows yields an empty list.
        String selectQuery = "SELECT  * FROM " + TABLE_CONTENT
                + " WHERE " + KEY_category_id + " = " + category_id + "  ORDER BY " +
                " `" + KEY_ID + "`  DESC ";
        Log.e(LOG, selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                Content content = new Content();
                content.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                content.setCategory_id((c.getInt(c.getColumnIndex(KEY_category_id))));
                content.setTitle(c.getString(c.getColumnIndex(KEY_title)));
                content.setDate_modified(c.getString(c.getColumnIndex(KEY_date_modified)));
                content.setDate_added(c.getString(c.getColumnIndex(KEY_date_added)));
                content.setContent(c.getString(c.getColumnIndex(KEY_content)));
                content.setStatus(c.getInt(c.getColumnIndex(KEY_status)));
                contentList.add(content);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return contentList;
    }

    /**
     * Counts ci_content rows by fetching them all with a plain SELECT and taking the cursor's row
     * count.
     */
    public int getContentCount() {
        String countQuery = "SELECT  * FROM " + TABLE_CONTENT;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Deletes a content row by id.
     */
    public void deleteContent(long content_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is bound as a ? argument; an id with no matching row deletes nothing and raises
        // no error.
        db.delete(TABLE_CONTENT, KEY_ID + " = ?", new String[]{String.valueOf(content_id)});
        db.close();
    }


    /**
     * Gives the current device time as text in the pattern yyyy-MM-dd HH:mm:ss, using the default
     * locale and time zone.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

}
