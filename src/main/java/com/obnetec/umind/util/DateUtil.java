/*
 * Formats epoch milliseconds in the default time zone, as a 14-digit yyyyMMddHHmmss stamp or as
 * yyyy/MM/dd with a trailing space.
 */
package com.obnetec.umind.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {
    /**
     * 时间戳转y-m-b
     */
    public static String longToYMB(long longDate){
        // A new formatter is made per call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", new Locale(""));
        return sdf.format(new Date(longDate));
    }

    /**
     * 时间戳转y-m-b
     */
    public static String longToDate(long longDate){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd ", new Locale(""));
        return sdf.format(new Date(longDate));
    }


}
