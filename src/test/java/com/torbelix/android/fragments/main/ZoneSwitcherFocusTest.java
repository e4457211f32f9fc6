package com.torbelix.android.fragments.main;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tabs screen keeps the page in focus and the last real zone chosen: focusing the new mode
 * page (0) or nothing (-1) moves the focus but leaves the chosen zone, which the switcher
 * reports back when it closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZoneSwitcherFocusTest {

    @Test
    public void newModePageMovesFocusButKeepsTheChosenZone() {
        ZoneSwitcherViewModel vm = new ZoneSwitcherViewModel(new SavedStateHandle());
        vm.setFocusedZoneId(7L);
        vm.setFocusedZoneId(0L);

        assertEquals(0L, vm.getFocusedZoneId());
        assertEquals(7L, vm.getSelectedZoneId());
    }

    @Test
    public void cleanupForgetsFocusAndChoice() {
        ZoneSwitcherViewModel vm = new ZoneSwitcherViewModel(new SavedStateHandle());
        vm.setFocusedZoneId(3L);
        vm.cleanup();

        assertEquals(-1L, vm.getFocusedZoneId());
        assertEquals(-1L, vm.getSelectedZoneId());
    }
}
