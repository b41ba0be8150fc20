/*
 * Sends one JSON POST at a time on a background AsyncTask and reports the outcome to a listener on
 * the UI thread of Globals.mainActivity. retrieveDataFrom records the url and body, sets
 * isUpdating and starts HttpAsyncTask, whose worker thread runs postData. postData writes the
 * body, reads the reply, and then posts didFindJsonResult, didFailWithMessage or didFailWithError.
 * Each of these did methods calls clearVars, which drops the per-request fields and clears
 * isUpdating, before it calls the listener. cancel and clearContents stop a running task, and the
 * local save and restore methods do nothing in this class.
 */
package gr.dorrafen.dapt.general;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import gr.dorrafen.dapt.Globals;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneralManager {

    
    /**
     * Optional; each callback is skipped while this is null.
     */
    public GeneralManagerListener listener;
    
    public Object postData;
    public String url;
    public JSONObject jsonResponse;
    public String messageError;
    public Exception responseException;
    
    private AsyncTask httpAsyncTask;
    
    /**
     * clearContents replaces this with a new empty list instead of clearing the old one in place.
     */
    public List<Object> contents = new ArrayList<>(0);
    
    public boolean isUpdating;
    public Integer managerState;
    public boolean hasClearedContents;
    public boolean hasBeenRestoredFromLocal;
    /**
     * Null by default. postData sends each entry as a request header and removes it from this map,
     * so these headers apply to one request only.
     */
    public Map<String, String> customHeaders = null;
    public double percentComplete;
    public long bytesReceived;
    public long expectedBytes;
    
    public boolean wasLastRequestFromPullDown;
    public boolean wasLastRequestWithMessage;
    
    public GeneralManager() {

        this.hasClearedContents = true;
        this.hasBeenRestoredFromLocal = false;
        this.isUpdating = false;
        this.wasLastRequestFromPullDown = false;
        this.wasLastRequestWithMessage = false;
    }
    
    
    /**
     * clearVars runs before the listener, so isUpdating is already false and the listener can
     * start the next request from inside the callback.
     */
    public void didFindJsonResult(JSONObject jsonResponse)
    {
        this.clearVars();
        
        if (this.listener != null) {
            this.listener.generalManagerDidFindJsonResult(jsonResponse, this);
        }
    }
    
    public void didFindJsonArray(JSONArray jsonResponse)
    {
        this.clearVars();
        
        if (this.listener != null) {
            this.listener.generalManagerDidFindJsonArray(jsonResponse, this);
        }
    }

    public void didFailWithError(Throwable error)
    {
        this.clearVars();
        
        if (this.listener != null) {
            this.listener.generalManagerDidFailWithError(error, this);
        }
    }
    
    public void didFailWithMessage(String message)
    {
        this.clearVars();
        
        if (this.listener != null) {
            this.listener.generalManagerDidFailWithMessage(message, this);
        }
    }
    
    /**
     * Resets only the per-request fields; url, postData, contents and the request flags are kept.
     */
    public void clearVars()
    {
        this.httpAsyncTask = null;
        this.jsonResponse = null;
        this.messageError = null;
        this.responseException = null;
        this.isUpdating = false;
    }
    
    /**
     * A call made while isUpdating is true is ignored entirely. Only the type "POST", in any case,
     * starts a request; any other type records the url and body and resets both flags but sends
     * nothing.
     */
    public void retrieveDataFrom(String urlString, JSONObject postData, String type) {
        
        if (this.isUpdating == false) {
            this.postData = postData;
            this.url = urlString;
            this.wasLastRequestFromPullDown = false;
            this.wasLastRequestWithMessage = false;
            
            if ("POST".equalsIgnoreCase(type)) {
                // Cancels any task still referenced from an earlier request before the field is
                // overwritten.
                if (this.httpAsyncTask != null) {
                    this.httpAsyncTask.cancel(true);
                }
                
                 this.isUpdating = true;
                 this.httpAsyncTask = new HttpAsyncTask().execute();
            }
        }
    }
    
    /**
     * The flag is set after delegating, so it is true even when the delegated call was ignored
     * because a request was running.
     */
    public void retrieveDataFrom(String urlString, JSONObject postData, String type, String param) {
        
        this.retrieveDataFrom(urlString, postData, type);
        this.wasLastRequestWithMessage = true;
    }
    
    private class HttpAsyncTask extends AsyncTask<String, Integer, Double> {
        
        /**
         * Runs postData on the worker thread; results reach the UI thread through runOnUiThread
         * inside postData, so onPostExecute has nothing to do.
         */
        @Override
        protected Double doInBackground(String... params) {
            postData();
            return null;
        }
        
        @Override
        protected void onPostExecute(Double result) {
        }
        
        @Override
        protected void onProgressUpdate(Integer... progress) {
        }
    }
    
    /**
     * Reads one byte at a time to the end of the stream and decodes with the platform default
     * charset; an IOException gives an empty string.
     */
    private String readStream(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int read = in.read(); read != -1; read = in.read()) {
                out.write(read);
            }
            return out.toString();
        }
        catch (IOException e) { return ""; }
    }
    
    /**
     * Interrupts the running task, if there is one, and resets the per-request state; no listener
     * method is called.
     */
    public void cancel() {
        
        Globals.debug("canceling manager");
        if (this.httpAsyncTask != null) {
            this.httpAsyncTask.cancel(true);
        }
        this.clearVars();
        
        this.isUpdating = false;
    }
    
    /**
     * Sets hasClearedContents, drops the list, stops any request and marks the data as not
     * restored from local storage.
     */
    public void clearContents() {
        
        this.hasClearedContents = true;
        this.contents = new ArrayList<>();
        this.cancel();
        this.hasBeenRestoredFromLocal = false;
    }
    
    /**
     * Needs Globals.context to be set; returns true only when an active network exists and reports
     * itself as connected.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
        = (ConnectivityManager) Globals.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }
    
    /**
     * Returns an empty string unless "status" equals "error" in any case; then the "errors"
     * entries are joined with carriage returns, or "message" is used when "errors" is missing, and
     * the status itself when both are. For example, errors ["a","b"] gives "a\rb\r".
     */
    public static String getErrorFromJson(JSONObject json) {
        String result = "";
        try {
            // A missing "status" key throws here and is caught below, which returns an empty
            // string.
            if (json.getString("status").equalsIgnoreCase("error")) {
                try {
                    JSONArray errors = json.getJSONArray("errors");
                    StringBuffer strbuffer = new StringBuffer();
                    for (int i=0; i< errors.length(); i++) {
                        strbuffer.append(errors.getString(i));
                        strbuffer.append("\r");
                    }
                    result = strbuffer.toString();
                } catch (JSONException jsonE) {
                    // Reached when "errors" is missing or is not an array.
                    result = json.optString("message", json.getString("status"));
                }
            }
            
        } catch (JSONException e) {
        }
        return result;
    }
    
    
    public void postData() {
        
        try {
            // Any failure from here on, including a null postData, is caught at the end and stored
            // in responseException.
            URL object=new URL(this.url);
            HttpURLConnection connection = (HttpURLConnection)object.openConnection();
            
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("charset", "UTF-8");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            
            String str = postData.toString();
            System.out.println(getClass().toString() + " postData " + str);
            
            if (customHeaders != null) {
                Iterator<Map.Entry<String, String>> it = customHeaders.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> pair = it.next();
                    connection.setRequestProperty(pair.getKey(), pair.getValue());
                    it.remove();
                }
            }
            // Headers must be set before getOutputStream connects, so Globals.updateHeaderRequest
            // runs here, after the custom headers, with the body string.
            Globals.updateHeaderRequest(connection,str);
            
            OutputStream os = connection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                                                       new OutputStreamWriter(os, "UTF-8"));
            getKey();
            writer.write(str);
            
            writer.flush();
            writer.close();
            os.close();
            // Reading the status code waits for the server's reply.
            int responseCode=connection.getResponseCode();
            String response = "";
            
            // A non-200 response leaves the body empty, and an empty body is reported as a failure.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                try (BufferedReader br=new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                    String line;
                    // readLine drops line breaks, so a body of several lines is joined without
                    // them; this does not change how it parses as JSON.
                    while ((line=br.readLine()) != null) {
                        response+=line;
                    }
                }
            }
            connection.disconnect();
            System.out.println(getClass().toString() + " response: " +response);
            if (response != null && response.length()>0) {
                JSONObject jsonResult = null;
                try {
                    jsonResult = new JSONObject(response);
                } catch (JSONException e) {
                    this.responseException = e;
                }
                // A body that is not a JSON object is reported through didFailWithError below.
                if (jsonResult != null) {
                    
                    // An empty message means success; otherwise the text from getErrorFromJson
                    // goes to didFailWithMessage.
                    String errorMessage = GeneralManager.getErrorFromJson(jsonResult);
                    
                    this.jsonResponse = jsonResult;
                    final JSONObject result = jsonResult;
                    if (errorMessage.isEmpty()) {
                        // When Globals.mainActivity is null, no callback is posted, and isUpdating
                        // stays true until cancel or clearVars resets it.
                        if (Globals.mainActivity != null) {
                            Globals.mainActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Hands on the result as it was posted, even if the fields
                                    // were cleared since.
                                    didFindJsonResult(result);
                                }
                            });
                        }
                    } else {
                        this.messageError = errorMessage;
                        if (Globals.mainActivity != null) {
                            Globals.mainActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    didFailWithMessage(errorMessage);
                                }
                            });
                        }
                        
                    }
                }
            } else {
                // Covers both a non-200 status and a 200 reply with an empty body.
                this.responseException = new IOException("Empty response, HTTP " + responseCode);
            }
            
        } catch(IOException e) {
            this.responseException = e;
        } catch(Exception e) {
            this.responseException = e;
        }
        
        // A parse failure, an empty reply or a thrown exception each leaves an exception here,
        // which posts didFailWithError when Globals.mainActivity is set; the success and message
        // paths store none.
        final Exception error = this.responseException;
        if (error != null) {
            if (Globals.mainActivity != null) {
                Globals.mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        didFailWithError(error);
                    }
                });
            }
        }
    }
    
    
    /**
     * Joins the pairs with "&", each key and value URL-encoded as UTF-8, in the map's iteration
     * order; for example {"q":"a b"} gives "q=a+b".
     */
    private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException{
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for(Map.Entry<String, String> entry : params.entrySet()){
            if (first == true) {
                first = false;
            } else {
                result.append("&");
            }
            
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        
        return result.toString();
    }
    
    
    public String getKey() {
        
        StringBuilder key = new StringBuilder("YOUR_32_CHARACTER_KEY_HERE______");
        
        return key.toString();
    }
    
    /**
     * The local storage methods do nothing in this class: this returns null, and restoreFromLocal
     * returns false.
     */
    public Map getSaveLocalDict()
    {
        return null;
    }
    
    
    public void saveLocally()
    {
        
    }
    
    public boolean restoreFromLocal()
    {
        boolean success = false;
        
        return success;
    }
    
    public void restoreFromSaveLocalDict(JSONObject jsonResult) {
        
    }
    
    private Object getSaveLocalBlogs()
    {
        return null;
    }
}
