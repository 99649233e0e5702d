/*
 * Two classes built from a holder, a Room database and a kind; neither class keeps any of them.
 */
package app.holder

import room.RoomDatabase

class RoomAdapter(holder: TaggedHolder, database: RoomDatabase, kind: Int)

class RoomStatement(holder: TaggedHolder, database: RoomDatabase, kind: Int)
