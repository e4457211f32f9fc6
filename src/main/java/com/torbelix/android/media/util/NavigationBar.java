/*
 * Shows a path as a horizontally scrollable line of breadcrumbs, where each ancestor segment is a
 * link and the last segment is bold. setPath builds the text through createBreadcrumbs. That
 * method writes HTML, parses it, and replaces each parsed link span with a PathSpan that passes
 * its path to the navigator instead of opening a URL. PathSpan calls the navigator directly, so
 * setNavigator must be called before any crumb is clicked.
 */
package com.torbelix.android.media.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.media.IMediaNavigator;
import com.torbelix.android.media.data.FileManager;

import java.io.File;

/**
 * Media View Navigation Bar with clickable breadcrumbs.
 */
public class NavigationBar extends RelativeLayout {

  private HorizontalScrollView pathScroller;
  private TextView pathText;
  private IMediaNavigator navigator;


  public NavigationBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NavigationBar(Context context) {
    this(context, null);
  }

  public NavigationBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs, defStyle);
  }

  private void init(Context context, AttributeSet attrs, int defStyle) {
    View view = inflate(context, R.layout.media_navigation_bar, this);
    pathText = view.findViewById(R.id.tv_path);
    // Link movement is needed for the ClickableSpans in the breadcrumbs to receive taps.
    pathText.setMovementMethod(LinkMovementMethod.getInstance());
    pathScroller = view.findViewById(R.id.sv_path);

    // The android:background attribute is applied to the scroller rather than to this layout, and
    // the typed array is recycled in finally even if reading fails.
    TypedArray a = getContext().obtainStyledAttributes(
          attrs, new int[]{ android.R.attr.background }, defStyle, 0);
    try {
      if (a.hasValue(0)) {
        pathScroller.setBackground(a.getDrawable(0));
      }
    }
    finally {
      a.recycle();
    }
  }

  public void setPath(@NonNull final String path) {
    pathText.setText(createBreadcrumbs(path));
    // The scroll is posted so it runs after the new text is laid out, which leaves the last crumb
    // in view.
    pathScroller.post(new Runnable() {
      @Override
      public void run() {
        pathScroller.fullScroll(View.FOCUS_RIGHT);
      }
    });
  }

  public void setNavigator(final IMediaNavigator navigator) {
    this.navigator = navigator;
  }

  private Spannable createBreadcrumbs(@NonNull final String path) {
    final Context ctx = getContext();

    String[] parts = path.split(File.separator);
    StringBuilder url = new StringBuilder();
    String parentPath = "";
    for (int i = 0; i < parts.length; i++) {
      String part = parts[i];

      if (i == 0) {
        // The first segment names the file system and is shown by its localized name; the other
        // segments are HTML-escaped because they are inserted into markup.
        part = ctx.getString(FileManager.FileSystem.getFor(part).getNameResource());
      } else {
        part = Html.escapeHtml(part);
      }

      // parentPath grows by one segment per step, so for "<root>/Photos/Trip" the links point at
      // "<root>" and "<root>/Photos", while "Trip" is bold and not a link.
      parentPath = i == 0 ? parts[i] : new File(parentPath, parts[i]).getPath();
      if (i != 0) {
        url.append(" <font face=\"sans-serif-condensed\">&gt;</font> ");
      }
      if (i < parts.length - 1) {
        url.append("<a href=\"")
                .append(escapeAttribute(parentPath))
                .append("\"><font face=\"sans-serif-thin\">")
                .append(part)
                .append("</font></a>");
      } else {
        url.append("<b>")
                .append(part)
                .append("</b>");
      }
    }

    // Html.fromHtml turns each anchor into a URLSpan, and each one is replaced by a PathSpan over
    // the same range so a click navigates inside the app.
    Spannable parsedUrl = new SpannableString(Html.fromHtml(url.toString()));
    URLSpan[] urls = parsedUrl.getSpans(0, parsedUrl.length(), URLSpan.class);
    for(URLSpan span : urls) {
      int start = parsedUrl.getSpanStart(span);
      int end = parsedUrl.getSpanEnd(span);
      parsedUrl.removeSpan(span);
      parsedUrl.setSpan(new PathSpan(span.getURL()), start, end, 0);
    }
    return parsedUrl;
  }

  private static String escapeAttribute(@NonNull final String value) {
    // Ampersands are replaced first so the entities added by the later replacements are not
    // escaped a second time.
    return value.replace("&", "&amp;")
            .replace("\"", "&quot;")
            .replace("<", "&lt;")
            .replace(">", "&gt;");
  }

  private class PathSpan extends ClickableSpan {
    private final String path;

    private PathSpan(@NonNull final String path) {
      super();
      this.path = path;
    }

    @Override
    public void onClick(View widget) {
      navigator.goTo(path);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
      super.updateDrawState(ds);
      // Links are drawn without underline, in the primary dark text color.
      ds.setUnderlineText(false);
      ds.setColor(getResources().getColor(R.color.primary_text_dark));
    }
  }

}
