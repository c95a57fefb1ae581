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

    public boolean deleteById(long id) {
        return dbHelper.deleteRows(getTableName(), StringFog.decrypt(""), new String[]{String.valueOf(id)}) > 0;
    }
}
