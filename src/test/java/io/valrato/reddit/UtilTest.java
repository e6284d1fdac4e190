/*
 * Checks Util's short ages, account ages in words and decoding of quoted, percent-encoded values,
 * under Robolectric so that the one call needing a Context gets a real application context. Each
 * case builds a date relative to the moment it runs, through ago for fixed spans and monthsAgo for
 * calendar spans, and compares Util's text with the expected one.
 */
package io.valrato.reddit;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Util's rules the rows and the toolbox sync rest on: short ages, account age in words, and
 * toolbox values decoded.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /**
     * These are millisecond spans, so 364 * DAY is 31,449,600,000, past the int range, which is
     * why they are long.
     */
    private static final long SECOND = 1000, MINUTE = 60 * SECOND, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    @Test
    public void timeDiffGivesLargestWholeUnit() {
        assertEquals("59s", Util.getTimeDiff(ago(59 * SECOND)));
        // Sixty seconds is the first span that reads in minutes, while 59 seconds stays in
        // seconds.
        assertEquals("1m", Util.getTimeDiff(ago(60 * SECOND)));
        assertEquals("59m", Util.getTimeDiff(ago(HOUR - SECOND)));
        // Three hours and five minutes gives 3h, so leftover minutes are dropped rather than
        // rounded.
        assertEquals("3h", Util.getTimeDiff(ago(3 * HOUR + 5 * MINUTE)));
        assertEquals("23h", Util.getTimeDiff(ago(DAY - SECOND)));
        // Two days and 23 hours still gives 2d, so truncation holds even an hour short of the next
        // unit.
        assertEquals("2d", Util.getTimeDiff(ago(2 * DAY + 23 * HOUR)));
        assertEquals("364d", Util.getTimeDiff(ago(364 * DAY)));
        // Years begin at 365 days, not at a calendar year.
        assertEquals("1y", Util.getTimeDiff(ago(365 * DAY)));
        // A date an hour in the future reads as 0s rather than as a negative age.
        assertEquals("0s", Util.getTimeDiff(ago(-HOUR)));
    }

    @Test
    public void accountAgeInYearsMonthsOrDays() {
        Context context = RuntimeEnvironment.getApplication();
        // Twenty-five hours gives the singular "1 day", and the extra hour is dropped.
        assertEquals("1 day", Util.formatDifference(context, ago(DAY + HOUR)));
        assertEquals("12 days", Util.formatDifference(context, ago(12 * DAY + HOUR)));
        // A month not yet complete counts in days.
        assertTrue(Util.formatDifference(context, monthsAgo(0, 1, -1)).matches("(2[7-9]|30) days"));
        // The extra day back makes sure the month is complete, whatever the month lengths and the
        // milliseconds between building the date and formatting it.
        assertEquals("1 month", Util.formatDifference(context, monthsAgo(0, 1, 1)));
        assertEquals("5 months", Util.formatDifference(context, monthsAgo(0, 5, 1)));
        assertEquals("1 year", Util.formatDifference(context, monthsAgo(1, 0, 1)));
        // Years and months are joined by a comma, and the leftover day is not shown.
        assertEquals("2 years, 3 months", Util.formatDifference(context, monthsAgo(2, 3, 1)));
        // This date is fifteen days short of three years, so it gives 2 years, 11 months: the
        // unfinished year is not rounded up.
        assertEquals("2 years, 11 months", Util.formatDifference(context, monthsAgo(3, 0, -15)));
    }

    @Test
    public void decodeUnquotesAndPercentDecodes() {
        assertEquals("Hello world+", Util.decode("\"Hello%20world%2B\""));
        // A literal '+' stays a plus, unlike form decoding, which would turn it into a space.
        assertEquals("a+b = c", Util.decode("\"a+b%20%3D%20c\""));
        // %C3%A9 is read as two UTF-8 bytes that make the single character é, and %0A gives a
        // newline.
        assertEquals("Caf\u00e9\nline two", Util.decode("\"Caf%C3%A9%0Aline%20two\""));
        assertEquals("", Util.decode("\"\""));
        // Text without quotes comes back as it is.
        assertEquals("plain", Util.decode("plain"));
        // A stray '%' is no escape: the text is kept, unquoted.
        assertEquals("100% sure", Util.decode("\"100% sure\""));
    }

    /**
     * The span is taken off the wall clock in milliseconds, so it ignores month lengths and
     * daylight-saving shifts.
     */
    private static Date ago(long millis) {
        return new Date(System.currentTimeMillis() - millis);
    }

    /**
     * The date the given years and months before now, moved by days (positive: further back).
     */
    private static Date monthsAgo(int years, int months, int days) {
        // Calendar steps let month and year lengths vary, which ago's fixed spans cannot do.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.YEAR, -years);
        date.add(Calendar.MONTH, -months);
        // Years and months move first, so a day of the month that the target month lacks is
        // clamped before the day shift; with (3, 0, -15) the date goes three years back, then 15
        // days forward.
        date.add(Calendar.DAY_OF_MONTH, -days);
        return date.getTime();
    }
}
