package com.torbelix.android.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.fragments.main.appwidgets.BlogNews;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.widgets.blognews.BlogNewsWorker;

import io.grpc.Server;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * J79: placing the blog-news widget schedules its news fetch as one periodic work for the placed widget
 * (the feed itself is an outside host).
 */
@RunWith(InstalledAppRunner.class)
public class BlogNewsWidgetTest {

    @Test
    public void placingTheWidgetSchedulesTheNewsFetch() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            StartProgram.settle(3);

            AppWidgetManager widgets = AppWidgetManager.getInstance(app);
            shadowOf(widgets).createWidget(BlogNews.class, R.layout.blog_news_widget);
            StartProgram.settle(1);

            List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(BlogNewsWorker.class.getName()).get();
            assertEquals(1, work.size());
            assertNotEquals(WorkInfo.State.CANCELLED, work.get(0).getState());
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
