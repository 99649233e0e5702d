package room

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteProgram

/** The work database over SQLite: the worktag table (tag, work_spec_id). In memory when name is null. */
class RoomDatabase(context: Context, name: String?) : SQLiteOpenHelper(context, name, null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE worktag (tag TEXT NOT NULL, work_spec_id TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    // Only coroutine transactions suspend, and none are started here: nothing to refuse.
    fun assertNotSuspendingTransaction() {}
}

/** A query with its arguments (String or null), numbered from 1 and bound when it runs. */
class RoomSQLiteQuery private constructor(@JvmField val sql: String, argCount: Int) {
    private val args = arrayOfNulls<String>(argCount)

    fun bindNull(index: Int) {
        // Indices start at 1: bindNull(1) sets args[0]; 0 or an index above argCount throws.
        args[index - 1] = null
    }

    fun bindString(index: Int, value: String) {
        args[index - 1] = value
    }

    fun bindTo(program: SQLiteProgram) {
        // Every slot binds, so an argument never set binds as null rather than being skipped.
        args.forEachIndexed { i, value -> if (value == null) program.bindNull(i + 1) else program.bindString(i + 1, value) }
    }

    fun release() {
        // Clears the arguments but keeps sql and the count, so the query can be bound again.
        args.fill(null)
    }

    companion object {
        @JvmStatic
        fun acquire(argCount: Int, sql: String) = RoomSQLiteQuery(sql, argCount)
    }
}
