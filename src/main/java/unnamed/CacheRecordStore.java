/*
 * A singleton store that maps CacheItem objects to rows of one table through the dbHelper
 * inherited from DatabaseStore. queryRecords reads rows into items. insert adds a row stamped with
 * the current time. updateStatusById changes the status column of one row. Table and column names
 * are decrypted constants. insert and updateStatusById lock on the instance, so they do not
 * interleave with each other. queryRecords takes no lock.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import okhttp3.internal.connection.StringFog;

public class CacheRecordStore extends DatabaseStore<CacheItem> {
    private static String tableName;
    private static CacheRecordStore instance;
    private CacheRecordStore(Context context) {
        super(context);
    }

    /**
     * Only the context of the first call is used to build the instance. Later calls return that
     * instance whatever context they pass.
     */
    static CacheRecordStore getInstance(Context context) {
        if (instance == null)
            synchronized (CacheRecordStore.class) {
                if (instance == null)
                    instance = new CacheRecordStore(context);
            }
        return instance;
    }
    static
    {
        // The table name is fixed when the class loads. The second decrypt result is discarded.
        tableName = StringFog.decrypt("");
        StringFog.decrypt("");
    }

    @Override
    public final String getTableName()
    {
        return tableName;
    }

    @Override
    public final List<CacheItem> queryRecords(String selection, String[] selectionArgs, String orderBy, int limit)
    {
        ArrayList<CacheItem> list = new ArrayList<>();
        Cursor cursor = null;
        try
        {
            // A positive limit goes to queryRows as a string, so 20 becomes "20". A limit of zero
            // or less uses queryBasic, which takes no limit.
            cursor = limit > 0 ? dbHelper.queryRows(tableName, selection, selectionArgs, orderBy, String.valueOf(limit)) : dbHelper.queryBasic(tableName, selection, selectionArgs, orderBy);
            // A null or empty cursor leaves the list empty. Each row becomes one CacheItem with
            // id, type, data, status and create time, each read by column name.
            if ((cursor != null) && (cursor.moveToFirst()))
                do
                {
                    CacheItem item = new CacheItem();
                    item.setId(cursor.getLong(cursor.getColumnIndex(StringFog.decrypt(""))));
                    item.setType(cursor.getInt(cursor.getColumnIndex(StringFog.decrypt(""))));
                    item.setData(cursor.getString(cursor.getColumnIndex(StringFog.decrypt(""))));
                    item.setStatus(cursor.getInt(cursor.getColumnIndex(StringFog.decrypt(""))));
                    item.setCreateTime(cursor.getLong(cursor.getColumnIndex(StringFog.decrypt(""))));
                    list.add(item);
                }
                while (cursor.moveToNext());
        }
        catch (Exception e)
        {
            if (Logger2.isEnabled())
                Logger2.error(StringFog.decrypt(""), e);
            // On any exception the items read so far are returned, so the list may hold only part
            // of the rows. The finally block still closes the cursor.
            return list;
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    public final synchronized long insert(CacheItem item)
    {
        // The result is the row id from SQLiteDatabase.insert, or -1 for a null item or when
        // insert itself reports failure, or -2 when an exception is thrown.
        long result = -1L;
        if (item != null) {
            SQLiteDatabase database = null;
            try {
                database = dbHelper.getWritableDatabase();
                database.beginTransaction();
                // No id is put into the values, and the creation time is the current clock reading
                // rather than the item's own value.
                ContentValues values = new ContentValues();
                values.put(StringFog.decrypt(""), item.getType());
                values.put(StringFog.decrypt(""), item.getData());
                values.put(StringFog.decrypt(""), item.getStatus());
                values.put(StringFog.decrypt(""), System.currentTimeMillis());
                result = database.insert(tableName, null, values);
                database.setTransactionSuccessful();
                Logger2.debug(AnalyticsHub.TAG, StringFog.decrypt("") + item.getData());
            } catch (Exception e) {
                Logger2.error(AnalyticsHub.TAG, StringFog.decrypt(""), e);
                result = -2L;
            } finally {
                // The transaction is ended only if it is still open. If setTransactionSuccessful
                // never ran, endTransaction rolls the insert back. Errors from ending it are
                // ignored.
                if ((database != null) && (database.inTransaction())) {
                    try {
                        database.endTransaction();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return result;
    }

    /**
     * Writes the new status, with the id passed as the only selection argument. It returns true
     * when at least one row changed. A failing update is logged and returns false.
     */
    final boolean updateStatusById(long id, int status)
    {
        int i = 0;
        // This is the same monitor that the synchronized insert uses, so a status change never
        // runs inside an insert.
        synchronized (this) {
            ContentValues values = new ContentValues();
            values.put(StringFog.decrypt(""), status);
            try {
                i = dbHelper.updateRows(tableName, values, StringFog.decrypt(""), new String[] { String.valueOf(id) });
            } catch (Exception e) {
                Logger2.error(AnalyticsHub.TAG, StringFog.decrypt(""), e);
            }
        }
        return i > 0;
    }
}
