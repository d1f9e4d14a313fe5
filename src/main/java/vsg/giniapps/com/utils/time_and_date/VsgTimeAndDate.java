/*
 * Time and date helpers: elapsed time since an epoch-millis start, remaining time against a limit
 * in seconds, and conversion of the server's date-time text into a short display date.
 */
package vsg.giniapps.com.utils.time_and_date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class VsgTimeAndDate {

    private static String VSG_SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private static String DATE_TIME_PATTERN = "MMM dd yyyy";
    
    /**
     * Returns the milliseconds elapsed since startTime, which must be epoch milliseconds.
     */
    public long calculateMillisSince(long startTime) {
         return System.currentTimeMillis() - startTime;

    }

    /**
     * Converts the limit from seconds to milliseconds and subtracts duration, so duration 1200
     * with limitTime 3 gives 3000 - 1200 = 1800; once duration passes the limit the result is
     * negative.
     */
    public long calculateBetweenTwoSeconds(long duration, int limitTime) {
        long timeLimit = TimeUnit.SECONDS.toMillis(limitTime);
        return timeLimit - duration;
    }

    public String changeDateFormat(String postDate) {
        // Both formatters are created per call, so no instance is shared between threads, and
        // Locale.ENGLISH keeps month abbreviations English whatever the device locale.
        SimpleDateFormat serverInputDateFormat = new SimpleDateFormat(VSG_SERVER_DATE_FORMAT, Locale.ENGLISH);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.ENGLISH);
        String formattedDate = null;
        try {
            formattedDate = simpleDateFormat.format(serverInputDateFormat.parse(postDate));
        } catch (ParseException e) {
            // Unparsable input becomes an unchecked RuntimeException wrapping the ParseException;
            // the parsed time of day is dropped from the output.
            throw new RuntimeException(e);
        }

        return formattedDate;
    }
}
