/*
 * Parses a URL's query string into a key-to-value map; the whole URL is lowercased first, so both
 * keys and values come back in lower case.
 */
package com.pelmevex.app89845.util;

import java.util.HashMap;
import java.util.Map;

public class UrlParamUtil {
    /**
     * Returns the text between the first and second '?', or null when there is no '?' or nothing
     * after it; for example, "a?x=1" gives "x=1" and "a?" gives null.
     */
    private static String extractQuery(final String url) {
        final String temp = url.trim().toLowerCase();
        final String[] array = temp.split("[?]");

        if (temp.length() <= 1 || array.length <= 1 || array[1] == null) {
            return null;
        }

        return array[1];
    }

    public static Map<String, String> parseQueryParams(final String url) {

        final Map<String, String> params = new HashMap<String, String>();
        final String queryString = extractQuery(url);
        if (queryString == null) {
            return params;
        }

        final String[] paramsArray = queryString.split("[&]");

        for (String param : paramsArray) {
            // "k=v=w" keeps only "v"; "k=" and "k" map to "". An empty segment, as from "&&", is
            // skipped, and a repeated key keeps its last value.
            final String[] items = param.split("[=]");
            if (items.length > 1) {
                params.put(items[0], items[1]);
            } else if (!"".equals(items[0])) {
                params.put(items[0], "");
            }
        }

        return params;
    }
}
