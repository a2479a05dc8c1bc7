package unnamed;

/** A house ad in a media list. */
public interface AdItem {

    String getAdId();

    /** The text a share of the ad sends: its link. */
    String getShareText();
}
