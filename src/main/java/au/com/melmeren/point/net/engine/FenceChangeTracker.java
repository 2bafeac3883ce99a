/*
 * Works out the next moment at which the set of active fences can change because a date or time
 * rule starts or ends, or a stored fence expiry passes, and caches it in fencesChangeTimestamp.
 * evaluateFencesChangeSetTimestamp2 walks every fence in FenceDataStore, reduces each rule tree to
 * its date and time ranges with collectRules, and keeps the earliest future candidate through
 * nearestFutureTimestamp. isFencesSetChangeTimestampExpired2 compares the cache with the current
 * time and re-evaluates when needed. The cache uses two sentinels: Long.MAX_VALUE means not
 * evaluated and Long.MAX_VALUE - 1 means no future change is expected.
 */
package au.com.melmeren.point.net.engine;

import android.content.Context;

import au.com.melmeren.domain.model.fence.Fence;
import au.com.melmeren.domain.model.rule.Rule;
import au.com.melmeren.domain.model.rule.types.DateRangeRule;
import au.com.melmeren.domain.model.rule.types.OrRule;
import au.com.melmeren.domain.model.rule.types.TimeRangeRule;
import au.com.melmeren.point.net.engine.logging.EventLogger;
import au.com.melmeren.point.net.engine.logging.EventType;
import au.com.melmeren.point.net.engine.logging.LogEvent;
import au.com.melmeren.point.net.engine.logging.LogLevel;
import au.com.melmeren.point.net.engine.logging.LogMessage;
import au.com.melmeren.schedule.model.range.DateRange;
import au.com.melmeren.schedule.model.range.TimeRange;
import au.com.melmeren.schedule.model.value.CalendarDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

class FenceChangeTracker {

    private Context context;

    private EventLogger logger;

    /**
     * One shared tracker holds the cached timestamp; clearInstance drops it so the next
     * getInstance starts again from the not-evaluated state.
     */
    private static FenceChangeTracker instance = null;

    private FenceChangeTracker(Context context) {
        this.context = context;
        logger = EventLogger.getInstance(context);
    }

    /**
     * Treats any timestamp at or before now as absent by swapping it for Long.MAX_VALUE, then
     * returns the smaller. Example: now 100, candidates 90 and 150 give 150; candidates 90 and 80
     * give Long.MAX_VALUE. A Long.MAX_VALUE - 1 input counts as future and survives, but loses to
     * any real future time.
     */
    private long nearestFutureTimestamp(long currentTimeStamp, long timeStamp1, long timeStamp2) {
        if (timeStamp1 <= currentTimeStamp) {
            timeStamp1 = Long.MAX_VALUE;
        }

        if (timeStamp2 <= currentTimeStamp) {
            timeStamp2 = Long.MAX_VALUE;
        }

        // return the least of remaining timestamps which are further in the future
        return (timeStamp1 >= timeStamp2) ? timeStamp2 : timeStamp1;
    }

    /**
     * Evaluates the key times within the given rule and returns the nearest future epoch of them.
     * Key times are:
     * <p>
     * Start of date rules
     * End of date rules
     * Start of time rules
     * End of time rules
     */
    private long computeNextChangeTime(long currentTimeStamp, Rule ruleSet) {

        ArrayList<DateRange> dateRuleList = new ArrayList<>();
        ArrayList<TimeRange> timeRuleList = new ArrayList<>();
        ArrayList<Calendar> nextChangeList = new ArrayList<>();

        long minimumFutureTimestamp = Long.MAX_VALUE;

        // Only OR nodes, date ranges and time ranges are gathered; every other rule type adds no
        // candidate.
        collectRules(ruleSet, dateRuleList, timeRuleList);

        // The time branch runs whenever there are time ranges, and also when there are no rules of
        // either kind, in which case it adds nothing and the result is the no-change sentinel.
        // Only a rule with date ranges and no time ranges uses the date branch.
        if (dateRuleList.isEmpty() || !timeRuleList.isEmpty()) {
            for (TimeRange timeRule : timeRuleList) {
                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.setTime(new Date(currentTimeStamp));
                // Each time range gives three candidates measured from the day of
                // currentTimeStamp: today's start, today's end and tomorrow's start. Example:
                // range 09:00–17:00 at 12:00 drops 09:00 today and keeps 17:00 today and 09:00
                // tomorrow, so 17:00 today wins.
                Calendar startTimeCalendar = getStartTimeCalendar(timeRule, currentTimeStamp);
                Calendar finishCalendar = getFinishCalendar(timeRule, currentTimeStamp);
                Calendar nextDayCalendar = getNextDayCalendar(timeRule, currentTimeStamp);

                if (startTimeCalendar.after(currentCalendar)) {
                    nextChangeList.add(startTimeCalendar);
                }

                if (finishCalendar.after(currentCalendar)) {
                    nextChangeList.add(finishCalendar);
                }

                if (nextDayCalendar.after(currentCalendar)) {
                    nextChangeList.add(nextDayCalendar);
                }
            }

            //Remove start OR end calendars that are not matched by the Date Rules
            Iterator<Calendar> iter = nextChangeList.iterator();

            while (iter.hasNext()) {
                Calendar calendar = iter.next();
                // A candidate is dropped as soon as one date range excludes it, so survivors must
                // fall inside every collected date range; the break keeps remove from being called
                // twice on one element, which the iterator would reject.
                for (DateRange dateRule : dateRuleList) {
                    if (!dateRule.includes(calendar.getTime())) {
                        iter.remove();
                        break;
                    }
                }
            }
        } else {

            for (DateRange dateRule : dateRuleList) {
                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.setTime(new Date(currentTimeStamp));

                // Date ranges change state at 00:00:00 of the start date and 23:59:59 of the end
                // date, in the device's default time zone.
                Calendar startCalendar = getStartCalendar(dateRule);
                Calendar endCalendar = getEndCalendar(dateRule);

                if (startCalendar.after(currentCalendar)) {
                    nextChangeList.add(startCalendar);
                }

                if (endCalendar.after(currentCalendar)) {
                    nextChangeList.add(endCalendar);
                }
            }

        }

        //calculate the minimum next change timeStamp based on the data captured
        for (Calendar calendar : nextChangeList) {
            minimumFutureTimestamp = nearestFutureTimestamp(currentTimeStamp, minimumFutureTimestamp, calendar.getTimeInMillis());
        }

        //if no future validity found, just set to the maximum possible value
        if (minimumFutureTimestamp == Long.MAX_VALUE) {
            minimumFutureTimestamp = Long.MAX_VALUE - 1;
        }

        return minimumFutureTimestamp;
    }

    static FenceChangeTracker getInstance(Context context) {
        if (instance == null) {
            instance = new FenceChangeTracker(context);
        }
        return instance;
    }

    private Calendar getEndCalendar(DateRange dateRule) {
        Calendar endCalendar = Calendar.getInstance();
        CalendarDate end = dateRule.getEnd();
        // CalendarDate months are treated as 1-based and shifted to Calendar's 0-based months.
        endCalendar.set(end.getYear(), end.getMonth() - 1, end.getDay(), 23, 59, 59);
        return endCalendar;
    }

    private Calendar getNextDayCalendar(TimeRange timeRule, long currentTimeStamp) {
        Calendar nextDayCalendar = Calendar.getInstance();
        nextDayCalendar.setTimeInMillis(currentTimeStamp);
        nextDayCalendar.set(Calendar.HOUR_OF_DAY, timeRule.getStart().getHour());
        nextDayCalendar.set(Calendar.MINUTE, timeRule.getStart().getMinute());
        nextDayCalendar.set(Calendar.SECOND, timeRule.getStart().getSecond());
        // Adding a day after setting the start time gives tomorrow's start, the next opening of a
        // range once today's has passed; Calendar rolls over month and year ends.
        nextDayCalendar.add(Calendar.DATE, 1);

        return nextDayCalendar;
    }

    private void collectRules(Rule ruleSet, ArrayList<DateRange> dateRuleList, ArrayList<TimeRange> timeRuleList) {

        //recursively traverse the rule tree and save eligible rules within the or rule
        if (ruleSet instanceof OrRule) {
            // Recursion flattens nested OR rules so ranges at any depth end up in the same two
            // lists.
            for (Rule innerRuleSet : ((OrRule) ruleSet).getRules()) {
                collectRules(innerRuleSet, dateRuleList, timeRuleList);
            }
        } else if (ruleSet instanceof DateRangeRule) {
            dateRuleList.add(((DateRangeRule) ruleSet).getDateRange());
        } else if (ruleSet instanceof TimeRangeRule) {
            timeRuleList.add(((TimeRangeRule) ruleSet).getTimeRange());
        }
    }

    private Calendar getStartCalendar(DateRange dateRule) {
        Calendar startCalendar = Calendar.getInstance();
        CalendarDate start = dateRule.getStart();
        startCalendar.set(start.getYear(), start.getMonth() - 1, start.getDay(), 0, 0, 0);
        return startCalendar;
    }

    private Calendar getFinishCalendar(TimeRange timeRule, long currentTimeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeStamp);
        calendar.set(Calendar.HOUR_OF_DAY, timeRule.getEnd().getHour());
        calendar.set(Calendar.MINUTE, timeRule.getEnd().getMinute());
        calendar.set(Calendar.SECOND, timeRule.getEnd().getSecond());
        return calendar;
    }

    private Calendar getStartTimeCalendar(TimeRange timeRule, long currentTimeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeStamp);
        calendar.set(Calendar.HOUR_OF_DAY, timeRule.getStart().getHour());
        calendar.set(Calendar.MINUTE, timeRule.getStart().getMinute());
        calendar.set(Calendar.SECOND, timeRule.getStart().getSecond());
        return calendar;
    }

    //reset the fences set change timestamp to "not evaluated"
    void resetTimestamp() {
        fencesChangeTimestamp = Long.MAX_VALUE;
    }

    /**
     * Starts at the not-evaluated sentinel; written by evaluateFencesChangeSetTimestamp2 and
     * resetTimestamp, read by isFencesSetChangeTimestampExpired2.
     */
    private long fencesChangeTimestamp = Long.MAX_VALUE;

    /**
     * Returns true and recomputes the cache when it has not been evaluated or its time has passed;
     * returns false when no change is expected or the cached time is still ahead. Example: cache
     * 17:00 and now 17:01 gives true and a new evaluation; now 16:59 gives false.
     */
    boolean isFencesSetChangeTimestampExpired2(long currentTimeStamp) {

        boolean result = true;

        if (fencesChangeTimestamp == Long.MAX_VALUE) {
            DebugLogger.log("TT isFencesSetChangeTimestampExpired(): not currently evaluated", this.context, false, false);

            // Event logging is wrapped so a logger failure never stops the check.
            try {
                if (logger.isEnabled(EventType.log)) {
                    LogEvent event = new LogEvent(EventType.log, LogMessage.create(LogLevel.info, "Fence Set Change Timestamp Expired: not currently evaluate",null ,"TimeTracker", null, "isFencesSetChangeTimestampExpired()", 268));
                    logger.log(event);
                }
            } catch (Exception e) {}

            evaluateFencesChangeSetTimestamp2(currentTimeStamp);

        } else if (fencesChangeTimestamp == Long.MAX_VALUE - 1) {
            DebugLogger.log("TT isFencesSetChangeTimestampExpired(): not expired yet", this.context, false, false);
            try {
                if (logger.isEnabled(EventType.log)) {
                    LogEvent event = new LogEvent(EventType.log, LogMessage.create(LogLevel.info, "Fence Set Change Timestamp Expired: not expired yet",null ,"TimeTracker", null, "isFencesSetChangeTimestampExpired()", 277));
                    logger.log(event);
                }
            } catch (Exception e) {}
            result = false;
        } else if (fencesChangeTimestamp > 0 && currentTimeStamp > fencesChangeTimestamp) {
            DebugLogger.log("TT isFencesSetChangeTimestampExpired(): has been expired", this.context, false, false);
            try {
                if (logger.isEnabled(EventType.log)) {
                    LogEvent event = new LogEvent(EventType.log, LogMessage.create(LogLevel.info, "Fence Set Change Timestamp Expired: has been expired",null ,"TimeTracker", null, "isFencesSetChangeTimestampExpired()", 282));
                    logger.log(event);
                }
            } catch (Exception e) {
            }

            // The result stays true after re-evaluating, even if the new cached time lies well
            // ahead.
            evaluateFencesChangeSetTimestamp2(currentTimeStamp);

        } else {
            result = false;
        }

        DebugLogger.log("TT isFencesSetChangeTimestampExpired(): " + result + " > " + new Date(fencesChangeTimestamp), this.context, false, false);

        try {
            if (logger.isEnabled(EventType.log)) {
                LogEvent event = new LogEvent(EventType.log, LogMessage.create(LogLevel.info, "Has Fence Set Change Timestamp Expired: has been expired: " + result + " > " + new Date(fencesChangeTimestamp),null ,"TimeTracker", null, "isFencesSetChangeTimestampExpired()", 288));
                logger.log(event);
            }
        } catch (Exception e) {}

        return result;
    }


    //clear out the instance of this Singleton
    void clearInstance() {
        instance = null;
    }

    void evaluateFencesChangeSetTimestamp2(long currentTimeStamp) {

        // reset the expiry timeStamp to the maximum possible
        fencesChangeTimestamp = Long.MAX_VALUE;

        // The cache is cleared to not-evaluated first, so with no fence list it stays there and
        // the next check evaluates again; an empty list with no expiry entries also leaves
        // Long.MAX_VALUE.
        if (FenceDataStore.getInstance(context).getFences() != null) {
            // iterate the coming fences
            for (Fence fence : FenceDataStore.getInstance(context).getFences()) {
                // Each fence's own earliest change is folded into the running minimum, so the
                // cache ends as the earliest change across all fences.
                long minimumFutureTimeStamp = computeNextChangeTime(currentTimeStamp, fence.getRule());
                // find which fence has the minimum timeStamp and store that
                fencesChangeTimestamp = nearestFutureTimestamp(currentTimeStamp, fencesChangeTimestamp, minimumFutureTimeStamp);
            }

            if (!FenceDataStore.getInstance(context).getExpiryTimestamps().isEmpty()) {
                // Stored fence expiry timestamps are candidates too; past ones are discarded by
                // nearestFutureTimestamp.
                for (Map.Entry<String, Long> entry : FenceDataStore.getInstance(context).getExpiryTimestamps().entrySet()) {
                    long endTimestamp = entry.getValue();
                    fencesChangeTimestamp = nearestFutureTimestamp(currentTimeStamp, fencesChangeTimestamp, endTimestamp);
                }
            }

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(fencesChangeTimestamp);
            String displayTimestamp = "";

            // The sentinels are shown by name instead of being formatted as far-future dates.
            if (fencesChangeTimestamp == Long.MAX_VALUE - 1) {
                displayTimestamp = "FENCES_SET_CHANGE_NOT_EXPECTED";
            } else if (fencesChangeTimestamp == Long.MAX_VALUE) {
                displayTimestamp = "FENCES_SET_CHANGE_NOT_EVALUATED";
            } else if (fencesChangeTimestamp > 0) {
                displayTimestamp = dateFormat.format(now.getTime());
            }

            DebugLogger.log("TT evaluateFencesChangeSetTimestamp(): result: " + displayTimestamp, this.context, false, false);
            try {
                if (logger.isEnabled(EventType.log)) {
                    LogEvent event = new LogEvent(EventType.log, LogMessage.create(LogLevel.info, "Evaluating Fences Change: " + displayTimestamp,null ,"TimeTracker", null, "evaluateFencesChangeSetTimestamp()", 326));
                    logger.log(event);
                }
            } catch (Exception e) {}

        } else {
            DebugLogger.log("TT evaluateFencesChangeSetTimestamp(): no ruleSet to evaluate against", this.context, false, false);
            try {
                if (logger.isEnabled(EventType.log)) {
                    LogEvent event = new LogEvent(EventType.log, LogMessage.create(LogLevel.info, "No ruleSet to evaluate against",null ,"TimeTracker", null, "evaluateFencesChangeSetTimestamp()", 331));
                    logger.log(event);
                }
            } catch (Exception e) {}

        }
    }
}
