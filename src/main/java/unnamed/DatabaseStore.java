package unnamed;

import android.content.Context;

import java.util.List;

import okhttp3.internal.connection.StringFog;

// Base of a store kept in one table of the app's SQLite database.
public abstract class DatabaseStore<T> {
    protected final AppDatabaseHelper dbHelper;

    public DatabaseStore(Context context) {
        dbHelper = AppDatabaseHelper.getInstance(context);
    }

    public abstract String getTableName();

    public abstract List<T> queryRecords(String selection, String[] selectionArgs, String orderBy, int limit);

    public List<T> loadRecords(int limit) {
        return queryRecords(null, null, null, limit);
    }

    // Like the stores' inserts and queries, a database that cannot be opened only leaves the row in place.
    public boolean deleteById(long id) {
        try {
            return dbHelper.deleteRows(getTableName(), StringFog.decrypt(""), new String[]{String.valueOf(id)}) > 0;
        } catch (Exception e) {
            Logger2.error(StringFog.decrypt(""), StringFog.decrypt(""), e);
            return false;
        }
    }
}
