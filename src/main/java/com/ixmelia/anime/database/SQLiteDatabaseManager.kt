/*
 * Keeps six tables in one SQLite database through SQLiteOpenHelper. Downloads, seen episodes and
 * favourite episodes have their own columns. Three lists share one layout of an insertion counter,
 * a unique item id and a JSON text. That shared layout is handled by the private helpers contains,
 * insertJson, delete and readJson, and every public method for cartoons and movies passes its
 * table name to one of them. Each insert skips a row that clashes with a unique column instead of
 * replacing it, and each call opens the database through readableDatabase or writableDatabase.
 */
package com.ixmelia.anime.database

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.Gson
import com.ixmelia.anime.model.Cartoon
import com.ixmelia.anime.model.Download
import com.ixmelia.anime.model.Favorite
import com.ixmelia.anime.model.Movie

/**
 * Everything the app keeps on the device. Cartoons and movies are stored whole as Gson JSON beside
 * their id. Every list comes back newest first.
 */
class SQLiteDatabaseManager(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    private val gson = Gson()

    override fun onCreate(db: SQLiteDatabase) {
        // path is unique, so recording the same file name twice keeps one row.
        db.execSQL("CREATE TABLE $TABLE_DOWNLOADS (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, path TEXT UNIQUE)")
        // Only the id is stored; having a row means the episode was seen.
        db.execSQL("CREATE TABLE $TABLE_SEEN_EPISODES (id INTEGER PRIMARY KEY)")
        // video_url is unique, so one link can be a favourite only once.
        db.execSQL("CREATE TABLE $TABLE_FAVORITES (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, playlist_title TEXT, cartoon_title TEXT, img_url TEXT, video_url TEXT UNIQUE)")
        for (table in listOf(TABLE_FAVORITE_CARTOONS, TABLE_WATCHED_CARTOONS, TABLE_FAVORITE_MOVIES)) {
            // row_id counts insertions, so readJson can order by when an item was added rather
            // than by the item's own id.
            db.execSQL("CREATE TABLE $table (row_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER UNIQUE, data TEXT)")
        }
    }

    /**
     * Dropping every table loses all stored data whenever the version is raised.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        for (table in listOf(
            TABLE_DOWNLOADS, TABLE_SEEN_EPISODES, TABLE_FAVORITES,
            TABLE_FAVORITE_CARTOONS, TABLE_WATCHED_CARTOONS, TABLE_FAVORITE_MOVIES
        )) {
            db.execSQL("DROP TABLE IF EXISTS $table")
        }
        onCreate(db)
    }

    // Downloads

    fun insertDownload(title: String?, path: String) {
        val values = ContentValues()
        values.put("title", title)
        values.put("path", path)
        // CONFLICT_IGNORE leaves an existing row as it is when the path is already there.
        writableDatabase.insertWithOnConflict(TABLE_DOWNLOADS, null, values, SQLiteDatabase.CONFLICT_IGNORE)
    }

    fun getDownloads(): List<Download> {
        val list = ArrayList<Download>()
        // Sorting on the autoincrement id puts the last inserted row first.
        readableDatabase.query(TABLE_DOWNLOADS, arrayOf("id", "title", "path"), null, null, null, null, "id DESC").use { c ->
            while (c.moveToNext()) {
                // Column positions follow the projection above: 0 is id, 1 is title, 2 is path.
                list.add(Download(c.getInt(0), c.getString(1), c.getString(2)))
            }
        }
        return list
    }

    fun deleteDownload(id: Int) {
        writableDatabase.delete(TABLE_DOWNLOADS, "id = ?", arrayOf(id.toString()))
    }

    // Seen episodes

    fun isEpisodeSeen(id: Int): Boolean = contains(TABLE_SEEN_EPISODES, id)

    fun insertSeenEpisode(id: Int) {
        val values = ContentValues()
        values.put("id", id)
        writableDatabase.insertWithOnConflict(TABLE_SEEN_EPISODES, null, values, SQLiteDatabase.CONFLICT_IGNORE)
    }

    // Favorite cartoons

    fun isCartoonFavorite(id: Int?): Boolean = contains(TABLE_FAVORITE_CARTOONS, id)

    fun insertFavoriteCartoon(cartoon: Cartoon) = insertJson(TABLE_FAVORITE_CARTOONS, cartoon.id, cartoon)

    fun deleteFavoriteCartoon(id: Int?) = delete(TABLE_FAVORITE_CARTOONS, id)

    fun getCartoonsFavoriteData(): List<Cartoon> = readJson(TABLE_FAVORITE_CARTOONS, Cartoon::class.java)

    // Watched cartoons

    fun isCartoonWatched(id: Int?): Boolean = contains(TABLE_WATCHED_CARTOONS, id)

    fun insertWatchedCartoon(cartoon: Cartoon) = insertJson(TABLE_WATCHED_CARTOONS, cartoon.id, cartoon)

    fun deleteWatchedCartoon(id: Int?) = delete(TABLE_WATCHED_CARTOONS, id)

    fun getCartoonsWatchedData(): List<Cartoon> = readJson(TABLE_WATCHED_CARTOONS, Cartoon::class.java)

    // Favorite movies

    fun isMovieFavorite(id: Int?): Boolean = contains(TABLE_FAVORITE_MOVIES, id)

    fun insertFavoriteMovie(movie: Movie) = insertJson(TABLE_FAVORITE_MOVIES, movie.id, movie)

    fun deleteFavoriteMovie(id: Int?) = delete(TABLE_FAVORITE_MOVIES, id)

    fun getMoviesFavoriteData(): List<Movie> = readJson(TABLE_FAVORITE_MOVIES, Movie::class.java)

    // Favorite episodes

    fun getFavoriteData(): List<Favorite> {
        val list = ArrayList<Favorite>()
        readableDatabase.query(
            TABLE_FAVORITES,
            arrayOf("id", "title", "playlist_title", "cartoon_title", "img_url", "video_url"),
            null, null, null, null, "id DESC"
        ).use { c ->
            while (c.moveToNext()) {
                // Positions 0 to 5 follow the projection, in the order the Favorite constructor
                // takes them.
                list.add(Favorite(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5)))
            }
        }
        return list
    }

    /**
     * A new favorite (id 0) gets the next id; one that was deleted and put back keeps its own, so
     * it returns to its old place in the list.
     */
    fun insertFavorite(favorite: Favorite) {
        val values = ContentValues()
        if (favorite.id != 0) values.put("id", favorite.id)
        values.put("title", favorite.title)
        values.put("playlist_title", favorite.playlistTitle)
        values.put("cartoon_title", favorite.cartoonTitle)
        values.put("img_url", favorite.imgUrl)
        values.put("video_url", favorite.videoUrl)
        // A clash on either id or video_url leaves the old row and inserts nothing.
        writableDatabase.insertWithOnConflict(TABLE_FAVORITES, null, values, SQLiteDatabase.CONFLICT_IGNORE)
    }

    fun deleteFavorite(id: Int) {
        writableDatabase.delete(TABLE_FAVORITES, "id = ?", arrayOf(id.toString()))
    }

    /**
     * A null id turns into the text "null", which no stored id equals, so the answer is false.
     */
    private fun contains(table: String, id: Int?): Boolean =
        DatabaseUtils.queryNumEntries(readableDatabase, table, "id = ?", arrayOf(id.toString())) > 0

    private fun delete(table: String, id: Int?) {
        // As in contains, a null id matches and removes nothing.
        writableDatabase.delete(table, "id = ?", arrayOf(id.toString()))
    }

    private fun insertJson(table: String, id: Int?, item: Any) {
        val values = ContentValues()
        // id is the item's own id and is what contains and delete look up.
        values.put("id", id)
        values.put("data", gson.toJson(item))
        // Adding an id that is already stored keeps the old JSON; the new data is not written.
        writableDatabase.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE)
    }

    private fun <T> readJson(table: String, type: Class<T>): List<T> {
        val list = ArrayList<T>()
        readableDatabase.query(table, arrayOf("data"), null, null, null, null, "row_id DESC").use { c ->
            while (c.moveToNext()) {
                // Gson turns each row back into the given class.
                list.add(gson.fromJson(c.getString(0), type))
            }
        }
        return list
    }

    companion object {
        private const val DATABASE_NAME = "anime.db"
        /**
         * Raising this runs onUpgrade, which clears every table.
         */
        private const val DATABASE_VERSION = 1

        private const val TABLE_DOWNLOADS = "downloads"
        private const val TABLE_SEEN_EPISODES = "seen_episodes"
        private const val TABLE_FAVORITES = "favorite_episodes"
        private const val TABLE_FAVORITE_CARTOONS = "favorite_cartoons"
        private const val TABLE_WATCHED_CARTOONS = "watched_cartoons"
        private const val TABLE_FAVORITE_MOVIES = "favorite_movies"
    }
}
