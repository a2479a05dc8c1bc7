package unnamed;

/**
 * Search input for a media query: the file names to look for.
 */
public class RecordData {

    public String[] fileNames = new String[0];
}
