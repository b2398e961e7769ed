/*
 * Static helpers for formatting and parsing dates and for converting dp to pixels, plus two small
 * enums. Each date helper catches its own exceptions inside its try block and signals failure
 * through its return value.
 */
package com.od.go40scanner.Utils;

import android.content.res.Resources;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Util
{
    /**
     * A null date is caught inside the try and gives null. An invalid pattern throws from the
     * constructor, which sits outside the try. Every call prints its result to standard output.
     */
    public static String changeDateFormat(Date date, String toFormat) {

        SimpleDateFormat dateToFormat = new SimpleDateFormat(toFormat);

        String datetime = null;
        try {

                datetime = dateToFormat.format(date);
            System.out.println("Current Date Time : " + datetime);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return datetime;
    }

    /**
     * Uses the system display density and truncates the result: 10 dp at density 1.5 gives 15, and
     * at 1.33 gives 13.
     */
    public static int dpToPx(int dp)
    {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static Date convertStringToDate(String dateStr) {

        // HH is the 24-hour field. ".0" is literal text, so the input must end in ".0". Returns
        // null if parsing fails.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.0");
        Date dateObj = null;

        try {
            dateObj = format.parse(dateStr);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateObj;
    }
    /**
     * Turns MM/dd/yyyy text into MMM dd, yyyy, with the month abbreviated in the default locale.
     * Parsing is lenient, so a month of 13 rolls over into the next year.
     */
    public static String changeDateFormatPurchase(String currentDate) {

        try {

            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
            Date newDate = format.parse(currentDate);
            format = new SimpleDateFormat("MMM dd, yyyy");
            String date = format.format(newDate);

            currentDate = date;
        } catch (Exception e) {
            // unparseable input is returned unchanged
        }
        return currentDate;

    }
    public static enum Activity
    {
        LOGIN_REG;
    }

    public static enum Navigate
    {
        FORWARD, BACKWARD, SIGNUP, LOGIN, LOGOUT;
    }

}
