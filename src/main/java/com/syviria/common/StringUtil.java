/*
 * String and path helpers, plus loaders that read text and Properties files from disk or from the
 * app's assets through FileUtil. The reading methods open a stream, read it fully and close it in
 * a finally block, returning an empty or partial result instead of throwing on I/O errors. The
 * path builders add a separator only when one is missing. The text helpers trim, split, truncate,
 * substitute placeholders and wrap content in an HTML page with inline styles.
 */
package com.syviria.common;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class StringUtil {

    public static Boolean isEmptyOrNull(final String input) {
        Boolean result = false;
        // True for null or a zero-length string. Whitespace-only input such as " " counts as not
        // empty.
        if (input == null || "".equals(input) || input.length() == 0) {
            result = true;
        }
        return result;
    }

    public static Boolean notEmptyOrNull(final String input) {
        return !isEmptyOrNull(input);
    }

    public static String replaceAllOcurenciesOfStringFromMap(String myString, final Map<String, String> replaceStrings) {
        for (Map.Entry<String, String> entry : replaceStrings.entrySet()) {
            // Keys are regular expressions and values are replacement patterns, so characters such
            // as . or $ act specially. Entries apply in the map's iteration order, and later
            // entries act on the output of earlier ones.
            myString = myString.replaceAll(entry.getKey(), entry.getValue());
        }
        return myString;
    }

    public static Properties getPropertiesInFilePath(final String filePath) {
        final Properties properties = new Properties();
        final File propertiesFile = new File(filePath);
        FileInputStream inputStream = null;

        try {
            // A missing file throws FileNotFoundException, which is an IOException, so the method
            // returns an empty Properties instead of failing. A load that fails partway keeps the
            // entries read so far.
            inputStream = new FileInputStream(propertiesFile);
            properties.load(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }

        return properties;
    }

    public static Properties getPropertiesFromFileInAssets(final AssetManager assets, final String directory,
                                                           final String fileName) {
        final Properties properties = new Properties();
        final InputStream inputStream = FileUtil.getInputStreamFromAssetsFolder(assets, directory, fileName);
        try {
            properties.load(inputStream);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }

        return properties;
    }

    public static String getFilePathInDir(final String storage, final String directory,
                                          final String filename) {
        String result;

        if (StringUtil.isEmptyOrNull(storage)) {
            result = "";
        } else {
            // With storage "/sd", directory "app", filename "a.txt" and a "/" separator, result
            // becomes "/sd/", then "/sd//app/", then "/sd//app/a.txt". With empty storage the same
            // call gives "/app/a.txt".
            result = new StringBuilder()
                    .append(storage)
                    .append(File.separator)
                    .toString();
        }

        if (!StringUtil.isEmptyOrNull(filename)) {

            if (!StringUtil.isEmptyOrNull(directory)) {
                result =
                        new StringBuilder().append(result).append(File.separator).append(directory)
                                .append(File.separator).toString();
            }

            result =
                    new StringBuilder().append(result).append(filename).toString();
        } else {
            // Without a filename the whole path is dropped, even when storage and directory are
            // set.
            result = null;
        }

        return result;
    }

    public static InputStream getInputStreamOfStructureXMLFromAssetsFolder(final AssetManager assets) {
        // Passes null as the directory, so FileUtil decides where structure.xml is looked up.
        return FileUtil.getInputStreamFromAssetsFolder(assets, null, "structure.xml");
    }

    public static String getDataOfStructureXmlFromAssetsFolder(final AssetManager assets) {
        return getStringFromAssetsFolder(assets, null, "structure.xml");
    }

    public static String getDataOfDataXmlFromAssetsFolder(final AssetManager assets, final String language) {
        // Builds the file name from the language code, for example "en" becomes "en_data.xml".
        return getStringFromAssetsFolder(assets, null, new StringBuilder().append(language)
                .append("_data.xml").toString());
    }

    public static String getStringFromAssetsFolder(final AssetManager assets, final String directory, final String fileName) {
        final StringBuilder sb = new StringBuilder();
        InputStream inputStream = null;
        try {
            inputStream = FileUtil.getInputStreamFromAssetsFolder(assets, directory, fileName);
            if (inputStream != null) {
                // InputStreamReader is built without a charset, so it decodes with the platform
                // default.
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;

                while ((line = reader.readLine()) != null) {
                    // Each line is followed by a newline, so CRLF endings become LF, and a
                    // trailing newline is added even when the file ends without one.
                    sb.append(line).append("\n");

                }
            }
        } catch (IOException e) {
            // whatever was read so far is returned
        } catch (Exception e) {
            // whatever was read so far is returned
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }

        // Empty when the asset could not be opened.
        return sb.toString();
    }

    public static String getStringWithReplacedKeys(final Properties aliases,
                                                   final String inputString) {

        String output = inputString.toString();

        // Each key is replaced literally, not as a regex, in the Properties iteration order, which
        // is not defined. When one alias's value contains another key, whether that key is
        // replaced again depends on that order.
        for (Map.Entry<Object, Object> entry : aliases.entrySet()) {
            String replace = entry.getKey().toString();
            String with = entry.getValue().toString();

            if (output.contains(replace)) {
                output = output.replace(replace, with);
            }
        }
        return output;
    }

    public static String getFirstMemberOfDelimeterSeparatedValues(final String input,
                                                                  final String delimeter) {

        String result = null;
        // The delimiter is a regex and trailing empty pieces are dropped. ("a, b", ",") gives "a",
        // "" gives "", and ",," yields no pieces, so the result is null.
        String[] members = input.split(delimeter);

        if (members.length > 0) {
            result = members[0].trim();
        }

        return result;
    }

    public static String appendcontextPathToHTTPPath(final String host,
                                                     final String contextPath) {
        String result;

        // Only the check trims host. The separator tested is File.separator, which is "/" on
        // Android, and contextPath is appended unchanged.
        if (host.trim().endsWith(File.separator)) {
            result = new StringBuilder().append(host).append(contextPath).toString();
        } else {
            result = new StringBuilder().append(host).append("/").append(contextPath).toString();
        }

        return result;
    }

    public static ArrayList<String> splitString(final String input,
                                                final String delimeter) {

        ArrayList<String> result = new ArrayList<String>();
        // Regex split, so trailing empty strings are dropped: ("a,b,,", ",") gives [a, b].
        String[] items = input.split(delimeter);

        for (String item : items) {
            try {
                result.add(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static String removeNewLineChars(String input) {
        // Matches escape sequences written as text, a backslash followed by r or n, not control
        // characters. Text ending in backslash-r-backslash-n loses its last four characters, text
        // ending in backslash-n its last two, and only one ending is removed per call.
        if (input.endsWith("\\r\\n")) {
            input = input.substring(0, input.length() - 4);
        } else if (input.endsWith("\\n") || input.endsWith("\\r")) {
            input = input.substring(0, input.length() - 2);
        }
        return input;
    }

    public static String removeForwardSlash(String input) {
        // Removes at most one leading slash or backslash, so "//x" becomes "/x".
        if (input.startsWith("\\") || input.startsWith("/")) {
            input = input.substring(1);
        }

        return input;
    }

    public static String cleanString(final String input) {
        String result;
        result = removeForwardSlash(input);
        result = removeNewLineChars(result);
        return result;
    }

    public static String addHTTPtoURLifNeeded(final String url) {
        String result = url;

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            result = "http://" + result;
        }

        return result;
    }

    public static String appendStringToFilePath(final String filePath,
                                                final String input) {
        String result;

        // Same join rule as appendcontextPathToHTTPPath, but File.separator is also the separator
        // that gets added.
        if (filePath.trim().endsWith(File.separator)) {
            result = new StringBuilder().append(filePath).append(input).toString();
        } else {
            result = new StringBuilder().append(filePath).append(File.separator).append(input).toString();
        }

        return result;

    }

    public static String prepareStringForWebView(final String fontFamily,
                                                 final String inputFontSize, final String width,
                                                 final String inputFontColor, final String content) {
        String result;
        // Each % becomes the character reference &#37;, which renders as the same sign. The rest
        // of content and every style argument are inserted unchanged.
        String escapedSpecialCharsContent = content.replace("%", "&#37;");

        result = "<html> "
                + "<head> <style type=\"text/css\"> "
                + "body {font-family: \"" + fontFamily + "\"; font-size: "
                + inputFontSize + "; " + "color: " + inputFontColor + "; "
                + "background-color: transparent; text-align: justify; width:99%;}"
                + " #content { margin:2px; margin-right:10px } </style> "
                + "<meta http-equiv=\"Content-Type\" content=\"text/html\"; charset=\"utf-8\">"
                + "</head> <body>" + "<div id =" + "\"content\">"
                + escapedSpecialCharsContent + "</div>" + "</body> </html>";

        return result;

    }

    public static String getCommaSeparatedValues(final List<?> objects) {

        String result = "";
        // A null list gives an empty string.
        if (objects != null) {
            String comma = "";
            StringBuffer buffer = new StringBuffer("");

            for (Object object : objects) {
                // The separator is written before every element but the first, so [1, 2, 3] gives
                // "1,2,3".
                buffer.append(comma);
                buffer.append(object.toString());
                comma = ",";
            }
            result = buffer.toString();
        }

        return result;
    }


    public static String getStringWithMaxSize(final String input, final Integer maxSize, final Boolean addDots) {
        String result = "";
        if (input != null) {
            // Length is measured after trimming, but only long input comes back trimmed. "
            // abcdef" with maxSize 4 gives "abcd", plus "..." when addDots is set, while "ab  "
            // with maxSize 4 comes back untouched. Null input gives "".
            if (input.trim().length() > maxSize) {
                result = input.trim();
                result = result.substring(0, maxSize);

                if (addDots) {
                    result = new StringBuilder().append(result).append("...").toString();
                }
            } else {
                result = input;
            }
        }

        return result;
    }
}
