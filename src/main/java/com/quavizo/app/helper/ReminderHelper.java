/*
 * Adds an event through the Android calendar provider at a launch time given in seconds, then
 * attaches a ten-minute alert reminder to it; removeReminder deletes events by title. The event
 * goes into the first calendar the provider lists, or into a new local calendar created as a sync
 * adapter when the query finds none. Each provider call depends on the app holding the calendar
 * permissions.
 */
package com.quavizo.app.helper;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Calendar reminders of reserved games: an event at the launch time (seconds), with an alarm ten
 * minutes before, in the first calendar of the device (a local one is made when there is none).
 */
public class ReminderHelper {

    private static final String ACCOUNT = "game_reminder";
    private static final int MINUTES_BEFORE = 10;

    public void setReminder(Context context, String title, String description, long time) {
        ContentResolver resolver = context.getContentResolver();
        // Converts seconds to the milliseconds the provider expects: 1600 becomes 1,600,000.
        long start = time * 1000L;
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId(resolver));
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, start);
        // The event lasts one hour, ending 3,600,000 ms after it starts.
        event.put(CalendarContract.Events.DTEND, start + 60 * 60 * 1000L);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider requires a time zone on each event, so the device's default is used.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        // If the insert fails, there is no event id to attach a reminder to, so no reminder is
        // added.
        if (eventUri == null) {
            return;
        }
        ContentValues reminder = new ContentValues();
        // The new event's id is the number at the end of the returned URI.
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        reminder.put(CalendarContract.Reminders.MINUTES, MINUTES_BEFORE);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }

    /** Deletes the events of that title. */
    public void removeReminder(Context context, String title) {
        // Deletes every event with exactly this title in any calendar, including events this class
        // did not create.
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + "=?", new String[]{title});
    }

    private static long calendarId(ContentResolver resolver) {
        // try-with-resources accepts a null cursor, which falls through to creating a calendar.
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            // The first row in the provider's default order is used, whatever account owns it.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, ACCOUNT);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // Inserting a calendar requires the sync-adapter flag plus the account name and type in
        // the URI; the local account type needs no real account on the device.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = resolver.insert(uri, calendar);
        // If the insert fails, 1 is returned as the calendar id.
        return created == null ? 1 : ContentUris.parseId(created);
    }
}
