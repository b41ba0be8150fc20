/*
 * Keeps the signed-in user's details for the session behind one lazily created instance. The
 * constructor reads the device's Android ID, loads the saved map through restoreFromLocal, and
 * copies it into the public fields with updateFromSessionData. saveData goes the other way: it
 * puts the fields into that same map and replaces the storage file. logout clears the credentials,
 * saves, and drops the instance, so the next getInstance rebuilds it from the file just written.
 */
package gr.dorrafen.dapt;

import android.provider.Settings;
import android.text.Editable;
import android.util.Log;

import gr.dorrafen.dapt.helper.FileManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * Singleton which holds the user's information during session
 */
public class MainUserInfo
{
    public String hasLoggedIn = "";

    public String deviceID = "";

    // main vars
    public String username;
    public String password;
    public String realName;
    /**
     * GR is kept only until a session is restored. A saved map without a language key turns this
     * into the string "null", because updateFromSessionData uses String.valueOf.
     */
    public String language = "GR";
    public String api_key;
    public String groups;
    public boolean isMain = false;

    public String isLoggedIn = "";

    // user storage file, to load/store the user data
    private String userStorage = Globals.context.getString(R.string.USER_INFO);
    // session data to store
    private Map<String, Object> sessionData = new HashMap<>(9);

    // whether an implicit login has been tried before
    private boolean implicitLoginTry = false;

    public float percentComplete;

    // restore the object from file
    public MainUserInfo()
	{
        hasLoggedIn = "";
        groups = "";
        deviceID = Settings.Secure.getString(Globals.mainActivity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // object that will save our data
        sessionData = new HashMap<>(9);
        restoreFromLocal();

        updateFromSessionData();
    }

    private static MainUserInfo INSTANCE;

    /**
     * The first call builds the instance, which reads Settings and the storage file. So
     * Globals.context and Globals.mainActivity must already be set by then.
     */
    public static MainUserInfo getInstance()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new MainUserInfo();
            Globals.debug("MainUserInfo get instance new:" + INSTANCE);
        }

        return INSTANCE;
    }

    public void login(Editable un, Editable pass, Editable realName){

        un.toString();
        pass.toString();

    }

    /**
     * Only these six keys are written, so api_key, groups, isMain and isLoggedIn live only in
     * memory. Any other keys already in the restored map are written back unchanged.
     */
    public void saveData() throws IOException
	{
        // main account
        sessionData.put("username", username);
        sessionData.put("password", password);
        sessionData.put("realName", realName);
        sessionData.put("language", language);
		
        sessionData.put("hasLoggedIn", hasLoggedIn);
        sessionData.put("deviceID", deviceID);

        FileManager.saveReplaceFile(userStorage, sessionData);
    }

    /**
     * Clearing first means a missing or unreadable file leaves an empty map, so
     * updateFromSessionData keeps the current field values.
     */
    public boolean restoreFromLocal()
	{
        sessionData.clear();
        File f = new File(Globals.appSaveRoot + userStorage);

        // no saved user data yet
        if(!f.exists()) return false;

        Map<String, Object> obj = FileManager.readFromFile(userStorage);

        if(obj == null) return false;

        sessionData = obj;
        return true;
    }

    public void updateFromSessionData()
	{
        // only filled when user data was restored
        if (sessionData != null && sessionData.size() > 0)
		{

            username = String.valueOf(sessionData.get("username"));
            password = String.valueOf(sessionData.get("password"));
            realName = String.valueOf(sessionData.get("realName"));
            hasLoggedIn = String.valueOf(sessionData.get("hasLoggedIn"));
            language = String.valueOf(sessionData.get("language"));

            deviceID = String.valueOf(sessionData.get("deviceID"));

        }
    }

    public void logout()
	{
        Globals.login = false;
        password = "";
        api_key = "";
        username = "";
        realName ="";
        hasLoggedIn = "";
        try
		{
            // Saving before the instance is dropped means the rebuilt instance restores empty
            // credentials, while language and deviceID carry over unchanged.
            saveData();
          } catch (Exception e)
		{
            Log.d("sdaf", "asdf");
        }
        // means a new user now
        INSTANCE = null;
    }

    private static final long serialVersionUID = -1377016270577426969L;

    public String getKey()
	{
        return "KEY_PLACEHOLDER_0000000000000000";
    }
}
