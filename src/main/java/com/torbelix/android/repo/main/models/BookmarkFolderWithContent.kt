/*
 * Room relation result that pairs one bookmark row with every bookmark whose parent_id equals its
 * _id, which gives a folder and its direct children.
 */
package com.torbelix.android.repo.main.models

import androidx.room.Embedded
import androidx.room.Relation

class BookmarkFolderWithContent(

    @Embedded
    val self: BookmarkModel,

    @Relation(
        entity = BookmarkModel::class,
        parentColumn = "_id",
        entityColumn = "parent_id"
    )
    val content: List<BookmarkModel>

) {

    override fun toString(): String {
        return "BookmarkFolderWithContent[$self\ncontent=$content]"
    }
}
