/* Stand-in for the published library cn.finalteam:toolsfinal (not served by any registry here): only the members this app calls. */
package cn.finalteam.toolsfinal;

public class StringUtils {

    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
