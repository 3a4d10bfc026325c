package mw.utils;

import static org.junit.Assert.assertEquals;

import java.net.HttpCookie;
import java.text.SimpleDateFormat;
import java.util.Map;

import org.junit.Test;

/** The rules the demand form and the session cookie rest on. */
public class ToolsTest {

    @Test
    public void workDaysCountWholeDaysWhateverTheTimeOfDay() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        assertEquals(2, TimeUtils.longOfTwoDate(format.parse("2026-03-01 23:50"), format.parse("2026-03-03 00:10")));
        assertEquals(0, TimeUtils.longOfTwoDate(format.parse("2026-03-01 08:00"), format.parse("2026-03-01 20:00")));
        assertEquals(1, TimeUtils.longOfTwoDate(format.parse("2026-02-28 12:00"), format.parse("2026-03-01 12:00")));
    }

    @Test
    public void datesSurviveTheRoundTripAndTimeLeftCountsFullDays() throws Exception {
        assertEquals("2026-12-31", TimeUtils.stampToDate(TimeUtils.dateToStamplong("2026-12-31")));
        assertEquals(2, TimeUtils.stampToDays(3 * 24 * 3600 * 1000L - 1));
    }

    @Test
    public void setCookieLinesBecomeTheCookieHeader() {
        Map<String, HttpCookie> cookies = CookieTools.cookiesToMap("wskey=A2abc; Path=/; HttpOnly\nsid=42");
        assertEquals("A2abc", cookies.get("wskey").getValue());
        assertEquals("42", cookies.get("sid").getValue());
        cookies.remove("sid");
        assertEquals("wskey=A2abc", CookieTools.cookieMapToStr(cookies));
    }
}
