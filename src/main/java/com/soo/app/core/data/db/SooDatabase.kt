/*
 * SQLite store with one user table holding token text; a single helper lives on SooApp and is
 * reached through getInstance.
 */
package com.soo.app.core.data.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.soo.app.main.SooApp
import dao.UserDao

class SooDatabase(context: Context) : SQLiteOpenHelper(context, "soo.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) = db.execSQL("CREATE TABLE user (token TEXT)")

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun userDao() = UserDao(this)

    companion object {
        // Needs the application to be SooApp, otherwise the cast throws ClassCastException.
        fun getInstance(context: Context) = (context.applicationContext as SooApp).database
    }
}
