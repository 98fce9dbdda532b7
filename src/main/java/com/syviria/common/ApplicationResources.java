package com.syviria.common;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * @Desc Manages the resources file that contains translation. Class is singleton.
 *
 */
public class ApplicationResources {

    // Constants
    private static final String SPLIT_STRING = "\\n";
    private static final String FILE_NAME_SUFFIX = ".messages";
    /**
     * Loads the asset file "GR.messages" when no locale is given.
     */
    private static final String DEFAULT_LOCALE = "GR";

    // Instance property
    private static ApplicationResources instance = new ApplicationResources();

    // Set once translations have been loaded
    public static Boolean READY = false;

    // Private property
    private static Map<String, String> resources;


    // Cannot be called outside the class directly
    private ApplicationResources() {
    }

    public static synchronized ApplicationResources getInstance() {
        return instance;
    }

    /**
     * Returns translation using current locale for text key. It returns the key itself if not found.
     * @param s
     * @return
     */
    public static String getTranslation(String s) {
        return getTranslation(s, false);
    }


    /**
     * Returns translation using current locale for text key.
     * If the translation is not found, it returns the key unless allowEmpty is true.
     * @param s
     * @param allowEmpty
     * @return
     */
    public static String getTranslation(String s, Boolean allowEmpty) {
        // Null or empty keys return "" once resources exist, and also whenever resources are null.
        String res = "";
        if (resources != null) {
            if (!StringUtil.isEmptyOrNull(s)) {
                res = null;
                try {
                    // A missing key makes get return null, and trim throws. That is caught, so res
                    // stays null and falls back to the key, or stays null when allowEmpty is true.
                    res = resources.get(s.trim()).trim();
                } catch (Exception ex) {
                }
                if (StringUtil.isEmptyOrNull(res) && !allowEmpty) {
                    res = s;
                }
            }
        } else {
            Log.e("SyviRiaApp", "ABEXCEPTION: Resources are null");
        }
        return res;
    }


    public static void prepareTranslationsForLocaleInPath(String locale, String translationsFolder) {
        // For example, locale "EN" gives "EN.messages".
        String fileName = locale + FILE_NAME_SUFFIX;
        String filePath = FileUtil.addToPath(translationsFolder, fileName);
        prepareTranslationsFromFile(filePath);
    }

    public static void prepareTranslationsFromFile(String path) {
        String rawText = FileUtil.readFileAsString(path);
        prepareTranslations(rawText);
    }


    public static void prepareTranslationsFromFileInAssets(AssetManager assetManager, String translationsFolder, String fileName) {
        String rawText = getStringFromAssetsFolder(assetManager, translationsFolder, fileName);
        prepareTranslations(rawText);
    }

    public static void prepareTranslationsFromAssetsForLocale(AssetManager assetManager, String translationsFolder, String locale) {
        String fileName = getFileNameFromLocale(locale);
        ApplicationResources.prepareTranslationsFromFileInAssets(assetManager, translationsFolder, fileName);
    }

    /**
     * @param assetManager
     * @param translationsFolder The name of the folder which is contained within assets folder.
     */
    public static void prepareTranslationsForDefaultLocale(AssetManager assetManager, String translationsFolder) {
        prepareTranslationsFromAssetsForLocale(assetManager, translationsFolder, DEFAULT_LOCALE);
    }

    /**
     * Prepares the object which contains translations based on given raw text (translations from properties file).
     * Text is split into lines; the first line, empty lines, comment lines and lines without "="
     * are skipped.
     *
     * @param rawText
     */
    public static void prepareTranslations(String rawText) {
        // Built in a local map and published in one assignment, so readers see either the old map
        // or the finished one.
        Map<String, String> resources = new HashMap<String, String>();
        if (!StringUtil.isEmptyOrNull(rawText)) {
            String[] rawTranslations = rawText.split(SPLIT_STRING);
            // Starts at 1, so the first line is always dropped, even if it holds a translation.
            for (int i = 1; i < rawTranslations.length; i++) {
                String t = rawTranslations[i].trim();
                Boolean isNullOremptyOrComment = StringUtil.isEmptyOrNull(t);
                // Lines starting with either comment prefix are skipped.
                isNullOremptyOrComment = isNullOremptyOrComment || t.trim().toLowerCase().startsWith("οΜΩ#".toLowerCase());
                isNullOremptyOrComment = isNullOremptyOrComment || t.trim().toLowerCase().startsWith("#".toLowerCase());

                if (!isNullOremptyOrComment && t.contains("=")) {
                    Integer indexOfEquals = t.indexOf("=");
                    String lab = t.substring(0, indexOfEquals).trim();
                    // Splits at the first '=', so values may contain '='. For example, "a=b=c"
                    // gives key "a" and value "b=c".
                    String tran = t.substring(indexOfEquals + 1, t.length()).trim();
                    // On a duplicate key the later line wins.
                    resources.put(lab, tran);
                }
            }
        }
        ApplicationResources.resources = resources;
        // Set even when the text was empty; areResourcesReady still reports false for an empty
        // map.
        ApplicationResources.READY = true;
        Log.d("resources", "Resources are ready");

    }

    /**
     * Returns a file (found inside the given folder, which is inside the assets folder) as a string.
     * Returns an empty string if file is not found.
     *
     * @param assetManager assetManager which is used
     * @param folder       inside assets folder from which the file should be retrived
     * @param fileName     fileName
     * @return
     */
    public static String getStringFromAssetsFolder(AssetManager assetManager, String folder, String fileName) {
        StringBuilder buffer = new StringBuilder();
        InputStream ins = null;
        try {
            ins = FileUtil.getInputStreamFromAssetsFolder(assetManager, folder, fileName);

            if (ins != null) {
                BufferedReader streamReader = new BufferedReader(new InputStreamReader(ins));
                String line;
                while ((line = streamReader.readLine()) != null) {
                    // readLine strips line endings, so the newline is added back for
                    // prepareTranslations to split on.
                    buffer.append(line).append("\n");
                }
            }
        } catch (IOException ex) {
        } catch (Exception ex) {
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException ex) {
                }
            }
        }
        // Empty if the file is missing or the first read fails; a failure partway through returns
        // the lines read so far.
        return buffer.toString();
    }


    public void setResources(Map<String, String> resources) {
        ApplicationResources.resources = resources;
    }

    public static String getFileNameFromLocale(String locale) {
        return locale + FILE_NAME_SUFFIX;
    }

    public static Boolean areResourcesReady() {
        Boolean areResourcesReady = true;
        if (ApplicationResources.resources == null || ApplicationResources.resources.isEmpty()) {
            areResourcesReady = false;
        }
        return areResourcesReady;
    }

}
