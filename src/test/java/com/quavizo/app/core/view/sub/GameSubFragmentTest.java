/*
 * Robolectric tests of the game reservation lists against a local backend loaded from
 * games/sub.json, with a user logged in and calendar permissions granted. Reserving a coming game
 * is expected to add a launch reminder to the device calendar, and cancelling is expected to
 * delete it. The content resolver is checked for these inserts and deletes. The second test lists
 * the user's reservations, opens a coming game's page and toggles its reservation from there.
 */
package com.quavizo.app.core.view.sub;

import static com.quavizo.app.Screens.open;
import static com.quavizo.app.Screens.sent;
import static com.quavizo.app.Screens.textView;
import static com.quavizo.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavizo.app.Screens;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.backend.BackendServer;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

/**
 * The tall screen lets all rows be laid out, so row(holder, index) finds each by position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GameSubFragmentTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startBackend("games/sub.json");
        Screens.login(null);
        // With calendar access already granted, reserving can write the reminder without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    @After
    public void tearDown() {
        Screens.stopBackend(server);
    }

    /** The row of the list (a CustomRecyclerView around its RecyclerView). */
    private static View row(FragmentHolderActivity holder, int index) {
        // The first child of the CustomRecyclerView is its inner RecyclerView, whose children are
        // the laid-out rows; index 1 is the second row only because all rows show from the top.
        return ((RecyclerView) ((ViewGroup) holder.findViewById(R.id.recycler_view)).getChildAt(0)).getChildAt(index);
    }

    @Test
    public void reservingSetsACalendarReminderAndCancellingRemovesIt() {
        FragmentHolderActivity holder = open(new GameSubFragment());
        assertEquals("1", sent(server, "reserve_gamelist", 1).get(0).get("page"));
        // The shadow resolver records inserts and deletes, and answers queries with the cursors
        // set on it.
        ShadowContentResolver calendar = shadowOf(holder.getContentResolver());
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(Collections.singletonList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{3L}});
        // A query for the calendars returns one row with _ID 3, so the event is written into
        // calendar 3, as checked below.
        calendar.setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);

        // The first reserve label belongs to game A, which is not reserved yet.
        textView(holder.findViewById(R.id.recycler_view), "预约").performClick();
        Map<String, String> reserve = sent(server, "reserve", 1).get(0);
        assertEquals("21", reserve.get("gameid"));
        assertEquals("7", reserve.get("uid"));
        // The reminder is written after the reply, so the toast is awaited before the calendar is
        // checked.
        waitFor(() -> "预约成功~将在上线10分钟前提醒你哦！".equals(ShadowToast.getTextOfLatestToast()));
        // The event is titled after the game, starts at 1900000000000 ms, and goes into the
        // calendar found above.
        assertTrue(calendar.getInsertStatements().stream().anyMatch(insert ->
                CalendarContract.Events.CONTENT_URI.equals(insert.getUri())
                        && "新游A-上线提醒".equals(insert.getContentValues().getAsString(CalendarContract.Events.TITLE))
                        && insert.getContentValues().getAsLong(CalendarContract.Events.DTSTART) == 1900000000000L
                        && insert.getContentValues().getAsLong(CalendarContract.Events.CALENDAR_ID) == 3L));
        // A separate reminder row fires 10 minutes before the start, matching the toast.
        assertTrue(calendar.getInsertStatements().stream().anyMatch(insert ->
                CalendarContract.Reminders.CONTENT_URI.equals(insert.getUri())
                        && insert.getContentValues().getAsInteger(CalendarContract.Reminders.MINUTES) == 10));

        // Game B was reserved before: its button cancels it, and its reminder goes.
        row(holder, 1).findViewById(R.id.status).performClick();
        // Cancelling uses the same reserve api as reserving, with game B's id.
        assertEquals("22", sent(server, "reserve", 2).get(1).get("gameid"));
        // The event is deleted by its title, passed as the first selection argument.
        waitFor(() -> calendar.getDeleteStatements().stream().anyMatch(delete ->
                "新游B-上线提醒".equals(delete.getSelectionArgs()[0])));
        assertEquals("已取消预约", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myReservationsListTheUsersGamesAndOpenAComingOnesPage() {
        FragmentHolderActivity holder = open(new MyGameSubFragment());
        // Only the logged-in user's reservations are asked for.
        assertEquals("7", sent(server, "my_reserve", 1).get(0).get("uid"));
        textView(holder.findViewById(R.id.recycler_view), "新游B");
        // An online game shows its description instead of the reservation count.
        textView(holder.findViewById(R.id.recycler_view), "新游C简介");

        // Tapping the first row opens the coming game's reservation page.
        row(holder, 0).performClick();
        Fragment page = Screens.top(holder);
        assertTrue(page instanceof GameDetailSubFragment);
        // The online date is passed as a long argument to the page.
        assertEquals(1900000000L, page.getArguments().getLong("onlineDate"));
        // A coming game's page offers the reservation, here already made.
        TextView reserve = page.getView().findViewById(R.id.btn_sub);
        // The label starts as already reserved, taken from the row's data.
        assertEquals("已预约", reserve.getText().toString());
        reserve.performClick();
        // A tap on an already reserved game sends the reserve api, which cancels it.
        assertEquals("22", sent(server, "reserve", 1).get(0).get("gameid"));
        // The label flips back to the reserve label once the reply is handled.
        waitFor(() -> "预约".equals(reserve.getText().toString()));
    }
}
