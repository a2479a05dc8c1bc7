/*
 * A Room table keyed by packageName, so it holds at most one row per package.
 */
package com.raltetix.mobizen.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class AppInstallEntity(
    @PrimaryKey val packageName: String,
    val adAppId: String,
    val logType: String
)
