/*
 * Turns a scanned calendar-event barcode into a display label and an ACTION_INSERT intent that
 * opens an event editor pre-filled with the event's times, title, location and description. Both
 * methods read barcode.calendarEvent. The label falls back to displayValue when the event is
 * missing or every field is empty, and the intent is null when the event is missing or building it
 * throws.
 */
package com.torbelix.android.components.scanner.handlers;

import android.content.Intent;
import android.provider.CalendarContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.vision.barcode.Barcode;

import java.util.Calendar;

public class CalendarEventHandler extends ScanResultHandler {

    public CalendarEventHandler(@Nullable Barcode barcode) {
        super(barcode);
    }

    @NonNull
    @Override
    public String getLabel() {
        if (barcode == null) return "";
        Barcode.CalendarEvent event = barcode.calendarEvent;
        if (event == null) return barcode.displayValue;
        StringBuilder sb = new StringBuilder();
        if (event.summary != null && !event.summary.isEmpty()) {
            sb.append(event.summary);
        }
        boolean hasStartTime = false;
        // With a start time, the end time goes on the same line: summary "Lunch", start S and end
        // E give "Lunch\nS - E". Without a start time, the end gets its own line beginning " - ".
        if (event.start != null && !event.start.rawValue.isEmpty()) {
            hasStartTime = true;
            sb.append("\n");
            sb.append(event.start.rawValue);
        }
        if (event.end != null && !event.end.rawValue.isEmpty()) {
            if (!hasStartTime) {
                sb.append('\n');
            }
            sb.append(" - ");
            sb.append(event.end.rawValue);
        }
        if (event.location != null && !event.location.isEmpty()) {
            sb.append('\n');
            sb.append(event.location);
        }
        if (event.description != null && !event.description.isEmpty()) {
            sb.append('\n');
            sb.append(event.description);
        }
        if (event.organizer != null && !event.organizer.isEmpty()) {
            sb.append('\n');
            sb.append(event.organizer);
        }
        // When every field is empty, displayValue is used; the final trim also drops the leading
        // newline left when there is no summary.
        if (sb.toString().trim().isEmpty()) {
            sb.append(barcode.displayValue);
        }
        return sb.toString().trim();
    }

    @Nullable
    @Override
    public Intent getIntent() {
        if (barcode == null || barcode.calendarEvent == null) return null;
        final Barcode.CalendarEvent eventInfo = barcode.calendarEvent;
        // A missing start or end object throws inside this block and turns the result into null
        // instead of an exception.
        try {
            Intent serviceIntent = new Intent(Intent.ACTION_INSERT);
            serviceIntent.setType("vnd.android.cursor.item/event");

            Calendar startTime = Calendar.getInstance();
            // Calendar months count from zero, so the barcode month is shifted down by one; month
            // 3 becomes 2 (March). Fields are read in the device's default time zone.
            startTime.set(eventInfo.start.year, eventInfo.start.month - 1, eventInfo.start.day, eventInfo.start.hours, eventInfo.start.minutes, eventInfo.start.seconds);
            serviceIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime.getTimeInMillis());

            Calendar endTime = Calendar.getInstance();
            endTime.set(eventInfo.end.year, eventInfo.end.month - 1, eventInfo.end.day, eventInfo.end.hours, eventInfo.end.minutes, eventInfo.end.seconds);
            serviceIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis());

            // Unlike the base putExtra helper, these extras are added even when the value is null
            // or empty.
            serviceIntent.putExtra(CalendarContract.Events.TITLE, eventInfo.summary);
            serviceIntent.putExtra(CalendarContract.Events.EVENT_LOCATION, eventInfo.location);
            serviceIntent.putExtra(CalendarContract.Events.DESCRIPTION, eventInfo.description);

            return serviceIntent;
        } catch (Exception exc) {
        }
        return null;
    }
}
