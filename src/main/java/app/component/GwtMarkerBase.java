/*
 * Empty abstract base whose only content is the GwtCompatible annotation.
 */
package app.component;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible
public abstract class GwtMarkerBase {
}
