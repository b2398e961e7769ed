/*
 * Checks Util's date helpers with the default locale fixed to US, so month names parse and print
 * in English.
 */
package com.od.go40scanner.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;

import org.junit.Test;

public class UtilTest {

    @Test
    public void convertsTheDatesThatTheScreensShow() {
        Locale.setDefault(Locale.US);
        assertEquals("Jan 05, 2027", Util.changeDateFormatPurchase("01/05/2027"));
        // An impossible day rolls over into the next month instead of failing, and text that is
        // not a date comes back unchanged.
        assertEquals("Mar 01, 2027", Util.changeDateFormatPurchase("02/29/2027"));
        assertEquals("TBA", Util.changeDateFormatPurchase("TBA"));
        assertEquals("18/12/2026 12:30", Util.changeDateFormat(Util.convertStringToDate("2026-12-18 12:30:00.0"), "dd/MM/yyyy HH:mm"));
        // Without the fraction after the seconds the input doesn't match and null is returned.
        assertNull(Util.convertStringToDate("2026-12-18 10:30:00"));
        assertNull(Util.changeDateFormat(null, "dd/MM/yyyy"));
    }
}
