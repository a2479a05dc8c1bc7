package unnamed;

/** A whole-row layout in a media list (the empty list); its content is the layout's id. */
public class LayoutMediaContent implements ContentItem<Integer> {

    private Integer layoutId = null;

    @Override
    public int getContentType() {
        return 2;
    }

    @Override
    public Integer getContent() {
        return layoutId;
    }

    @Override
    public void setContent(Integer layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public void onDestroy() {
    }
}
