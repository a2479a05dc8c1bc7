package unnamed;

/**
 * An entry of a media list (ContentAdapter): a file, an ad or a layout, told apart by its content
 * type: 0 video, 1 picture, 2 layout, 4 house ad, 6 permission placeholder, 20000 ad slot.
 */
public interface ContentItem<T> {

    /** The row that shows an item; ActionListener gets it with each tap. */
    interface ItemController {
    }

    int getContentType();

    T getContent();

    void setContent(T content);

    void onDestroy();
}
