/*
 * Wraps one SQLite database behind a process-wide helper and offers update, delete and query
 * methods for any table. getInstance builds the helper once with the application context, and the
 * constructor opens the database straight away so that onCreate runs early. Writes run inside a
 * transaction that is committed only when the statement returns normally. Exceptions are printed
 * and turned into a zero count or a null cursor. Other throwables are rethrown after the open
 * transaction is ended.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import okhttp3.internal.connection.StringFog;

public class AppDatabaseHelper extends SQLiteOpenHelper {
	private static AppDatabaseHelper instance;
	private SQLiteQueryBuilder queryBuilder = null;
	private boolean allowReuse = true;
	private Context appContext;

	static {
		StringFog.decrypt("");
		instance = null;
	}

	private AppDatabaseHelper(Context context) {
		super(context, StringFog.decrypt(""), null, 1);
		this.appContext = context.getApplicationContext();
		try {
			this.queryBuilder = new SQLiteQueryBuilder();
			SQLiteDatabase db = null;
			try {
				// Opening the database here triggers onCreate on first use. If a writable handle
				// cannot be opened, a read-only one is tried so the constructor still completes.
				db = getWritableDatabase();
			} catch (Exception e) {
				e.printStackTrace();
				db = getReadableDatabase();
			}
			if (!this.allowReuse) {
				if (db != null) {
					db.close();
				}
				this.appContext.deleteDatabase(StringFog.decrypt(""));
				getWritableDatabase();
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Synchronized on the class so only one helper is ever built. Later calls return that helper
	 * and ignore the context they pass in.
	 */
	public static AppDatabaseHelper getInstance(Context context) {
		synchronized (AppDatabaseHelper.class) {
			if (instance == null) {
				if (context != null) {
					context = context.getApplicationContext();
				}
				instance = new AppDatabaseHelper(context);
			}
		}
		return instance;
	}

	/**
	 * Returns the number of rows changed, or 0 if the update throws. Without
	 * setTransactionSuccessful, endTransaction rolls the change back.
	 */
	public final int updateRows(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
		int affected = 0;
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.beginTransaction();
			affected = db.update(tableName, values, whereClause, whereArgs);
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (Throwable th) {
			// For throwables that are not Exceptions, the transaction is ended before rethrowing
			// so the connection is not left inside it.
			if (db != null && db.inTransaction()) {
				try {
					db.endTransaction();
				} catch (Exception e) {
					// ignored
				}
			}
			throw th;
		}
		if (db != null && db.inTransaction()) {
			try {
				db.endTransaction();
			} catch (Exception e) {
				// ignored
			}
		}
		return affected;
	}

	/**
	 * Returns all columns of the matching rows, or null if the query fails. The caller must close
	 * a non-null cursor. limit is SQL LIMIT text, such as "10".
	 */
	public final Cursor queryRows(String tableName, String whereClause, String[] whereArgs, String sortBy, String limit) {
		Cursor result = null;
		try {
			result = getReadableDatabase().query(tableName, null, whereClause, whereArgs, null, null, sortBy, limit);
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (IllegalStateException ex2) {
			ex2.printStackTrace();
		} catch (Exception ex3) {
			ex3.printStackTrace();
		}
		return result;
	}

	/**
	 * Same as queryRows, but without a row limit.
	 */
	public final Cursor queryBasic(String tableName, String whereClause, String[] whereArgs, String sortBy) {
		Cursor result = null;
		try {
			result = getReadableDatabase().query(tableName, null, whereClause, whereArgs, null, null, sortBy);
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (IllegalStateException ex2) {
			ex2.printStackTrace();
		} catch (Exception ex3) {
			ex3.printStackTrace();
		}
		return result;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs the schema statement and sets version 1 in one transaction. If execSQL throws, the
		// transaction ends unmarked and nothing is kept.
		db.beginTransaction();
		try {
			db.execSQL(StringFog.decrypt(""));
			db.getVersion();
			db.setVersion(1);
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (Throwable th) {
			if (db.inTransaction()) {
				try {
					db.endTransaction();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			throw th;
		}
		if (db.inTransaction()) {
			try {
				db.endTransaction();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The helper is built with version 1 only, so no migration steps are defined.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Returns the number of rows removed, or 0 if the delete throws. Like updateRows, it commits
	 * only on success.
	 */
	public final int deleteRows(String tableName, String whereClause, String[] whereArgs) {
		SQLiteDatabase db = getWritableDatabase();
		int affected = 0;
		try {
			db.beginTransaction();
			affected = db.delete(tableName, whereClause, whereArgs);
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (Throwable th) {
			if (db != null && db.inTransaction()) {
				try {
					db.endTransaction();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			throw th;
		}
		if (db != null && db.inTransaction()) {
			try {
				db.endTransaction();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return affected;
	}
}
