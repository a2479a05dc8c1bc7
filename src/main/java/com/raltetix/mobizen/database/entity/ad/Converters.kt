/*
 * Room type converters that store a list of ServerImgData as a JSON array string using Gson, and
 * read that string back into a list.
 */
package com.raltetix.mobizen.database.entity.ad

import androidx.room.TypeConverter
import com.google.gson.Gson

class Converters {
    @TypeConverter
    fun jsonToList(value: String): MutableList<ServerImgData>? {
        // A JSON null value makes Gson return null, which is passed back as null.
        val objects = Gson().fromJson(value, Array<ServerImgData>::class.java) as Array<ServerImgData>? ?: return null
        val list = objects.toMutableList()
        return list
    }

    @TypeConverter
    fun listToJson(value: MutableList<ServerImgData>?): String {
        return Gson().toJson(value)
    }
}
