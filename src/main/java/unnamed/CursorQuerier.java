/*
 * Single-method contract that turns a content Uri into a Cursor.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

interface CursorQuerier {
  Cursor query(Uri uri);
}
