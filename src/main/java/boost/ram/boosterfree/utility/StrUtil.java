package boost.ram.boosterfree.utility;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The following class is used for reading numbers out of text
 */

public class StrUtil {

    private static final Pattern NUMBER = Pattern.compile("-?\\d+");

    /**
     * The first whole number in the text, for example 3881740 in "3881740 kB"; 0 when there is none.
     */
    public static int parseInt(String text) {
        Matcher m = NUMBER.matcher(text);
        return m.find() ? Integer.parseInt(m.group()) : 0;
    }
}
