package com.pelmevex.app89845.util;

/**
 * Constants shared between screens: the page kinds of the short-video page.
 */
public class StaticUtil {

    public static class ShortVideoFragment {
        public enum TYPE {
            NEW_PAGE
        }
    }
}
