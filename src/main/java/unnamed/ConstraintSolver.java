/*
 * Splits a container's children into independent solver groups and, when the container wraps its
 * content, uses those groups to fix its size. measureWidgets first rejects the pass if any child
 * is undetermined or is a placeholder. It then sorts barriers, flows, helpers and unconnected
 * widgets into lists and calls resolveAnchor in a fixed order, horizontal orientation (0) before
 * vertical (1). resolveAnchor walks a widget's anchors, placing each widget it reaches into one
 * group per orientation and merging groups when a widget already belongs elsewhere. The shared
 * state is the results list plus each widget's horizontalGroupId and verticalGroupId; the largest
 * group size then becomes the container width or height.
 */
package unnamed;

import java.util.ArrayList;

public class ConstraintSolver {
    private static final boolean DEBUG_TRACE = false;
    private static final boolean DEBUG_ANALYSIS = false;

    //解析锚点
    public static SolverGroup resolveAnchor(LayoutWidget widget, int whichOrientation, ArrayList<SolverGroup> results, SolverGroup parent) {
        // The group id already stored on the widget for this orientation decides whether it joins
        // an existing group; -1 means the widget has not been assigned one yet.
        int solverId = whichOrientation == 0 ?
                widget.horizontalGroupId :
                widget.verticalGroupId;
        // A known id that differs from parent's id means the widget already sits in another group,
        // so that group absorbs parent. If no listed group has the id, parent is left unchanged.
        if (solverId != -1 && (parent == null || solverId != parent.id)) {
            //查找ID为solverId的组,将已存在的组和parent合并并remove掉parent,赋值给parent
            for (int i = 0; i < results.size(); i++) {
                SolverGroup solverGroup = results.get(i);
                if (solverGroup.getId() == solverId) {
                    if (parent != null) {
                        // parent is folded into the found group and dropped from results, so the
                        // list never holds both; the loop breaks right after, so removing an
                        // element mid-loop cannot skip a group.
                        parent.merge(whichOrientation, solverGroup);
                        results.remove(parent);
                    }
                    parent = solverGroup;
                    break;
                }
            }
        } else if (solverId != -1) {
            // The widget is already in parent, so nothing more is walked; this stops repeated
            // calls for widgets of the current group.
            return parent;
        }

        if (parent == null) {
            //辅助部件
            if (widget instanceof HelperWidget) {
                // A helper without a group of its own can join the group named by its hint, but
                // only if a group with that id is already in results; otherwise it falls through
                // to a new group.
                int solverIdHint = ((HelperWidget) widget).getSolverIdHint(whichOrientation);
                if (solverIdHint != -1) {
                    for (int i = 0; i < results.size(); i++) {
                        SolverGroup solverGroup = results.get(i);
                        if (solverGroup.getId() == solverIdHint) {
                            parent = solverGroup;
                            break;
                        }
                    }
                }
            }

            // Reached when the widget had no id and no usable hint, or when its id matched no
            // listed group.
            if (parent == null) {
                //无id的组
                parent = new SolverGroup(whichOrientation);
            }
            results.add(parent);
        }

        // The anchor walk below runs only when addWidget returns true; on false the method just
        // returns parent.
        if (parent.addWidget(widget)) {
            if (widget instanceof BarrierWidget) {
                BarrierWidget barrier = (BarrierWidget) widget;
                // The barrier's own anchor is resolved into the same group, in the orientation
                // chosen from its barrier type: type 0 gives 1, and any other type gives 0.
                WidgetAnchor barrierAnchor = barrier.getBarrierAnchor();
                //在相反的方向上解析
                barrierAnchor.resolve(barrier.getBarrierType() == 0 ? 1 : 0, results, parent);
            }

            // The group id is written before the anchors are walked, so any later call for this
            // widget with the same group hits the equal-id check above and returns at once.
            if (whichOrientation == 0) {
                widget.horizontalGroupId = parent.getId();
                widget.left.resolve(whichOrientation, results, parent);
                widget.right.resolve(whichOrientation, results, parent);
            } else {
                widget.verticalGroupId = parent.getId();
                widget.top.resolve(whichOrientation, results, parent);
                // Only the vertical walk covers the baseline anchor; it has no horizontal
                // counterpart.
                widget.baseline.resolve(whichOrientation, results, parent);
                widget.bottom.resolve(whichOrientation, results, parent);
            }
            // center is walked in both orientations.
            widget.center.resolve(whichOrientation, results, parent);
        }

        // The returned group can differ from the parent passed in when the widget's existing group
        // took parent over.
        return parent;
    }

    //根据ID查找组
    private static SolverGroup findGroupById(ArrayList<SolverGroup> groups, int solverId) {
        // Linear scan that returns the first group with a matching id, or null when none matches;
        // the merge step reads null as no group in that orientation and skips the widget.
        for (SolverGroup solverGroup : groups) {
            if (solverId == solverGroup.id) {
                return solverGroup;
            }
        }
        return null;
    }

    //测量子布局
    public static boolean measureWidgets(
            LayoutContainer container, Measurer.MeasureSpec measureSpec) {
        final ArrayList<LayoutWidget> children = container.getChildren();
        final int childCount = children.size();

        // If any child is undetermined on both axes, or is a placeholder, the whole pass ends with
        // false before counters or groups are touched.
        for (int i = 0; i < childCount; i++) {
            LayoutWidget widget = children.get(i);
            if (!isDimensionDetermined(container.getHorizontalDimensionBehaviour(),
                    container.getVerticalDimensionBehaviour(),
                    widget.getHorizontalDimensionBehaviour(),
                    widget.getVerticalDimensionBehaviour())) {
                return false;
            } else if (widget instanceof PlaceholderWidget) {
                return false;
            }
        }

        // passCount counts only the passes that got past the child checks.
        if (container.layoutMetrics != null) {
            container.layoutMetrics.passCount++;
        }

        ArrayList<BarrierWidget> startBarriers = null;
        ArrayList<BarrierWidget> endBarriers = null;
        ArrayList<HelperWidget> startFlows = null;
        ArrayList<HelperWidget> endFlows = null;
        ArrayList<LayoutWidget> horizontalWidgets = null;
        ArrayList<LayoutWidget> verticalWidgets = null;
        // Second pass sorts children into lists that are created on first use, so a null list
        // below just means no child of that kind.
        for (int i = 0; i < childCount; i++) {
            LayoutWidget widget = children.get(i);
            if (!isDimensionDetermined(container.getHorizontalDimensionBehaviour(),
                    container.getVerticalDimensionBehaviour(),
                    widget.getHorizontalDimensionBehaviour(),
                    widget.getVerticalDimensionBehaviour())) {
                LayoutContainer.measureChild(0, widget, measureSpec, container.measurer,
                        Measurer.Measurement.LAYOUT_MEASURE_STRATEGY_NORMAL);
            }

            if (widget instanceof BarrierWidget) {
                BarrierWidget barrier = (BarrierWidget) widget;
                // Barrier type 0 goes to startBarriers, resolved later in the vertical pass; type
                // 1 goes to endBarriers, resolved in the horizontal pass. Other types join neither
                // list.
                if (barrier.getBarrierType() == 0) {
                    if (startBarriers == null) {
                        startBarriers = new ArrayList<BarrierWidget>();
                    }
                    startBarriers.add(barrier);
                }
                if (barrier.getBarrierType() == 1) {
                    if (endBarriers == null) {
                        endBarriers = new ArrayList<BarrierWidget>();
                    }
                    endBarriers.add(barrier);
                }
            }
            if (widget instanceof HelperWidget) {
                if (widget instanceof FlowWidget) {
                    FlowWidget flow = (FlowWidget) widget;
                    // Flow type 1 feeds the vertical pass and type 0 the horizontal pass; any
                    // other flow type joins neither list.
                    if (flow.getFlowType() == 1) {
                        if (startFlows == null) {
                            startFlows = new ArrayList<HelperWidget>();
                        }
                        startFlows.add(flow);
                    }
                    if (flow.getFlowType() == 0) {
                        if (endFlows == null) {
                            endFlows = new ArrayList<HelperWidget>();
                        }
                        endFlows.add(flow);
                    }
                } else {
                    // A helper that is not a flow is resolved in both orientations, so it goes
                    // into both lists.
                    HelperWidget helper = (HelperWidget) widget;
                    if (endFlows == null) {
                        endFlows = new ArrayList<HelperWidget>();
                    }
                    endFlows.add(helper);
                    if (startFlows == null) {
                        startFlows = new ArrayList<HelperWidget>();
                    }
                    startFlows.add(helper);
                }
            }
            // A widget with no left or right target is not connected through its horizontal edges,
            // so it is resolved directly to make sure it gets a horizontal group. Barriers and
            // flows are left out because their own lists cover them.
            if (widget.left.target == null &&
                    widget.right.target == null &&
                    !(widget instanceof BarrierWidget) &&
                    !(widget instanceof FlowWidget)) {
                if (horizontalWidgets == null) {
                    horizontalWidgets = new ArrayList<LayoutWidget>();
                }
                horizontalWidgets.add(widget);
            }
            // The vertical check also needs an empty baseline target.
            if (widget.top.target == null &&
                    widget.bottom.target == null &&
                    widget.baseline.target == null &&
                    !(widget instanceof BarrierWidget) &&
                    !(widget instanceof FlowWidget)) {
                if (verticalWidgets == null) {
                    verticalWidgets = new ArrayList<LayoutWidget>();
                }
                verticalWidgets.add(widget);
            }
        }

        // Groups for both orientations share this one list, and the group ids stored on widgets
        // refer to groups in it.
        ArrayList<SolverGroup> solverGroups = new ArrayList<SolverGroup>();

        //先解析水平方向(0),再解析垂直方向(1)

        if (endBarriers != null) {
            // The horizontal pass runs in this order: end barriers, end flows and helpers, owners
            // of the container's left, right and center anchor targets, then unconnected widgets.
            // Groups made by earlier calls are joined or merged by later ones.
            for (BarrierWidget barrier : endBarriers) {
                resolveAnchor(barrier, 0, solverGroups, null);
            }
        }

        if (endFlows != null) {
            for (HelperWidget helperWidget : endFlows) {
                // Each flow or helper's group is handed to updateHelper and finalizeGroup right
                // after its own resolution, before the container anchors are walked.
                SolverGroup solverGroup = resolveAnchor(helperWidget, 0,
                        solverGroups, null);
                helperWidget.updateHelper(solverGroups, 0, solverGroup);
                solverGroup.finalizeGroup(solverGroups);
            }
        }

        // Each anchor in this container edge's target list is walked from its owner widget with no
        // parent group, so the owner finds its existing group or starts a new one.
        WidgetAnchor leftWidgetAnchor = container.getAnchor(WidgetAnchor.AnchorSide.LEFT);
        if (leftWidgetAnchor.getTargets() != null) {
            for (WidgetAnchor leftWidgetAnchorTarget : leftWidgetAnchor.getTargets()) {
                resolveAnchor(leftWidgetAnchorTarget.owner, 0, solverGroups, null);
            }
        }

        WidgetAnchor rightWidgetAnchor = container.getAnchor(WidgetAnchor.AnchorSide.RIGHT);
        if (rightWidgetAnchor.getTargets() != null) {
            for (WidgetAnchor rightWidgetAnchorTarget : rightWidgetAnchor.getTargets()) {
                resolveAnchor(rightWidgetAnchorTarget.owner, 0, solverGroups, null);
            }
        }

        // The center targets are walked twice: here for the horizontal pass and again below for
        // the vertical pass.
        WidgetAnchor centerWidgetAnchor = container.getAnchor(WidgetAnchor.AnchorSide.CENTER);
        if (centerWidgetAnchor.getTargets() != null) {
            for (WidgetAnchor centerWidgetAnchorCenterWidgetAnchorTarget : centerWidgetAnchor.getTargets()) {
                resolveAnchor(centerWidgetAnchorCenterWidgetAnchorTarget.owner, 0, solverGroups, null);
            }
        }

        if (horizontalWidgets != null) {
            for (LayoutWidget horizontalWidget : horizontalWidgets) {
                resolveAnchor(horizontalWidget, 0, solverGroups, null);
            }
        }


        // The vertical pass mirrors the horizontal one: start barriers, start flows and helpers,
        // then top, baseline, bottom and center targets, then unconnected widgets.
        if (startBarriers != null) {
            for (BarrierWidget barrier : startBarriers) {
                resolveAnchor(barrier, 1, solverGroups, null);
            }
        }

        if (startFlows != null) {
            for (HelperWidget helperWidget : startFlows) {
                SolverGroup solverGroup = resolveAnchor(helperWidget, 1,
                        solverGroups, null);
                helperWidget.updateHelper(solverGroups, 1, solverGroup);
                solverGroup.finalizeGroup(solverGroups);
            }
        }

        WidgetAnchor topWidgetAnchor = container.getAnchor(WidgetAnchor.AnchorSide.TOP);
        if (topWidgetAnchor.getTargets() != null) {
            for (WidgetAnchor topWidgetAnchorTarget : topWidgetAnchor.getTargets()) {
                resolveAnchor(topWidgetAnchorTarget.owner, 1, solverGroups, null);
            }
        }

        WidgetAnchor baselineWidgetAnchor = container.getAnchor(WidgetAnchor.AnchorSide.BASELINE);
        if (baselineWidgetAnchor.getTargets() != null) {
            for (WidgetAnchor baselineWidgetAnchorTarget : baselineWidgetAnchor.getTargets()) {
                resolveAnchor(baselineWidgetAnchorTarget.owner, 1, solverGroups, null);
            }
        }

        WidgetAnchor bottomWidgetAnchor = container.getAnchor(WidgetAnchor.AnchorSide.BOTTOM);
        if (bottomWidgetAnchor.getTargets() != null) {
            for (WidgetAnchor bottomWidgetAnchorTarget : bottomWidgetAnchor.getTargets()) {
                resolveAnchor(bottomWidgetAnchorTarget.owner, 1, solverGroups, null);
            }
        }

        WidgetAnchor centerWidgetAnchorCenter = container.getAnchor(WidgetAnchor.AnchorSide.CENTER);
        if (centerWidgetAnchorCenter.getTargets() != null) {
            for (WidgetAnchor centerWidgetAnchorCenter2Target : centerWidgetAnchorCenter.getTargets()) {
                resolveAnchor(centerWidgetAnchorCenter2Target.owner, 1, solverGroups, null);
            }
        }

        if (verticalWidgets != null) {
            for (LayoutWidget verticalWidget : verticalWidgets) {
                resolveAnchor(verticalWidget, 1, solverGroups, null);
            }
        }

        // For each solvable child whose two groups are both listed, the groups are tied together.
        // Following the same pattern as resolveAnchor, the horizontal group is merged into the
        // vertical one and leaves the list, and the vertical group is given state 2.
        for (int i = 0; i < childCount; i++) {
            LayoutWidget widget = children.get(i);
            if (widget.isSolvable()) {
                SolverGroup horizontal = findGroupById(solverGroups, widget.horizontalGroupId);
                SolverGroup vertical = findGroupById(solverGroups, widget.verticalGroupId);
                if ((horizontal != null) && (vertical != null)) {
                    horizontal.merge(0, vertical);
                    vertical.setState(2);
                    solverGroups.remove(horizontal);
                }
            }
        }

        // With zero or one group there is nothing to size separately, so false is returned and the
        // container is left unchanged.
        if (solverGroups.size() <= 1) {
            return false;
        }
        SolverGroup updateHorizontalGroup = null;
        // For a wrapping width, each non-vertical group is unfixed and measured, and the widest
        // wins. For example, groups measuring 120 and 300 make the container 300 wide, and only
        // the 300 group is fixed. Since maxWidth starts at 0, a group measuring 0 never wins; if
        // every group measures 0, the width stays wrapping.
        if (container.getHorizontalDimensionBehaviour() == LayoutWidget.SizeMode.WRAP_CONTENT) {
            int maxWidth = 0;
            for (SolverGroup solverGroup : solverGroups) {
                if (solverGroup.getOrientation() == 1) continue;
                solverGroup.setFixed(false);
                int width = solverGroup.computeSize(container.getLayoutConfig(), 0);
                if (width > maxWidth) {
                    updateHorizontalGroup = solverGroup;
                    maxWidth = width;
                }
            }
            // The container switches from WRAP_CONTENT to FIXED only when some group won.
            if (updateHorizontalGroup != null) {
                container.setHorizontalDimensionBehaviour(LayoutWidget.SizeMode.FIXED);
                container.setWidth(maxWidth);
                updateHorizontalGroup.setFixed(true);
            }
        }
        SolverGroup updateVerticalGroup = null;
        // Height follows the same rule over groups whose orientation is not 0.
        if (container.getVerticalDimensionBehaviour() == LayoutWidget.SizeMode.WRAP_CONTENT) {
            int maxHeight = 0;
            for (SolverGroup solverGroup : solverGroups) {
                if (solverGroup.getOrientation() == 0) continue;
                solverGroup.setFixed(false);
                int height = solverGroup.computeSize(container.getLayoutConfig(), 1);
                if (height > maxHeight) {
                    updateVerticalGroup = solverGroup;
                    maxHeight = height;
                }
            }
            if (updateVerticalGroup != null) {
                container.setVerticalDimensionBehaviour(LayoutWidget.SizeMode.FIXED);
                container.setHeight(maxHeight);
                updateVerticalGroup.setFixed(true);
            }
        }
        // True means at least one container dimension was fixed from a group size.
        return updateHorizontalGroup != null || updateVerticalGroup != null;
    }

    //计算水平/垂直维度
    public static boolean isDimensionDetermined(LayoutWidget.SizeMode parentHorizontalBehaviour,
                                                LayoutWidget.SizeMode parentVerticalBehaviour,
                                                LayoutWidget.SizeMode horizontalBehaviour,
                                                LayoutWidget.SizeMode verticalBehaviour) {
        //子部件为FIXED、WRAP_CONTENT,或为MATCH_PARENT且父容器不是WRAP_CONTENT时,该方向的尺寸是确定的
        boolean hasDetermined = false;
        if (horizontalBehaviour == LayoutWidget.SizeMode.FIXED
                || horizontalBehaviour == LayoutWidget.SizeMode.WRAP_CONTENT
                || (horizontalBehaviour == LayoutWidget.SizeMode.MATCH_PARENT &&
                parentHorizontalBehaviour != LayoutWidget.SizeMode.WRAP_CONTENT)) {
            hasDetermined = true;
        }
        boolean hasDetermined2 = false;
        if (verticalBehaviour == LayoutWidget.SizeMode.FIXED
                || verticalBehaviour == LayoutWidget.SizeMode.WRAP_CONTENT
                || (verticalBehaviour == LayoutWidget.SizeMode.MATCH_PARENT &&
                parentVerticalBehaviour != LayoutWidget.SizeMode.WRAP_CONTENT)) {
            hasDetermined2 = true;
        }
        // True when either axis is determined, so a child is rejected only when both axes are
        // undetermined. For example, a MATCH_PARENT width in a WRAP_CONTENT parent still returns
        // true if the height is FIXED.
        return hasDetermined || hasDetermined2;
    }

}
