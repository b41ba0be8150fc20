/*
 * Copies the body of a URL into a file in chunks of up to 1 MB. Failures are not thrown: they are
 * stored as a message in the static errorException, which is cleared at the start of each call.
 * Callers therefore check that field after the call returns, and the field is shared by every
 * call.
 */
package gr.dorrafen.dapt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {
    private static final int  MEGABYTE = 1024 * 1024;
    public static String errorException = null;
    
    public static void downloadFile(String fileURL, File outputFile){
        try {
            errorException = null;
            URL url = new URL(fileURL);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            try (InputStream inputStream = urlConnection.getInputStream();
                    FileOutputStream outputStream = new FileOutputStream(outputFile)) {
                int bufferLength;
                byte[] buffer = new byte[MEGABYTE];
                // read returns −1 at the end of the stream, which ends the loop.
                while ( (bufferLength = inputStream.read(buffer)) > 0 ) {
                    outputStream.write(buffer, 0, bufferLength);
                }
            } finally {
                // disconnect runs even when the copy throws, and the outer catch then records the
                // message.
                urlConnection.disconnect();
            }
            return;
        } catch (FileNotFoundException e1) {
            errorException = e1.getLocalizedMessage();
        } catch (MalformedURLException m1) {
            errorException = m1.getLocalizedMessage();
        } catch (IOException i1) {
            errorException = i1.getLocalizedMessage();
        }
    }
}
