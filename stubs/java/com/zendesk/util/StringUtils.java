package com.zendesk.util;

/**
 * Stand-in for the outside library's StringUtils, which is not served: isNumeric hands on to
 * commons-lang3.
 */
public class StringUtils {
    public static boolean isNumeric(String text) {
        return org.apache.commons.lang3.StringUtils.isNumeric(text);
    }
}
