/*
 * Runs JVM tests under Robolectric, with a plain Application, for parts of a geofence engine. The
 * tests cover speed from a location history, a tracker that reports when the set of active fences
 * is due to change, a state holder that collects a fence's parts, the default config server per
 * build type, and persisted preferences. The tracker and the data store are reached through
 * getInstance, so setUp resets the tracker and empties the stored expiry times before each test.
 * Each tracker test then installs one fence with a rule and queries
 * isFencesSetChangeTimestampExpired2 at moments in ascending order.
 */
package au.com.melmeren.point.net.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.location.Location;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import au.com.melmeren.application.model.zone.rule.RuleSet;
import au.com.melmeren.domain.model.fence.Fence;
import au.com.melmeren.domain.model.rule.Rule;
import au.com.melmeren.domain.model.rule.RuleDescriptor;
import au.com.melmeren.domain.model.rule.types.DateRangeRule;
import au.com.melmeren.domain.model.rule.types.OrRule;
import au.com.melmeren.domain.model.rule.types.TimeRangeRule;
import au.com.melmeren.model.geo.Point;
import au.com.melmeren.point.net.engine.location.LocationInfo;
import au.com.melmeren.schedule.model.range.DateRange;
import au.com.melmeren.schedule.model.range.TimeRange;
import au.com.melmeren.schedule.model.value.CalendarDate;
import au.com.melmeren.schedule.model.value.TimeOfDay;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeofenceEngineTest {
    private Context context;
    private FenceChangeTracker tracker;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        tracker = FenceChangeTracker.getInstance(context);
        // The tracker is fetched again after clearInstance, so each test works with the instance
        // that getInstance gives after the reset and not the reference taken before it.
        tracker.clearInstance();
        tracker = FenceChangeTracker.getInstance(context);
        // Expiry times sit in the shared data store, so an entry left by one test could otherwise
        // add a change time to the next.
        FenceDataStore.getInstance(context).getExpiryTimestamps().clear();
    }

    /**
     * The month is 1-based here and is shifted to Calendar's 0-based months. clear() zeroes the
     * milliseconds, so at(…, 10, 0, 0) falls exactly on 10:00 in the default time zone.
     */
    private static long at(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    private static Rule officeHours() {
        return new TimeRangeRule(new TimeRange(new TimeOfDay(9, 0, 0), new TimeOfDay(17, 0, 0)));
    }

    private void setFences(Rule rule) {
        FenceDataStore.getInstance(context).setFences(Collections.singletonList(new Fence("f1", rule)));
    }

    @Test
    public void locationHistoryGivesSpeedFromTheLastTwoFixes() {
        LocationHistory history = new LocationHistory();
        Location first = new Location("gps");
        first.setLatitude(45.0);
        first.setLongitude(9.0);
        first.setTime(1_000_000L);
        Location second = new Location("gps");
        second.setLatitude(45.0009);
        second.setLongitude(9.0);
        second.setTime(1_010_000L);

        history.pushLocation(first);
        // A single fix cannot give a speed, so null is expected.
        assertNull(history.getSpeedAccuracy());
        history.pushLocation(second);

        // The fixes differ by 0.0009 degrees of latitude, about 100 m, and are taken 10,000 ms
        // apart. The expected speed is therefore metres / 10 s, roughly 10 m/s.
        float metres = first.distanceTo(second);
        assertTrue(metres > 90 && metres < 110);
        assertEquals(metres / 10f, history.getSpeedAccuracy().getSpeed(), 0.001f);
    }

    @Test
    public void trackerFindsTheNextTimeRuleChange() {
        setFences(new OrRule(Collections.singletonList(officeHours())));

        // The first query reports expired. A moment just before 17:00 then does not, which shows
        // that the next change found from 10:00 is the 17:00 end of office hours.
        assertTrue(tracker.isFencesSetChangeTimestampExpired2(at(2024, 3, 5, 10, 0, 0)));
        assertFalse(tracker.isFencesSetChangeTimestampExpired2(at(2024, 3, 5, 16, 59, 59)));
        // past 17:00 the rule changes; the next change is tomorrow at 09:00
        assertTrue(tracker.isFencesSetChangeTimestampExpired2(at(2024, 3, 5, 17, 0, 1)));
        assertFalse(tracker.isFencesSetChangeTimestampExpired2(at(2024, 3, 6, 8, 59, 59)));
        // One second past 09:00 has passed the stored change, so the query reports expired again.
        assertTrue(tracker.isFencesSetChangeTimestampExpired2(at(2024, 3, 6, 9, 0, 1)));
    }

    @Test
    public void trackerDropsChangesOutsideTheDateRangeAndExpectsNoneAfterIt() {
        // The date rule and the office hours sit in one OrRule, so the tracker must combine the
        // daily time changes with the end of the date range.
        Rule dates = new DateRangeRule(new DateRange(new CalendarDate(2024, 3, 1), new CalendarDate(2024, 3, 10)));
        setFences(new OrRule(Arrays.asList(dates, officeHours())));

        // on the last day after closing, tomorrow's opening lies outside the range
        assertTrue(tracker.isFencesSetChangeTimestampExpired2(at(2024, 3, 10, 18, 0, 0)));
        // Years later the query still reports nothing expired, because after the range's last
        // closing there is no change time left that could pass.
        assertFalse(tracker.isFencesSetChangeTimestampExpired2(at(2030, 1, 1, 0, 0, 0)));
    }

    @Test
    public void trackerCountsAFenceExpiryAsAChange() {
        // An OrRule with no rules brings no time changes, so the only possible change is the noon
        // expiry stored for f1 on the next line.
        setFences(new OrRule(Collections.<Rule>emptyList()));
        FenceDataStore.getInstance(context).getExpiryTimestamps().put("f1", at(2024, 3, 5, 12, 0, 0));

        assertTrue(tracker.isFencesSetChangeTimestampExpired2(at(2024, 3, 5, 10, 0, 0)));
        assertFalse(tracker.isFencesSetChangeTimestampExpired2(at(2024, 3, 5, 11, 59, 0)));
        // One second after noon, the expiry has passed.
        assertTrue(tracker.isFencesSetChangeTimestampExpired2(at(2024, 3, 5, 12, 0, 1)));
    }

    @Test
    public void geofenceStateIsCompleteOnlyWithAllThreePartsAndClearKeepsTheRuleSet() {
        GeofenceState state = new GeofenceState();
        RuleSet ruleSet = new RuleSet();
        state.setRuleSet(ruleSet);
        state.addSpatialObject(new Point(45, 9));
        state.addRule(new RuleDescriptor());
        // A rule set, a spatial object and a rule descriptor without any fence still leave the
        // state incomplete. Adding one fence on the next step completes it.
        assertFalse(state.hasAllParts());

        state.addFence(new Fence("f1", officeHours()));
        assertTrue(state.hasAllParts());
        assertEquals(1, state.getFences().size());

        // clear() sets the collected parts back to null, but the same rule set instance stays in
        // place.
        state.clear();
        assertFalse(state.hasAllParts());
        assertNull(state.getSpatialObjects());
        assertSame(ruleSet, state.getRuleSet());
    }

    @Test
    public void defaultConfigPicksTheGlobalConfigServerOfTheBuild() {
        // ShadowBuild changes Build.TYPE inside the test process, and a user build and an eng
        // build each map to their own global config server.
        ShadowBuild.setType("user");
        assertEquals("https://globalconfig.bluedot.io/", new DefaultConfig().getGlobalConfigUrl());
        ShadowBuild.setType("eng");
        assertEquals("https://globalconfig.dev-bluedot.com/", new DefaultConfig().getGlobalConfigUrl());
    }

    @Test
    public void appPreferencesKeepValuesAndRegisterOnlyServices() {
        AppPreferences preferences = new AppPreferences(context);
        // Nothing has been saved yet, so getLastLocation returns a default with timestamp 0 and
        // provider "network", and the page limit defaults to 500.
        LocationInfo unset = preferences.getLastLocation();
        assertEquals(0, unset.getTimestamp());
        assertEquals("network", unset.getProvider());
        assertEquals(500, preferences.getMaximumPageNumber());

        assertTrue(preferences.saveApiKey("key-1"));
        assertTrue(preferences.saveUrl("https://point.example/"));
        preferences.saveLocation(new LocationInfo(1234L, 45.5, 9.25, 12.5, "gps"));

        // A second instance on the same context shows that the values were written to preferences
        // storage, not only held in the first object.
        AppPreferences reread = new AppPreferences(context);
        assertEquals("key-1", reread.getApiKey());
        assertEquals("https://point.example/", reread.getUrl());
        LocationInfo last = reread.getLastLocation();
        assertEquals(1234L, last.getTimestamp());
        assertEquals(45.5, last.getPoint().getLatitude(), 0);
        assertEquals(9.25, last.getPoint().getLongitude(), 0);
        assertEquals(12.5, last.getAccuracy(), 0);
        assertEquals("gps", last.getProvider());

        // Before any registration, getServices is null rather than an empty set. Registration
        // accepts the service class and refuses an unrelated class such as StringBuilder.
        assertNull(reread.getServices());
        assertTrue(reread.registerService(BlueDotPointService.class));
        assertFalse(reread.registerService(StringBuilder.class));
        assertNotNull(reread.getServices());
        // Only the accepted class's name is stored, so the refused class leaves no entry.
        assertEquals(Collections.singleton(BlueDotPointService.class.getName()), reread.getServices());
    }
}
