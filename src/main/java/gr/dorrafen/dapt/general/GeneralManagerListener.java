/*
 * Callbacks through which GeneralManager reports a parsed JSON object or array, a thrown error or
 * a server error message, each passed with the manager that made the request.
 */
package gr.dorrafen.dapt.general;

import org.json.JSONArray;
import org.json.JSONObject;

public interface GeneralManagerListener {
    public void generalManagerDidFindJsonResult(JSONObject jsonResponse, GeneralManager manager);
    
    public void generalManagerDidFindJsonArray(JSONArray jsonResponse, GeneralManager manager);
    
    public void generalManagerDidFailWithError(Throwable error, GeneralManager manager);
    
    public void generalManagerDidFailWithMessage(String message, GeneralManager manager);
}
