/*
 * Formats an epoch-millisecond time as text with SimpleDateFormat in the default time zone,
 * building a new formatter on every call.
 */
package com.nortalor.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NortaLorUtils {

    /**
     * A null pattern gives "yyyy-MM-dd HH:mm:ss.SSS".
     */
    public static String getTimeFormate(long millis, String pattern) {
        return new SimpleDateFormat(pattern == null ? "yyyy-MM-dd HH:mm:ss.SSS" : pattern).format(new Date(millis));
    }
}
