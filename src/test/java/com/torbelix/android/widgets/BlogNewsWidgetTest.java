/*
 * Serves a two-post RSS feed from an HTTP server on loopback and points the app's blog address at
 * it. It launches the app and creates a blog-news widget through Robolectric's AppWidgetManager
 * shadow. It then builds the widget's list factory from BlogNewsRemoteViewService with the same
 * widget id and layout. The first two rows are inflated to check the first post's title, and that
 * the second post, which has no description, shows an empty one. Both servers are stopped in
 * finally.
 */
package com.torbelix.android.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.fragments.main.appwidgets.BlogNews;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.main.BlogNewsFetcher;
import com.torbelix.android.widgets.blognews.BlogNewsRemoteViewService;
import com.torbelix.android.widgets.blognews.BlogNewsWidgetConfigurator;

import io.grpc.Server;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * J79: placing the blog-news widget starts its news fetch once the device is online; the widget's list shows the
 * feed's posts (the feed served on this machine, where the blog.address setting points the app).
 */
@RunWith(InstalledAppRunner.class)
public class BlogNewsWidgetTest {

    /**
     * %d is filled with the server's port on each request, so the image URL in the first post
     * points back at this server; only the first item has a description, which the
     * empty-description check relies on.
     */
    private static final String FEED = "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Blog</title>"
            + "<item><title>Modes explained</title><link>https://blog.example/modes</link>"
            + "<description><![CDATA[<img src=\"http://127.0.0.1:%d/modes.png\"/><p>How modes keep sites apart.</p>]]></description></item>"
            + "<item><title>Tabs</title><link>https://blog.example/tabs</link></item>"
            + "</channel></rss>";

    @Test
    public void placedWidgetListsTheFeed() throws Exception {
        // Port 0 lets the OS choose a free port, and backlog 0 asks for the system default.
        HttpServer blog = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        blog.createContext("/rss.xml", exchange -> {
            // The port comes from the exchange's local address, the port the request arrived on,
            // which is the server's own port.
            byte[] body = String.format(FEED, exchange.getLocalAddress().getPort()).getBytes(StandardCharsets.UTF_8);
            // The length is sent up front and equals the body's byte count, so the response is not
            // chunked.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        blog.start();
        // Set before launch and before the widget is placed, so the fetch is aimed at this server.
        System.setProperty(BlogNewsFetcher.BLOG_ADDRESS_PROPERTY, "127.0.0.1:" + blog.getAddress().getPort());
        Server vpnCenter = StartProgram.startHost();
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            StartProgram.settle(3);

            // The shadow creates a widget instance with the given provider and layout and returns
            // its id, which the list intent below reuses.
            int widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(BlogNews.class, R.layout.blog_news_widget);
            StartProgram.settle(5);

            // The extras give the service the widget's id and the layout id under the
            // configurator's key.
            Intent list = new Intent(app, BlogNewsRemoteViewService.class)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget)
                    .putExtra(BlogNewsWidgetConfigurator.LAYOUT_ID, R.layout.blog_news_widget);
            RemoteViewsService.RemoteViewsFactory rows =
                    Robolectric.setupService(BlogNewsRemoteViewService.class).onGetViewFactory(list);
            // No widget host drives the factory here, so onCreate is called by hand, and the
            // settle that follows lets it load.
            rows.onCreate();
            StartProgram.settle(2);
            // Each row's RemoteViews is applied into a throwaway FrameLayout, giving real views to
            // read.
            TextView title = rows.getViewAt(0).apply(app, new FrameLayout(app)).findViewById(R.id.blog_item_title);
            assertEquals("Modes explained", title.getText().toString());
            // a post without a description shows none, not the previous post's
            TextView text = rows.getViewAt(1).apply(app, new FrameLayout(app)).findViewById(R.id.blog_item_description);
            assertEquals("", text.getText().toString());
        } finally {
            vpnCenter.shutdownNow();
            // stop(0) closes the server at once, without waiting for open exchanges.
            blog.stop(0);
        }
    }
}
