/*
 * Orders either camera sizes by area or cards by several keys, depending on kind, and every kind
 * other than 0 uses the card order. Cards compare by read state, then priority, then creation
 * time, then id.
 */
package app.callbacks

import com.torbelix.android.repo.main.models.ACardModel
import com.torbelix.android.utils.TentaUtils
import java.util.Comparator

class SizeAndCardComparator(@JvmField val kind: Int): Comparator<Any> {
    override fun compare(left: Any, right: Any): Int {
        when (kind) {
            0 -> {
                val size1 = left as android.util.Size
                val size2 = right as android.util.Size
                // Area is computed in Long so width times height cannot overflow Int, and signum
                // reduces the difference to -1, 0 or 1. Example: 1920x1080 (2073600) against
                // 1280x720 (921600) gives 1, so smaller areas sort first.
                return java.lang.Long.signum((size1.width.toLong() * size1.height) - (size2.width.toLong() * size2.height))
            }
            else -> {
                val lCard = left as ACardModel
                val rCard = right as ACardModel
                // Cards with the same read state go on to the later keys, and a read state
                // difference decides the order alone.
                if ((lCard.isRead == rCard.isRead)) {
                    // diff is right minus left, so higher priority sorts first. Example: a left
                    // priority of 5 against 3 gives -2, which returns -1.
                    val diff = (rCard.priority - lCard.priority)
                    return if (diff == 0L) {
                        // != compares the dates by value, so equal creation times fall through
                        // to the id comparison.
                        if(lCard.creationTime != rCard.creationTime) {
                            // The right card's time is passed first here, the reverse of the
                            // argument order in the id comparison below.
                            TentaUtils.compareLongs(rCard.creationTime.time, lCard.creationTime.time)
                        }
                        else {
                            TentaUtils.compareLongs(lCard.id,rCard.id)
                        }
                    } else if (diff >= 0) {
                        1
                    } else  {
                        -1
                    }
                }
                else {
                    // A read left card returns 1, which places it after the unread right card.
                    return if (lCard.isRead) {
                        1
                    } else {
                        -1
                    }
                }
            }
        }
    }

}
