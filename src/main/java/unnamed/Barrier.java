/*
 * Sizes and places a helper around one child widget: both methods read only the first entry of
 * widgets and ignore any others. applyConstraints clears that child's constraints and pins its
 * four sides to this helper, so the child fills the helper's bounds. onMeasure takes the child's
 * current size plus padding as the wanted size, resolves it against the parent's measure modes,
 * and asks the solver for a callback only when a child exists.
 */
package unnamed;

public class Barrier
   extends HelperLayout
{
    
    @Override
    public void applyConstraints(final ConstraintSolver system, final boolean optimize) {
        super.applyConstraints(system, optimize);
        if (this.widgetsCount > 0) {
            final LayoutWidget layoutWidget = this.widgets[0];
            // Resetting drops any earlier anchors, so the four connections below become the
            // child's only constraints.
            layoutWidget.resetAllConstraints();
            layoutWidget.connect(WidgetAnchor.AnchorSide.LEFT, this, WidgetAnchor.AnchorSide.LEFT);
            layoutWidget.connect(WidgetAnchor.AnchorSide.RIGHT, this, WidgetAnchor.AnchorSide.RIGHT);
            layoutWidget.connect(WidgetAnchor.AnchorSide.TOP, this, WidgetAnchor.AnchorSide.TOP);
            layoutWidget.connect(WidgetAnchor.AnchorSide.BOTTOM, this, WidgetAnchor.AnchorSide.BOTTOM);
        }
    }
    
    // Modes follow MeasureSpec: 1073741824 is EXACTLY, Integer.MIN_VALUE is AT_MOST, 0 is UNSPECIFIED.
    @Override
    public void onMeasure(final int widthMode, int widthSize, final int heightMode, final int heightSize) {
        final int paddingLeft = this.getPaddingLeft();
        final int paddingRight = this.getPaddingRight();
        final int paddingTop = this.getPaddingTop();
        final int paddingBottom = this.getPaddingBottom();
        int width = paddingLeft + paddingRight + 0;
        int height = paddingTop + paddingBottom + 0;
        if (this.widgetsCount > 0) {
            width += this.widgets[0].getWidth();
            height += this.widgets[0].getHeight();
        }
        // Example: padding 4 and 4 with a 100-wide child gives 108, and a min width of 120 raises
        // it to 120. AT_MOST with 80 then gives 80, UNSPECIFIED keeps 120, EXACTLY keeps the given
        // size, and any other mode gives 0.
        final int max = Math.max(this.getMinWidth(), width);
        final int maxHeight = Math.max(this.getMinHeight(), height);
        if (widthMode != 1073741824) {
            if (widthMode == Integer.MIN_VALUE) {
                widthSize = Math.min(max, widthSize);
            }
            else if (widthMode == 0) {
                widthSize = max;
            }
            else {
                widthSize = 0;
            }
        }
        // Height follows the same rules as width, but is written into a new local instead of the
        // parameter.
        int measuredHeight;
        if (heightMode == 1073741824) {
            measuredHeight = heightSize;
        }
        else if (heightMode == Integer.MIN_VALUE) {
            measuredHeight = Math.min(maxHeight, heightSize);
        }
        else if (heightMode == 0) {
            measuredHeight = maxHeight;
        }
        else {
            measuredHeight = 0;
        }
        this.setMeasure(widthSize, measuredHeight);
        this.setWidth(widthSize);
        this.setHeight(measuredHeight);
        boolean needsCallback = false;
        if (this.widgetsCount > 0) {
            needsCallback = true;
        }
        this.needsCallbackFromSolver(needsCallback);
    }
}
