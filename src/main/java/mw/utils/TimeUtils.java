package mw.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间戳（毫秒）与日期的转换
 */
public class TimeUtils {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** 时间戳转"yyyy-MM-dd" */
    public static String stampToDate(long stamp) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(stamp));
    }

    /** "yyyy-MM-dd"转时间戳 */
    public static long dateToStamplong(String date) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
    }

    /** 时间戳转"MM.dd" */
    public static String stampToSimpleDate(long stamp) {
        return new SimpleDateFormat("MM.dd").format(new Date(stamp));
    }

    /** 剩余毫秒数转天数 */
    public static int stampToDays(long ms) {
        return (int) (ms / DAY);
    }

    /** 两个日期相差的天数（按日计） */
    public static int longOfTwoDate(Date start, Date end) throws ParseException {
        long startDay = dateToStamplong(stampToDate(start.getTime()));
        long endDay = dateToStamplong(stampToDate(end.getTime()));
        return (int) Math.round((endDay - startDay) / (double) DAY);
    }
}
