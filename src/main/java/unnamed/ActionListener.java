package unnamed;

/**
 * Told of the taps on a media list's rows. Actions: 1 play/view, 2 share, 3 delete, 4 rename,
 * 5 edit, 6 tap on the row's overlay, 7 extra action (open the app's settings).
 */
public interface ActionListener {

    boolean onItemAction(int actionId, ContentItem item, ContentItem.ItemController holder);

    boolean onItemLongClick(ContentItem item, ContentItem.ItemController holder);
}
