package unnamed;

/**
 * A menu button that shows whether its feature is on.
 */
public interface ISelectedButton {
    void setSelected(boolean selected);
}
