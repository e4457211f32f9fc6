package com.torbelix.android.foreground.cards;

import static org.junit.Assert.assertTrue;

import com.torbelix.android.StartProgram;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J73: the promo deck that remote config holds (its stand-in's data file) shows as cards on the home screen. */
@RunWith(InstalledAppRunner.class)
public class PromoCardsTest {

    @Test
    public void homeShowsTheRemoteDeck() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            Steps.startAtHome();
            List<String> shown = Steps.shown();
            assertTrue(shown.toString(), shown.contains("Keep photos in the vault"));
            assertTrue(shown.toString(), shown.contains("Pick your DNS per mode"));
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
