package nz.ac.alrirex.isdb.core.util;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import nz.ac.alrirex.isdb.core.model.Document;

/**
 * Helper class for loading content, such as text or image resources from the app's assets {@link #ASSETS_URL_PREFIX}.
 */
public final class ContentLoader {

    /**
     * The LOGCAT tag for this class.
     */
    static final String TAG = "TippleCore";

    /**
     * The prefix identifying asset URLs. For files under the assets/ directory of the Android app, a URL with -assets://- prefix can be used.
     */
    static final String ASSETS_URL_PREFIX = "assets://";

    /**
     * Loads the contents of a given file and returns the loaded contents as String.
     *
     * This method takes the URL of a file, detects its file format and loads
     * the content accordingly.
     *
     * Specifically, any file whose filename ends with {@code .json} is being regarded as document and loaded accordingly.
     * All other files are loaded as a simple text file.
     *
     * The result of the method call will be a String containing the loaded data of the file. If a text file cannot be read,
     * an empty string will be returned instead.
     *
     * @param fileUrl the URL of the file to be loaded. The file is always read from the app's assets;
     *                a leading -assets://- prefix is removed before the asset is opened.
     * @param assetManager an asset manager instance that is available in the caller object.
     *
     * @return the content of the file as String or an empty string if a text file could not be read.
     */
    public static String loadFile(String fileUrl, AssetManager assetManager) {
        // The choice is made only by the case-sensitive ".json" suffix, so "a.JSON" is read as
        // plain text. A JSON file that cannot be read still yields the text of an empty Document.
        if (fileUrl.endsWith(".json")) {
            return loadDocument(fileUrl, assetManager).asTtsContent();
        } else {
            return loadTextFile(fileUrl, assetManager);
        }
    }

    /**
     * Loads a JSON document specified by {@code fileUrl} and converts it into a {@link Document} instance.
     *
     * The JSON data is loaded with GSON, therefore please refer to {@link com.google.gson.Gson#fromJson(Reader, Class)} for information about the
     * JSON document format.
     *
     * This method is called internally by {@link #loadFile(String, AssetManager)}, as each file detected as JSON document is handed over to this method for loading.
     *
     * @param fileUrl the URL of the JSON document
     * @param assetManager asset manager instance for the creation of this input streams that actually read the file
     * @return the loaded document, or an empty document if the file could not be read.
     */
    public static Document loadDocument(String fileUrl, AssetManager assetManager) {
        // Declared outside the try so that the catch can replace it with an empty Document, which
        // keeps the result non-null on read errors.
        Document document = null;

        try (Reader json = getBufferedReader(fileUrl, assetManager)) {
            Gson gson = getGson();
            document = gson.fromJson(json, Document.class);
        } catch (IOException ioe) {
            Log.e(TAG, "Error while reading asset " + fileUrl, ioe);
            document = new Document();
        }

        return document;
    }


    /**
     * Loads a text file specified by {@code fileUrl} and converts it into a {@link String} instance.
     *
     * The text file is read line by line and the lines are concatenated without line breaks.
     *
     * @param fileUrl the URL of the text file
     * @param assetManager asset manager instance for the creation of this input streams that actually read the file
     * @return the loaded text file's contents, or an empty string if the text file could not be loaded.
     */
    public static String loadTextFile(String fileUrl, AssetManager assetManager) {

        // Anything appended before an IOException is still returned, so a read that fails partway
        // gives the lines read up to that point.
        StringBuilder stringBuilder = new StringBuilder();

        BufferedReader reader = null;

        try {
            InputStream in = getInputStream(fileUrl, assetManager);
            reader = new BufferedReader(new InputStreamReader(in));
            String line = null;
            // readLine strips line terminators, so "a\nb" becomes "ab".
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            Log.e(TAG, "Error while reading file " + fileUrl, e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // return anyway
                }
            }
        }

        return stringBuilder.toString();
    }


    public static InputStream getInputStream(String fileUrl, AssetManager assetManager) throws IOException {
        if (fileUrl.startsWith(ASSETS_URL_PREFIX)) {
            fileUrl = fileUrl.substring(ASSETS_URL_PREFIX.length());
        }

        return assetManager.open(fileUrl, AssetManager.ACCESS_STREAMING);
    }

    /**
     * Strips the same optional prefix as getInputStream. AssetManager.openFd works only for assets
     * stored uncompressed in the APK.
     */
    public static AssetFileDescriptor openFd(String fileUrl, AssetManager assetManager) throws IOException
    {
        if (fileUrl.startsWith(ASSETS_URL_PREFIX)) {
            fileUrl = fileUrl.substring(ASSETS_URL_PREFIX.length());
        }

        return assetManager.openFd(fileUrl);
    }

    public static Gson getGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Date fields in the JSON must use this pattern, e.g. "2015-03-07 14:30"; any other text
        // fails to parse.
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm");
        return gsonBuilder.create();
    }

    /**
     * Retrieves a BufferedReader for a file at a given position.
     *
     * @param fileUrl the URL of the document being retrieved
     * @param assetManager asset manager instance for the creation of this input streams that actually read the file
     * @return a reader for the file.
     */
    public static Reader getBufferedReader(String fileUrl, AssetManager assetManager) throws IOException {
        // The caller owns the returned reader and must close it. The platform default charset is
        // used, which is UTF-8 on Android.
        return new BufferedReader(new InputStreamReader(getInputStream(fileUrl, assetManager)));
    }
}
