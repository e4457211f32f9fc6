/*
 * Room DAO for blog news. Inserts replace rows that conflict, reads come from blog_news_view as a
 * Flow, and the update wrapper passes an entity's fields to a query that finds rows by title and
 * rewrites their id, URLs and description.
 */
package com.torbelix.android.repo.main.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.torbelix.android.repo.main.entities.BlogNewsEntity
import com.torbelix.android.repo.main.entities.BlogNewsView
import kotlinx.coroutines.flow.Flow

@Dao
abstract class BlogNewsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(blogNew: BlogNewsEntity?): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(blogNews: List<BlogNewsEntity>)

    // Returns 0 when the entity is null or the update fails.
    suspend fun update(blogNews: BlogNewsEntity?): Int {
        blogNews ?: return 0
        // Any exception here yields 0, the same result as a null entity, so callers cannot tell a
        // failure from a title that matched no row.
        return try {
            update(
                    blogNews.id,
                    blogNews.title,
                    blogNews.clickUrl,
                    blogNews.imageUrl,
                    blogNews.description
                  )
        } catch (e: Exception) { 0 }
    }

    /**
     * Rows are found by title, so every row sharing this title gets the entity's id written into
     * its _id.
     */
    @Transaction
    @Query("UPDATE blog_news SET _id = :id, click_url = :clickUrl, image_url = :imageUrl, description =:description WHERE title = :title")
    abstract suspend fun update(
        id: Long,
        title: String,
        clickUrl: String,
        imageUrl: String,
        description: String
    ): Int

    @Query("SELECT * FROM blog_news_view")
    abstract fun getAll(): Flow<List<BlogNewsView>>

    @Query("SELECT COUNT(*) FROM blog_news")
    abstract fun count(): Int

    @Query("DELETE FROM blog_news")
    abstract fun delete()
}
