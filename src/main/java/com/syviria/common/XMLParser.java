/*
 * Helpers for pull parsing: one closes a resource and logs any failure, the other reports whether
 * the parser has not yet reached a named end tag.
 */
package com.syviria.common;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;

public class XMLParser {

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (final IOException e) {
                Log.d("Android", e.getMessage());
            }
        }
    }

    public static Boolean tagNotEnded(final XmlPullParser parser,
                                      final int eventType, final String tagToEnd) {
        Boolean result = true;

        // Compares the trimmed tag name case-sensitively. Every other event type returns true.
        if ((eventType == XmlPullParser.END_TAG)
                && tagToEnd.equals(parser.getName().trim())) {
            result = false;
        }

        return result;
    }
}
