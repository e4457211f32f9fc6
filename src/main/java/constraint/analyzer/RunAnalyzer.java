/*
 * Static walks over the dependency graph between widget runs. resetTerminal() follows a run's
 * start and end dependents that are the start nodes of other runs, clears isTerminalWidget for the
 * given orientation and recurses into those runs, with chain runs handing the walk to their member
 * runs. computeMinPosition() and computeMaxPosition() carry a position through each dependent's
 * offset c. On reaching a run's end (for min) or start (for max), they jump across that run by its
 * wrap dimension and return the extreme position found. None of the static methods read the
 * instance fields widgetRun or runs.
 */
package constraint.analyzer;

import androidx.constraintlayout.core.widgets.analyzer.ChainRun;
import androidx.constraintlayout.core.widgets.analyzer.Dependency;
import androidx.constraintlayout.core.widgets.analyzer.DependencyNode;
import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;

import java.util.ArrayList;

public final class RunAnalyzer {

    public WidgetRun widgetRun = null;
    public ArrayList<WidgetRun> runs = new ArrayList<>();

    public RunAnalyzer(WidgetRun run) {
        widgetRun = run;
    }

    /**
     * Recursively clears the terminal flag of runs whose anchors lead to the start of another run
     *
     * @param widgetRun the widget run we're analyzing
     * @param orientation the orientation whose terminal flag is cleared
     */
    public static void resetTerminal(WidgetRun widgetRun, int orientation) {
        // This early return also stops the recursion: a non-chain run that is not a b_2 clears its
        // flag before recursing, so reaching it again ends here.
        boolean isTerminal = widgetRun.a_6.isTerminalWidget[orientation];
        if (!isTerminal) {
            return;
        }
        for (Dependency dependency : (ArrayList<Dependency>) widgetRun.start.f) {
            if (dependency instanceof DependencyNode) {
                DependencyNode node = (DependencyNode) dependency;
                // Only dependents that lie in another run and are that run's start node count;
                // links inside the same run, or to another run's end node, are ignored.
                if (node.a == widgetRun) {
                    continue;
                }
                if (node != node.a.start) {
                    continue;
                }
                // A chain run clears nothing on itself; instead each member run in g is reset, and
                // the walk then continues into node.a in both branches.
                if (widgetRun instanceof ChainRun) {
                    ChainRun chainRun = (ChainRun) widgetRun;
                    for (WidgetRun run : chainRun.g) {
                        resetTerminal(run, orientation);
                    }
                } else {
                    if (!(widgetRun instanceof androidx.constraintlayout.core.widgets.analyzer.b_2)) {
                        widgetRun.a_6.isTerminalWidget[orientation] = false;
                    }
                }
                resetTerminal(node.a, orientation);
            }
        }
        // The same walk over the end node's dependents, so a run loses its flag if either its
        // start or its end feeds another run's start.
        for (Dependency dependency : (ArrayList<Dependency>) widgetRun.end.f) {
            if (dependency instanceof DependencyNode) {
                DependencyNode node = (DependencyNode) dependency;
                if (node.a == widgetRun) {
                    continue;
                }
                if (node != node.a.start) {
                    continue;
                }
                if (widgetRun instanceof ChainRun) {
                    ChainRun chainRun = (ChainRun) widgetRun;
                    for (WidgetRun run : chainRun.g) {
                        resetTerminal(run, orientation);
                    }
                } else {
                    if (!(widgetRun instanceof androidx.constraintlayout.core.widgets.analyzer.b_2)) {
                        widgetRun.a_6.isTerminalWidget[orientation] = false;
                    }
                }
                resetTerminal(node.a, orientation);
            }
        }
    }

    /**
     * Compute recursively the minimum position reachable from this node through its targets
     *
     * @param node      the DependencyNode to start from
     * @param position  the current node position
     * @return          the minimum position
     */
    public static long computeMinPosition(DependencyNode node, long position) {
        WidgetRun run = node.a;
        // A b_2 run stops the walk and contributes only the position it was reached at.
        if (run instanceof androidx.constraintlayout.core.widgets.analyzer.b_2) {
            return position;
        }
        long min = position;
        int count = node.f.size();
        // Each dependent in another run is visited with its own offset added; with no dependents,
        // min stays at position.
        for (int i = 0; i < count; i++) {
            Dependency dependency = (Dependency) node.f.get(i);
            if (dependency instanceof DependencyNode) {
                DependencyNode n = (DependencyNode) dependency;
                if (n.a == run) {
                    continue;
                }
                min = Math.min(min, computeMinPosition(n, position + n.c));
            }
        }
        // Only an end node crosses its run backwards, and start nodes never cross forward here, so
        // the walk cannot bounce between a run's two ends. Example: an end at 100 with wrap
        // dimension 30 gives runStart 70, and with start.c 10 the candidate 60 is also weighed.
        if (node == run.end) {
            long length = run.getWrapDimension();
            long runStart = position - length;
            min = Math.min(min, computeMinPosition(run.start, runStart));
            min = Math.min(min, runStart - run.start.c);
        }
        return min;
    }

    /**
     * Compute recursively the maximum position reachable from this node through its targets
     *
     * @param node      the DependencyNode to start from
     * @param position  the current node position
     * @return          the maximum position
     */
    public static long computeMaxPosition(DependencyNode node, long position) {
        WidgetRun run = node.a;
        if (run instanceof androidx.constraintlayout.core.widgets.analyzer.b_2) {
            return position;
        }
        long max = position;
        int count = node.f.size();
        for (int i = 0; i < count; i++) {
            Dependency dependency = (Dependency) node.f.get(i);
            if (dependency instanceof DependencyNode) {
                DependencyNode n = (DependencyNode) dependency;
                if (n.a == run) {
                    continue;
                }
                max = Math.max(max, computeMaxPosition(n, position + n.c));
            }
        }
        // Mirror of the min case: a start at 20 with wrap dimension 50 gives runEnd 70, and with
        // end.c -8 the candidate 70 - (-8) = 78 is weighed as well.
        if (node == run.start) {
            long length = run.getWrapDimension();
            long runEnd = position + length;
            max = Math.max(max, computeMaxPosition(run.end, runEnd));
            max = Math.max(max, runEnd - run.end.c);
        }
        return max;
    }
}
