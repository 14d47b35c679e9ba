/*
 * Builds date strings in one fixed pattern.
 */
package app.cms.collection.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Zero-padded yyyy-MM-dd, the form the collection presenter compares as plain strings.
     */
    public static String formatDate(Date date) {
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale, so 9 Nov 2026 gives
        // "2026-11-09" and dates order correctly as strings.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
    }
}
