/*
 * Abstract regex contract: subclasses give the source pattern and its group count, and create
 * matchers.
 */
package app.component;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.JdkPattern;

@GwtCompatible
public abstract class RegexPattern {
    public abstract int groupCount();

    public abstract JdkPattern.JdkMatcher matcher(CharSequence charSequence);

    public abstract String pattern();
}
