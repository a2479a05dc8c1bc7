package unnamed;

/**
 * The row shown in place of the media when storage access is denied; its content is the layout's
 * id. A tap on it asks for action 7 (open the app's settings).
 */
public class PlaceholderMediaContent extends LayoutMediaContent {

    @Override
    public int getContentType() {
        return 6;
    }
}
