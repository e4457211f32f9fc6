/*
 * Maps filesystem operation statuses to stored integer codes and a finished flag, with lookup from
 * a code and arrays of codes for finished, unfinished or all statuses.
 */
package com.torbelix.android.repo.data

/**
 * Objects related with a filesystem operation.
 */
interface IMetaFsOperation {

    //STATUS
    enum class Status(val value: Int, val isFinished: Boolean) {
        AWAITING(1, false),
        RUNNING(2, false),
        /**
         * Codes do not follow declaration order, so allValues returns 1, 2, 6, 3, 4, 5.
         */
        PAUSED(6, false),
        SUCCEEDED(3, true),
        FAILED(4, true),
        CANCELLED(5, true);

        companion object {
            /**
             * Scans linearly, and an unknown code such as 0 throws RuntimeException instead of
             * returning null.
             */
            fun get(value: Int): Status {
                for (s in values()) if (s.value == value) return s
                throw RuntimeException("Could not get status for value: $value")
            }

            fun completeValues(): IntArray {
                return intArrayOf(SUCCEEDED.value, FAILED.value, CANCELLED.value)
            }

            fun progressValues(): IntArray {
                return intArrayOf(AWAITING.value, RUNNING.value, PAUSED.value)
            }

            fun allValues(): IntArray {
                return IntArray(values().size).apply { for (i in values().indices) this[i] = values()[i].value }
            }
        }
    }
}
