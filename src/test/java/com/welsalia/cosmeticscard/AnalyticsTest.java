/*
 * Checks that going from the start screen to the salon screen and pressing find option stores an
 * analytics event with the total price. It reads the events from the SQLite database that the
 * Amplitude client keeps on the device instead of mocking the client. It polls that database,
 * because the events are not there as soon as the click returns.
 */
package com.welsalia.cosmeticscard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /** The events Amplitude's client keeps in its database until its servers can be reached. */
    private static String storedEvents(File database) {
        StringBuilder events = new StringBuilder();
        // A database not yet created gives an empty string, so the polling loop just tries again.
        if (database.exists()) {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            // try-with-resources closes the cursor; the database itself is closed on the line
            // after the loop.
            try (Cursor cursor = db.rawQuery("SELECT event FROM events", null)) {
                while (cursor.moveToNext()) {
                    events.append(cursor.getString(0)).append('\n');
                }
            }
            db.close();
        }
        return events.toString();
    }

    @Test
    public void screenEventsReachAmplitude() throws Exception {
        page2categories start = Robolectric.buildActivity(page2categories.class).setup().get();
        start.findViewById(R.id.btnSalon).performClick();
        Intent salon = shadowOf(start).getNextStartedActivity();
        // The intent the start screen fired is reused, so the salon screen starts the way the app
        // starts it.
        page31SalonServices activity = Robolectric.buildActivity(page31SalonServices.class, salon).setup().get();
        activity.findViewById(R.id.btnFindOption).performClick();

        File database = start.getDatabasePath("com.amplitude.api");
        String events = "";
        // Up to 100 polls 100 ms apart, about ten seconds; it stops early once an event mentioning
        // send_description is stored.
        for (int i = 0; i < 100 && !events.contains("send_description"); i++) {
            Thread.sleep(100);
            events = storedEvents(database);
        }
        // The stored events are the failure message, so a failed check prints everything that was
        // logged.
        assertTrue(events, events.contains("\"event_type\":\"TO_SALON_FILTER\""));
        // Nothing was picked on the salon screen, so the total is 0 ₽.
        assertTrue(events, events.contains("\"TOTAL_PRICE\":\"0 ₽\""));
    }
}
