/*
 * Holds at most one ContentData, reports content type 0, replaces it through setContent, and
 * forwards onDestroy to the held item only when one is set.
 */
package unnamed;

public class ContentHolder implements ContentItem<ContentData> {

    private ContentData dashMetadata = null;
    @Override
    public ContentData getContent() {
       return dashMetadata;
    }

    @Override
    public int getContentType(){
        return 0;
    }
    @Override
    public void setContent(ContentData content) {
        this.dashMetadata = content;
    }
    @Override
    public void onDestroy(){
        if (dashMetadata != null){
            dashMetadata.onDestroy();
        }
    }
}
