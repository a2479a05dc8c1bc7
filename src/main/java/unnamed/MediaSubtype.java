package unnamed;

/** The ad slot of a media list (content type 20000); its content says which ad unit fills it. */
public class MediaSubtype implements ContentItem<MediaSubtype.Config> {

    /** The ad unit of a slot and what it is shown with. */
    public static class Config {
        public String adUnitId = null;
        public String keyword = null;
        public String requestKey = null;
        public String dfpName = null;
        /** VIDEO or IMAGE. */
        public String mediaType = null;
        public String viewType = null;
    }

    private Config config = null;

    @Override
    public int getContentType() {
        return 20000;
    }

    @Override
    public Config getContent() {
        return config;
    }

    @Override
    public void setContent(Config config) {
        this.config = config;
    }

    /** One kind of slot: the adapter's view type is 20000 plus this. */
    public int getSubtypeIndex() {
        return 0;
    }

    @Override
    public void onDestroy() {
    }
}
