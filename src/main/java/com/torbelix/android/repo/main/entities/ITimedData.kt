/*
 * Contract for data that exposes the Date it was created.
 */
package com.torbelix.android.repo.main.entities

import java.util.Date

interface ITimedData {
	val creationTime: Date
}
