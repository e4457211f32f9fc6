/*
 * Writes a DynamicCardData to a Parcel, rewinds it and reads it back through CREATOR. It then
 * checks the gradient survived by comparing the gradient's source text.
 */
package com.torbelix.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A dynamic card passed through a Parcel (an intent, saved state) comes back with its background gradient. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicCardDataTest {

    @Test
    public void parcelKeepsTheGradient() throws Exception {
        // Gradient.parse reads a JSON description, here a radial gradient of two colours; its
        // first argument is passed as null.
        Gradient gradient = Gradient.parse(null, "{\"type\":\"radial\",\"colors\":[\"#ff0000\",\"#0000ff\"]}");
        DynamicCardData card = new DynamicCardData(30001, "Title", "Text", "Open", "https://example.org/", null, null, null,
                .5f, .5f, 0, 1, 2, 3, 4, 5, 6, gradient, 0, 0, 0, 0, true);
        Parcel parcel = Parcel.obtain();
        card.writeToParcel(parcel, 0);
        // Reading must start at position 0; otherwise createFromParcel would start after the
        // written data.
        parcel.setDataPosition(0);
        DynamicCardData back = DynamicCardData.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertNotNull(back.getBackgroundGradient());
        // Comparing getSource checks that the gradient's own description came back, not only that
        // some gradient was rebuilt.
        assertEquals(gradient.getSource(), back.getBackgroundGradient().getSource());
    }
}
