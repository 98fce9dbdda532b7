/*
 * Fetches content over HTTP GET and turns it into a stream, a string, a saved file or a yes/no
 * online check. getInputStreamFromUrl is the shared fetch: getHttpAsString reads its stream into a
 * String, and downloadFileFromURL retries it and hands the stream to FileUtil for writing.
 * checkIfServerIsOnline uses HttpURLConnection instead and succeeds only on a plain OK reply. I/O
 * failures are logged and turned into null or false instead of being thrown, except in
 * readStreamAsString, which passes them to its caller.
 */
package com.syviria.common;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NetworkUtil {

    /**
     * Upper bound on calls to getInputStreamFromUrl for one download, compared against the tries
     * counter in downloadFileFromURL.
     */
    private static final Integer MAXIMUM_NUMBER_OF_TRIES = 3;

    public static InputStream getInputStreamFromUrl(final String url) {
        Log.d("SYVIRIAException", "Starting Geting Network Stream : " + url);
        InputStream content = null;
        try {
            HttpParams httpParameters = new BasicHttpParams();
            // Only the connection timeout is set, to 90 000 ms. No read timeout is configured
            // here, so this value does not limit a server that stalls mid-response.
            int timeoutConnection = 90000;
            HttpConnectionParams.setConnectionTimeout(httpParameters,
                    timeoutConnection);
            HttpClient httpclient = new DefaultHttpClient(httpParameters);
            HttpResponse response = httpclient.execute(new HttpGet(url));
            // Any status code yields the entity's stream, and the caller owns it and must close
            // it. A response with no entity fails here and is caught below, leaving null.
            content = response.getEntity().getContent();
            Log.d("SYVIRIAException", "Geting Network Stream COMPLETE.");

        } catch (final IOException e) {
            Log.e("SYVIRIAException", "Could NOT Get Network Stream");
        } catch (final Exception e) {
            Log.e("SYVIRIAException", e.getLocalizedMessage(), e);
        }
        return content;
    }

    public static Boolean downloadFileFromURL(final String url, final String destinationPath, final String fileName) {
        InputStream input = null;

        Integer tries = 0;

        // Makes up to 3 back-to-back attempts with no delay. It stops at the first non-null
        // stream, and each attempt can take up to the 90 s connect timeout.
        while (input == null && tries < MAXIMUM_NUMBER_OF_TRIES) {
            Log.d("SYVIRIAException", "Network Stream trying again.");

            input = getInputStreamFromUrl(url);

            tries++;
        }

        // Stays false when every try returned null; otherwise it is whatever FileUtil reports for
        // the write.
        Boolean result = false;
        if (input != null) {
            result = FileUtil.writeStreamToFile(input, destinationPath, fileName);
        }

        return result;
    }

    public static String readStreamAsString(final InputStream in) throws IOException {
        // The bytes are decoded once at the end, so a character split across two reads stays whole.
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) != -1; ) {
            out.write(b, 0, n);
        }
        // Decodes with the platform default charset. The stream is read to its end but not closed;
        // closing is left to the caller.
        return out.toString();
    }

    public static String getHttpAsString(String url) {
        String result = null;
        InputStream input = null;
        try {
            input = getInputStreamFromUrl(url);
            if (input != null) {
                result = readStreamAsString(input);
            }
        } catch (IOException e) {
            Log.e("SYVIRIAException", e.getLocalizedMessage(), e);
        } finally {
            // Runs even when reading fails, and closeStream ignores the null left by a failed
            // fetch.
            closeStream(input);
        }

        // Null when the fetch or the read failed, otherwise the whole body.
        return result;
    }

    public static Boolean checkIfServerIsOnline(String serverurl) {
        Boolean isOK = false;
        URL url;
        HttpURLConnection urlcon = null;
        InputStream in = null;
        try {
            url = new URL(serverurl);
            urlcon = (HttpURLConnection) url.openConnection();
            urlcon.connect();
            if (urlcon.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = new BufferedInputStream(
                        urlcon.getInputStream());
                String result = readStreamAsString(in);
                // The whole body must match, ignoring case and without trimming: "ok" gives true,
                // but "OK" followed by a newline gives false.
                isOK = result.equalsIgnoreCase("OK");
            }
        } catch (MalformedURLException e1) {
            isOK = false;
            Log.e("SYVIRIAException", e1.getLocalizedMessage(), e1);
        } catch (IOException e) {
            isOK = false;
            Log.e("SYVIRIAException", e.getLocalizedMessage(), e);
        } finally {
            // Closed and released on failure too.
            closeStream(in);
            if (urlcon != null) {
                urlcon.disconnect();
            }
        }

        return isOK;
    }

    /**
     * Null is a no-op, so this can be called from finally blocks on streams that were never
     * opened.
     */
    public static void closeStream(final Closeable cl) {
        if (cl != null) {
            try {
                cl.close();
            } catch (IOException e) {
                // closing failures are ignored
            }
        }
    }

    public static String addToPath(final String path, final String toAdd) {
        final StringBuilder str = new StringBuilder(path);

        // Adds a slash only when one is missing: ("a", "b") and ("a/", "b") both give "a/b". A
        // leading slash on toAdd is kept.
        if (!path.endsWith("/")) {
            str.append("/");
        }

        str.append(toAdd);

        final String result = str.toString();

        return result;
    }
}
