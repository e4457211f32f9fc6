/*
 * Places a Guideline widget along one axis of its parent during dependency-based layout. c() links
 * the run's start node to a node of the parent's matching run in one of three ways: the parent's
 * start with a fixed offset, the parent's end with a negated offset, or, when neither offset is
 * set, the parent's end with delegateToWidgetRun raised. connect() then puts the guideline's own
 * start and end nodes behind that start node. update() resolves the percent case, and
 * applyToWidget() copies the resolved value into the widget's X or Y.
 */
package constraint.analyzer;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.Guideline;
import androidx.constraintlayout.core.widgets.analyzer.Dependency;
import androidx.constraintlayout.core.widgets.analyzer.DependencyNode;
import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;

/**
 * Widget run that positions a guideline relative to its parent
 */
public final class GuidelineRun extends WidgetRun {

    /**
     * The constructor calls d() on both of the widget's runs before reading the orientation, and
     * the Guideline cast means any other widget type throws ClassCastException.
     */
    public GuidelineRun(ConstraintWidget widget) {
        super(widget);
        widget.horizontalRun.d();
        widget.verticalRun.d();
        this.orientation = ((Guideline) widget).getOrientation();
    }

    /**
     * Links the guideline's start node to the parent's start or end node
     */
    @Override
    public final void c() {
        Guideline guideline = (Guideline) a_6;
        int relativeBegin = guideline.getRelativeBegin();
        int relativeEnd = guideline.getRelativeEnd();
        float relativePercent = guideline.getRelativePercent();
        if (guideline.getOrientation() == ConstraintWidget.VERTICAL) {
            // -1 marks an unset offset, and a begin offset wins over an end offset when both are
            // set. For example, relativeEnd 40 links to the parent's end node with start.c = -40.
            if (relativeBegin != -1) {
                start.g.add(a_6.mParent.horizontalRun.start);
                a_6.mParent.horizontalRun.start.f.add(start);
                start.c = relativeBegin;
            } else if (relativeEnd != -1) {
                start.g.add(a_6.mParent.horizontalRun.end);
                a_6.mParent.horizontalRun.end.f.add(start);
                start.c = -relativeEnd;
            } else {
                // With no fixed offset, start hangs off the parent's end node so that update() can
                // scale that node's value by the percent.
                start.delegateToWidgetRun = true;
                start.g.add(a_6.mParent.horizontalRun.end);
                a_6.mParent.horizontalRun.end.f.add(start);
            }
            connect(a_6.horizontalRun.start);
            connect(a_6.horizontalRun.end);
        } else {
            if (relativeBegin != -1) {
                start.g.add(a_6.mParent.verticalRun.start);
                a_6.mParent.verticalRun.start.f.add(start);
                start.c = relativeBegin;
            } else if (relativeEnd != -1) {
                start.g.add(a_6.mParent.verticalRun.end);
                a_6.mParent.verticalRun.end.f.add(start);
                start.c = -relativeEnd;
            } else {
                start.delegateToWidgetRun = true;
                start.g.add(a_6.mParent.verticalRun.end);
                a_6.mParent.verticalRun.end.f.add(start);
            }

            connect(a_6.verticalRun.start);
            connect(a_6.verticalRun.end);
        }
    }

    /**
     * Records a two-way link: node goes into start.f and start goes into node.g, the same pairing
     * c() uses when attaching start to a parent node.
     */
    public final void connect(DependencyNode node) {
        start.f.add(node);
        node.g.add(start);
    }

    @Override
    public final void update(Dependency dependency) {
        // Nothing happens until start is ready, and a start that is already resolved is never
        // recomputed.
        if (!start.readyToSolve) {
            return;
        }
        if (start.resolved) {
            return;
        }
        // Reads the first node in start.g, where c() puts the parent's end node in the percent
        // case. Adding 0.5 before the int cast rounds halves up for non-negative products: 201 ×
        // 0.5 gives 101, while 200 × 0.25 = 50 plus 0.5 gives 50.5, which casts to 50.
        DependencyNode node = (DependencyNode) start.g.get(0);
        Guideline guideline = (Guideline) a_6;
        int position = (int) (0.5f + node.value * guideline.getRelativePercent());
        start.resolve(position);
    }

    @Override
    public final void applyToWidget() {
        if (((Guideline) a_6).getOrientation() == ConstraintWidget.VERTICAL) {
            a_6.setX(start.value);
        } else {
            a_6.setY(start.value);
        }
    }

    /**
     * Clears the start node
     */
    @Override
    public final void d() {
        start.clear();
    }

    /**
     * Always reports false for a guideline
     */
    @Override
    public final boolean h() {
        return false;
    }
}
