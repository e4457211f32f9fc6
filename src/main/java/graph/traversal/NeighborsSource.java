/*
 * Declares an empty final class that implements Kotlin's DFS.Neighbors interface.
 */
package graph.traversal;

import org.jetbrains.kotlin.utils.DFS;

public final class NeighborsSource implements DFS.Neighbors {}
