// Stand-in for the DH SDK (not to be had here): text helpers.
package com.dh.framework.utils;

public class DHTextUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
