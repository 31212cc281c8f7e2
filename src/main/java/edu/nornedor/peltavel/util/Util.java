/*
 * Formats a number of seconds as a short elapsed-time string using only the largest non-zero unit
 * and the units below it.
 */
package edu.nornedor.peltavel.util;

import java.text.DecimalFormat;

/**
 *
 * A utility class for Peltavel
 *
 */
public class Util {

    /**
     * Computes an elapsed time description in days, hours, minutes and seconds
     * @param elapsedSeconds The number of elapsed seconds
     * @return e.g. 2 3:52:38 (hr:min:sec)d
     */
    public static String describeElapsedTime(long elapsedSeconds){

        // Each unit is taken from the total, then reduced modulo the next larger unit. For 93758
        // seconds this gives 38 seconds, 2 minutes (1562 % 60), 2 hours (26 % 24) and 1 day.
        int seconds = (int)( elapsedSeconds       % 60);
        int minutes = (int)((elapsedSeconds/60)   % 60);
        int hours   = (int)((elapsedSeconds/3600) % 24);
        int days    = (int)((elapsedSeconds/86400));

        StringBuilder text = new StringBuilder();
        // The "00" pattern pads minutes and seconds to two digits, while the leading unit stays
        // unpadded.
        DecimalFormat DD_FMT = new DecimalFormat("00"); //$NON-NLS-1$

        // The branch picks the largest non-zero unit and ends with its letter: 93758 gives "1
        // 2:02:38d", 3725 gives "1:02:05h", 125 gives "2:05m" and 45 gives "45s".
        if(days > 0){
            text.append(days);
            text.append(" ");
            text.append(hours);
            text.append(":");
            text.append(DD_FMT.format(minutes));
            text.append(":");
            text.append(DD_FMT.format(seconds));
            text.append("d");
        } else if(hours > 0){
            text.append(hours);
            text.append(":");
            text.append(DD_FMT.format(minutes));
            text.append(":");
            text.append(DD_FMT.format(seconds));
            text.append("h");
        } else if(minutes > 0){
            text.append(minutes);
            text.append(":");
            text.append(DD_FMT.format(seconds));
            text.append("m");
        } else {
            text.append(seconds);
            text.append("s");
        }

        return text.toString();
    }
}
