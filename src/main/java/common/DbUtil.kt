/*
 * Runs a Room query on the readable database, with a cursor factory that binds the query's
 * arguments to the compiled program before it builds the cursor.
 */
package common

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import room.RoomDatabase
import room.RoomSQLiteQuery

object DbUtil {
    @JvmStatic
    fun query(db: RoomDatabase, query: RoomSQLiteQuery): Cursor =
        db.readableDatabase.rawQueryWithFactory({ _, driver, table, program ->
            query.bindTo(program)
            SQLiteCursor(driver, table, program)
        }, query.sql, null, "")
}
