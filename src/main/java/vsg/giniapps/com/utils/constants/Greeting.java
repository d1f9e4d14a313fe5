/*
 * Holds four fixed English greeting strings, one for each part of the day, as shared public
 * constants.
 */
package vsg.giniapps.com.utils.constants;

public class Greeting {
    public static final String GOOD_MORNING = "Good Morning";
    public static final String GOOD_NIGHT = "Good Night";
    public static final String GOOD_AFTERNOON = "Good Afternoon";
    public static final String GOOD_EVENING = "Good Evening";
}
