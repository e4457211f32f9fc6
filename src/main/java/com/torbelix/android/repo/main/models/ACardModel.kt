/*
 * Room base entity for dated, stateful cards that sort with unread cards first. Within the same
 * read state, cards sort by a priority timestamp, then by newer creation time, then by ascending
 * id.
 */
package com.torbelix.android.repo.main.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.torbelix.android.repo.data.IModel
import com.torbelix.android.repo.main.entities.IStatefulData
import com.torbelix.android.repo.main.entities.ITimedData
import java.util.Date

@Entity(inheritSuperIndices = true)
abstract class ACardModel(
    @ColumnInfo(name = "_id")
    override var id: Long,

    @ColumnInfo(name = "active", defaultValue = "1")
    override var state: Byte = 1,

    @ColumnInfo(name = "cr_time", defaultValue = "0")
    override val creationTime: Date = Date(),

    @ColumnInfo(name = "priority")
    var priorityPeriod: Int

) : IModel, IStatefulData, ITimedData, Comparable<ACardModel> {

    abstract val isRead: Boolean

    // unread cards are pushed forward by priorityPeriod days
    open val priority: Long
        get() = creationTime.time + ((if (isRead) 0 else priorityPeriod) * 86400000L)

    /**
     * A larger priority sorts first. For example, an unread card with priorityPeriod 2 created at
     * T ranks as T+172800000 and so sorts before an unread card created at T+1000 with
     * priorityPeriod 0.
     */
    override fun compareTo(other: ACardModel): Int {
        return if (isRead == other.isRead) {
            val diff = other.priority - priority
            if (diff != 0L) (if (diff < 0L) -1 else 1)
            else if (creationTime != other.creationTime) if (other.creationTime.before(creationTime)) -1 else 1
            else {
                // This is the last tie-break, used when priority and creation time are equal: the
                // smaller id sorts first, and only equal ids give 0.
                val d = id - other.id
                if (d == 0L) 0 else if (d < 0) -1 else 1
            }
        } else if (!isRead) {
            -1
        } else {
            1
        }
    }
}
