package unnamed

/**
 * Where the user last came to the premium screens from, kept for the premium analytics.
 */
class PremiumEntry {

    enum class Source {
        USER_WATERMARK_POPUP
    }

    companion object {
        @JvmStatic
        var source: Source? = null
            private set

        fun setSource(source: Source) {
            this.source = source
        }
    }
}
