package io.valrato.reddit;

import android.content.Context;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.support.v7.app.AlertDialog;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.Date;

import org.polaric.colorful.Colorful;

/**
 * Small helpers shared by the screens: mode names, dialogs, links, dates and text.
 */
public class Util {

    /**
     * The three modes of the main screen's bottom bar.
     */
    public enum MODE_STATES {
        MODMAIL, MODQUEUE, MODLOG
    }

    /**
     * Shows the changelog in a dialog with one button that closes it.
     */
    public static void showChangelogDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.changelog_title)
                .setMessage(R.string.changelog_text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Opens the url in a custom tab whose toolbar has the theme's primary colour, as MainActivity
     * tints its own.
     */
    public static void openInChrome(Context context, String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(context.getResources().getColor(Colorful.getThemeDelegate().getPrimaryColor().getColorRes()));
        CustomTabsIntent intent = builder.build();
        intent.launchUrl(context, Uri.parse(url));
    }

    /**
     * Age of the date in its largest whole unit, e.g. "45s", "5m", "3h", "2d", "1y". A date in the
     * future counts as "0s".
     */
    public static String getTimeDiff(Date date) {
        // Integer division truncates at every step, e.g. 7,199 s is 119 m and so "1h".
        long seconds = Math.max(0, (System.currentTimeMillis() - date.getTime()) / 1000);
        if (seconds < 60)
            return seconds + "s";
        long minutes = seconds / 60;
        if (minutes < 60)
            return minutes + "m";
        long hours = minutes / 60;
        if (hours < 24)
            return hours + "h";
        long days = hours / 24;
        if (days < 365)
            return days + "d";
        // Years are 365-day blocks with leap days ignored: 730 days gives "2y".
        return (days / 365) + "y";
    }

    /**
     * Drops trailing whitespace; the rest, spans included, is kept as it is.
     */
    public static CharSequence trimTrailingWhitespace(CharSequence text) {
        int end = text.length();
        // Stops at zero, so empty or all-whitespace text gives an empty sequence.
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(0, end);
    }

    /**
     * Time from the date until now in words: whole years and months, e.g. "2 years, 3 months",
     * "1 year", "5 months"; under a month, days, e.g. "12 days".
     */
    public static String formatDifference(Context context, Date date) {
        Calendar from = Calendar.getInstance();
        from.setTime(date);
        Calendar now = Calendar.getInstance();

        // Counts month boundaries crossed, e.g. from the 20th of one month to the 5th of the next
        // gives 1, which the check below removes.
        int months = (now.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        // A month not yet completed this month is not counted.
        from.add(Calendar.MONTH, months);
        if (from.after(now)) {
            months--;
            from.add(Calendar.MONTH, -1);
        }
        // A date in the future makes the count negative; it is clamped to zero and so shown in
        // days.
        months = Math.max(0, months);

        int years = months / 12;
        months = months % 12;

        if (years == 0 && months == 0) {
            // Whole 24-hour periods elapsed; a future date gives 0 days.
            int days = (int) Math.max(0, (now.getTimeInMillis() - date.getTime()) / (24L * 60 * 60 * 1000));
            // The count is passed twice: once to pick the plural form and once as the format
            // argument.
            return context.getResources().getQuantityString(R.plurals.days, days, days);
        }

        String yearText = context.getResources().getQuantityString(R.plurals.years, years, years);
        String monthText = context.getResources().getQuantityString(R.plurals.months, months, months);
        if (years == 0)
            return monthText;
        if (months == 0)
            return yearText;
        return yearText + ", " + monthText;
    }

    /**
     * Takes a toolbox value as JsonNode.toString() gives it, e.g. "\"Hello%20world%2B\"", and
     * returns it unquoted and percent-decoded: "Hello world+". Toolbox encodes with
     * encodeURIComponent, so a literal '+' stays '+'.
     */
    public static String decode(String value) {
        // The length check keeps a lone quote, which both starts and ends with '"', from making
        // substring(1, 0) throw.
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        try {
            // URLDecoder turns '+' into a space, as form encoding does; escaping it to %2B first
            // keeps it a plus.
            return URLDecoder.decode(value.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            // A stray '%' is not an escape; the text is kept as it is.
            return value;
        }
    }
}
