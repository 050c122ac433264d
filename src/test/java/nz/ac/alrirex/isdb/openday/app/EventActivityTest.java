/*
 * Exercises the Open Day event screens, starting each one the way a user does. fromDashboard
 * builds a MainActivity and taps a tile by position, next builds whichever activity was started
 * from its recorded intent, and row, names and text read the lists on screen. Favourites are
 * written to user.json through the user API client and set AlarmManager reminders; the tests fire
 * these by hand and open the notifications they post. Delays the app posts to the main looper,
 * such as My schedule's removal of rows, are advanced with idleFor.
 */
package nz.ac.alrirex.isdb.openday.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nz.ac.alrirex.isdb.core.AppConfig;
import nz.ac.alrirex.isdb.core.AppReset;
import nz.ac.alrirex.isdb.core.api.ApiClientFactory;
import nz.ac.alrirex.isdb.core.app.CollectionContentItemActivity;
import nz.ac.alrirex.isdb.core.app.CollectionContentItemClickListener;
import nz.ac.alrirex.isdb.core.location.map.InfoWindowClickListener;
import nz.ac.alrirex.isdb.core.model.Event;
import nz.ac.alrirex.isdb.core.notification.NotificationReceiver;
import nz.ac.alrirex.isdb.core.util.ImageUtils;
import nz.ac.alrirex.isdb.openday.R;
import nz.ac.alrirex.isdb.openday.adapter.FavouriteEventAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The timetable, My schedule, the event map and the event detail, each reached from the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {

    /**
     * Grid positions of the Timetable and My schedule tiles, passed to performItemClick as both
     * position and id.
     */
    private static final int TIMETABLE = 2;
    private static final int MY_SCHEDULE = 3;

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AppReset.reset();
    }

    @Test
    public void timetableListsEventsByStartAndSortsByCategory() {
        Activity timetable = fromDashboard(TIMETABLE);
        assertEquals(app.getString(R.string.lb_timetable), timetable.getTitle().toString());
        // By default, events are listed by start time.
        assertEquals("Welcome to Open Day|Engineering Lab Tour|Study Options Talk|Campus Bus Tour|"
                + "Scholarships Info Session", names(timetable));
        View first = row(timetable, 0);
        String time = text(first, R.id.date);
        // A timetable row shows the start and end times but not the day, which would contain 27.
        assertTrue(time, time.contains("9:00") && time.contains("9:30") && !time.contains("27"));
        assertEquals("Great Hall", text(first, R.id.location));
        assertEquals(app.getString(R.string.favourite_off), first.findViewById(R.id.favourite).getContentDescription());

        View date = timetable.findViewById(R.id.action_orderBy_date);
        View category = timetable.findViewById(R.id.action_orderBy_group);
        category.performClick();
        String byCategory = "Welcome to Open Day|Study Options Talk|Scholarships Info Session|"
                + "Engineering Lab Tour|Campus Bus Tour";
        assertEquals(byCategory, names(timetable));
        assertEquals(R.drawable.btn_background_y, shadowOf(category.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.btn_background_y_off, shadowOf(date.getBackground()).getCreatedFromResId());
        date.performClick();
        assertTrue(names(timetable).startsWith("Welcome to Open Day|Engineering Lab Tour"));
        assertEquals(R.drawable.btn_background_y, shadowOf(date.getBackground()).getCreatedFromResId());
    }

    @Test
    public void tappingARowOrItsImageShowsTheTeaser() {
        Activity timetable = fromDashboard(TIMETABLE);
        View overlay = timetable.findViewById(R.id.overlay_layout);
        AbsListView list = (AbsListView) timetable.findViewById(R.id.imageView);

        // Row 2 has no teaser, so tapping it leaves the overlay hidden.
        list.performItemClick(row(timetable, 2), 2, 2);
        assertEquals(View.GONE, overlay.getVisibility());

        list.performItemClick(row(timetable, 0), 0, 0);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("The Vice-Chancellor welcomes you to campus.", overlayText(timetable));
        timetable.findViewById(R.id.action_ok).performClick();
        assertEquals(View.GONE, overlay.getVisibility());

        // Tapping a row's image opens the same teaser as tapping the row.
        row(timetable, 1).findViewById(R.id.image).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("See the robots and the design studio.", overlayText(timetable));
    }

    @Test
    public void favouritesAreStoredAndEachRemindsTenMinutesBeforeItsStart() throws Exception {
        Activity timetable = fromDashboard(TIMETABLE);
        AbsListView list = (AbsListView) timetable.findViewById(R.id.imageView);
        Event welcome = (Event) list.getItemAtPosition(0);
        Event engineering = (Event) list.getItemAtPosition(1);
        View star = row(timetable, 0).findViewById(R.id.favourite);
        star.performClick();
        row(timetable, 1).findViewById(R.id.favourite).performClick();
        assertEquals(app.getString(R.string.favourite_on), star.getContentDescription());
        File userData = new File(AppConfig.getInstance().getUserDataDirectory(), "user.json");
        // The stored favourites include item id 101.
        assertTrue(new String(Files.readAllBytes(userData.toPath()), "UTF-8").contains("\"itemId\":101"));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The earliest alarm fires 10 min (600000 ms) before the earliest favourite's start, which
        // is the welcome event.
        assertEquals(welcome.getStart().getTime() - 10 * 60 * 1000, alarm.getTriggerAtMs());
        for (ShadowAlarmManager.ScheduledAlarm fired : alarms.getScheduledAlarms()) {
            // Sending each alarm's PendingIntent stands in for the alarms going off.
            fired.operation.send();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Each reminder keeps its own notification, which opens its own event.
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, posted.size());
        List<Event> opened = new ArrayList<>();
        for (Notification reminder : posted) {
            // Sending the content intent starts an activity on the application. Its "CurrentPoi"
            // extra identifies the event, so each reminder can be matched with the event it opens.
            reminder.contentIntent.send();
            Intent tapped = shadowOf(app).getNextStartedActivity();
            assertEquals(EventMapActivity.class.getName(), tapped.getComponent().getClassName());
            Event event = (Event) tapped.getSerializableExtra("CurrentPoi");
            assertEquals("Starting soon: " + event.getName(), shadowOf(reminder).getContentTitle().toString());
            assertTrue(shadowOf(reminder).getContentText().toString().contains(event.getLocation()));
            opened.add(event);
        }
        assertTrue(opened.containsAll(Arrays.asList(welcome, engineering)));

        // A broadcast without a notification posts nothing.
        new NotificationReceiver().onReceive(app, new Intent(app, NotificationReceiver.class));
        assertEquals(2, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());

        // Reset and onCreate again stand in for a restart. The star still shows on, so favourites
        // are read back from storage.
        AppReset.reset();
        app.onCreate();
        timetable = fromDashboard(TIMETABLE);
        star = row(timetable, 0).findViewById(R.id.favourite);
        assertEquals(app.getString(R.string.favourite_on), star.getContentDescription());
        star.performClick();
        // Only the un-favourited event's reminder is cancelled.
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    /**
     * Favourite removal on My schedule: the screen is empty until events are favourited on the
     * timetable. An un-favourited row only disappears after about two seconds, and re-favouriting
     * within that time keeps it.
     */
    @Test
    public void myScheduleListsFavouritesAndDropsUnfavouritedRowsAfterTwoSeconds() {
        Activity schedule = fromDashboard(MY_SCHEDULE);
        View empty = schedule.findViewById(R.id.empty_event_list);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(R.drawable.my_timetable_header,
                shadowOf(((android.widget.ImageView) schedule.findViewById(R.id.heading)).getDrawable()).getCreatedFromResId());

        Activity timetable = fromDashboard(TIMETABLE);
        row(timetable, 4).findViewById(R.id.favourite).performClick();
        row(timetable, 1).findViewById(R.id.favourite).performClick();
        schedule = fromDashboard(MY_SCHEDULE);
        empty = schedule.findViewById(R.id.empty_event_list);
        assertEquals("Engineering Lab Tour|Scholarships Info Session", names(schedule));
        assertEquals(View.GONE, empty.getVisibility());

        View star = row(schedule, 0).findViewById(R.id.favourite);
        star.performClick();
        // The star is turned off and back on within 1 s, so after 3.5 s in all the row is still
        // listed.
        idleFor(1000);
        star.performClick();
        idleFor(2500);
        assertEquals("Engineering Lab Tour|Scholarships Info Session", names(schedule));

        row(schedule, 0).findViewById(R.id.favourite).performClick();
        row(schedule, 1).findViewById(R.id.favourite).performClick();
        // At 1 s both un-favourited rows remain; by 2.5 s both are gone and the empty view shows.
        idleFor(1000);
        assertEquals(2, ((AbsListView) schedule.findViewById(R.id.imageView)).getCount());
        idleFor(1500);
        assertEquals("", names(schedule));
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void mapIconOpensTheMapWithJustThatEvent() throws Exception {
        Activity timetable = fromDashboard(TIMETABLE);
        // Row 3 has no location, so its map icon is invisible.
        assertEquals(View.INVISIBLE, row(timetable, 3).findViewById(R.id.action_map).getVisibility());
        // the location-less row, handed back by the list for an event with a location
        AbsListView list = (AbsListView) timetable.findViewById(R.id.imageView);
        // Row 3's view is passed back as convertView for event 0. That checks the adapter makes
        // the map icon visible again and does not keep the recycled INVISIBLE state.
        View recycled = list.getAdapter().getView(0, list.getAdapter().getView(3, null, list), list);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.action_map).getVisibility());
        row(timetable, 0).findViewById(R.id.action_map).performClick();
        CollectionContentItemActivity eventMap = (CollectionContentItemActivity) next(timetable);
        assertTrue(eventMap instanceof EventMapActivity);

        GoogleMap map = map(eventMap);
        // maps-utils clusters on a background thread and adds the markers through the main looper.
        List<Marker> markers = map.getMarkers();
        for (int i = 0; i < 100 && markers.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            markers = map.getMarkers();
        }
        // Only the tapped event is put on the map, so exactly one marker appears, at the event's
        // coordinates.
        assertEquals(1, markers.size());
        assertEquals("Welcome to Open Day", markers.get(0).getTitle());
        assertEquals(-37.7874, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(175.3169, markers.get(0).getPosition().longitude, 1e-6);

        // The app's own info window listener leaves events alone; the core one opens the detail.
        shadowOf(app).clearNextStartedActivities();
        map.clickMarker(markers.get(0));
        map.clickInfoWindow();
        assertNull(shadowOf(app).getNextStartedActivity());
        // Setting the core InfoWindowClickListener by hand makes the same info-window click open
        // EventDetailActivity.
        map.setOnInfoWindowClickListener(new InfoWindowClickListener((EventMapActivity) eventMap));
        map.clickInfoWindow();
        assertTrue(next(eventMap) instanceof EventDetailActivity);
    }

    @Test
    public void rowsWithoutAUserClientShowTheEventAndStoreNoFavourite() {
        CollectionContentItemActivity timetable = (CollectionContentItemActivity) fromDashboard(TIMETABLE);
        // Built with null as its third argument, the adapter still renders event 0. Tapping the
        // star stores no favourite.
        View row = new FavouriteEventAdapter(timetable, R.layout.item_event, null, timetable.getContentItemHolder(),
                ImageUtils.ImageSize.ICON).getView(0, null, (ViewGroup) timetable.findViewById(R.id.imageView));
        assertEquals("Welcome to Open Day", text(row, R.id.name));
        row.findViewById(R.id.favourite).performClick();
        assertFalse(ApiClientFactory.getInstance().getUserApiClient(app)
                .isFavouriteContentItem(timetable.getContentItemHolder().get(0)));
    }

    @Test
    public void eventDetailShowsTheEventAndTogglesTheFavourite() {
        CollectionContentItemActivity timetable = (CollectionContentItemActivity) fromDashboard(TIMETABLE);
        AbsListView list = (AbsListView) timetable.findViewById(R.id.imageView);
        // Calls the collection click listener directly on row 1, which starts the event detail for
        // that event.
        new CollectionContentItemClickListener(timetable, timetable.getContentItemHolder())
                .onItemClick(list, row(timetable, 1), 1, 1);
        Activity detail = next(timetable);
        assertTrue(detail instanceof EventDetailActivity);

        assertEquals("Engineering Lab Tour", text(detail.getWindow().getDecorView(), R.id.name));
        ViewGroup description = (ViewGroup) detail.findViewById(R.id.description);
        // The description's first child holds the location and the date (with its year), the
        // second the heading and the third the paragraph.
        assertEquals("E Block, Science and Engineering", text(description.getChildAt(0), R.id.location));
        assertTrue(text(description.getChildAt(0), R.id.date).contains("2027"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.gallery_layout).getVisibility());
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.gallery)).getAdapter().getCount());
        assertEquals("Lab tour", text(description.getChildAt(1), R.id.heading));
        assertEquals("Closed shoes are required in the labs.", text(description.getChildAt(2), R.id.paragraph));

        ViewGroup actions = (ViewGroup) detail.findViewById(R.id.detail_action_panel);
        // The favourite toggle is the last action in the panel. Each click flips both its
        // description and the stored favourite.
        View favourite = actions.getChildAt(actions.getChildCount() - 1);
        assertEquals(app.getString(R.string.favourite_off), favourite.getContentDescription());
        favourite.performClick();
        assertEquals(app.getString(R.string.favourite_on), favourite.getContentDescription());
        Event engineering = (Event) timetable.getContentItemHolder().get(1);
        assertTrue(ApiClientFactory.getInstance().getUserApiClient(app).isFavouriteContentItem(engineering));
        favourite.performClick();
        assertFalse(ApiClientFactory.getInstance().getUserApiClient(app).isFavouriteContentItem(engineering));
    }

    /**
     * Taps a dashboard tile and starts the activity it asks for.
     */
    private Activity fromDashboard(int tile) {
        // Builds a fresh dashboard on every call and taps with a null view, since the list only
        // needs the position.
        Activity dashboard = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AbsListView) dashboard.findViewById(R.id.imageView)).performItemClick(null, tile, tile);
        return next(dashboard);
    }

    private static Activity next(Activity from) {
        // Reads the intent the activity most recently started and builds that class with that same
        // intent. If nothing was started, intent is null and this throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test as an assertion instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * The row as shown on the screen, scrolled into view.
     */
    private static View row(Activity activity, int position) {
        AbsListView list = (AbsListView) activity.findViewById(R.id.imageView);
        // Scrolls the row into view and gives layout 20 ms of looper time. Row children are
        // indexed from the first visible position, so the child index is position minus that.
        list.setSelection(position);
        idleFor(20);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String names(Activity activity) {
        AbsListView list = (AbsListView) activity.findViewById(R.id.imageView);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is inflated fresh and the names are joined with "|". An empty list gives
            // "".
            names.append(i > 0 ? "|" : "").append(text(list.getAdapter().getView(i, null, list), R.id.name));
        }
        return names.toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String overlayText(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.overlay_content_layout);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    /**
     * Advances the main looper's clock, running posted and delayed work that falls due in that
     * time.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static GoogleMap map(CollectionContentItemActivity activity) {
        // A one-element array lets the callback hand the map out. map[0] is only set if onMapReady
        // runs before getMapAsync returns; otherwise null is returned.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        return map[0];
    }
}
