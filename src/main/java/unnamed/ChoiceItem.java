package unnamed;

/**
 * A row with one value out of labels; a click opens a strip of the labels below it. labels,
 * itemValues, labelIcons and decorationIcons are parallel arrays; icons use -1 for none.
 */
public class ChoiceItem implements CardHolder.ContentAction {
    public interface ChoiceListener {
        /** The strip was opened. */
        void onScrollRequested();

        void onItemSelected(ChoiceItem content, int selectItemIndex);

        void onItemRemoved(int parentIndex, int index);

        void onItemAdded(int parentIndex, int index);
    }

    public String subTitle;
    public String[] labels;
    public int[] itemValues;
    public int[] labelIcons;
    public int[] decorationIcons;
    /** -1: nothing selected. */
    public int selectedIndex = -1;
    public boolean fixedLabel = false;
    public boolean expanded = false;
    public int parentIndex = -1;
    public ChoiceListener listener;
}
