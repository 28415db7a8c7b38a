/*
 * Reads and writes the user token, keeping at most one row.
 */
package dao

import android.database.sqlite.SQLiteOpenHelper

class UserDao(private val database: SQLiteOpenHelper) {
    /**
     * Null when no row exists.
     */
    suspend fun getUserToken() = database.readableDatabase.rawQuery("SELECT token FROM user", null).use {
        if (it.moveToFirst()) it.getString(0) else null
    }

    suspend fun saveUserToken(token: String) = database.writableDatabase.run {
        // Clearing first keeps the table to a single token.
        execSQL("DELETE FROM user")
        execSQL("INSERT INTO user (token) VALUES (?)", arrayOf(token))
    }
}
