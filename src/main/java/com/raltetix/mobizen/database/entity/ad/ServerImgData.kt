package com.raltetix.mobizen.database.entity.ad

/** One image of an animation form as the server sends it; stored as JSON through Converters. */
data class ServerImgData(val link: String)
