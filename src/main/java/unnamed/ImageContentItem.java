package unnamed;

/** A picture (screenshot or GIF) in the photo list. */
public class ImageContentItem implements ContentItem<ContentData> {

    private ContentData content = null;

    @Override
    public int getContentType() {
        return 1;
    }

    @Override
    public ContentData getContent() {
        return content;
    }

    @Override
    public void setContent(ContentData content) {
        this.content = content;
    }

    @Override
    public void onDestroy() {
        if (content != null) {
            content.onDestroy();
        }
    }
}
