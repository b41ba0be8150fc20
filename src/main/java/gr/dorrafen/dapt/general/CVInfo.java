/*
 * Keeps an item's id, type, upload flag, pending action and save state, and turns them into a map
 * for FileManager to write, or back from a map it reads. Each item has two records, a full one and
 * a base one, at paths from getSavePath with different prefixes. Both save methods write nothing
 * while that path is empty, as it always is in this class. After an upload, didFinishSaving clears
 * the flag and sets the state to Saved or Deleted, and getNewInstanceFromInfoType builds an object
 * for a stored type.
 */
package gr.dorrafen.dapt.general;

import gr.dorrafen.dapt.Globals;
import gr.dorrafen.dapt.helper.FileManager;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CVInfo implements Serializable {

    private static final long serialVersionUID = -6319587204569061454L;
    
    //types

    public enum CVInfoType {
        CVInfoTypeGeneralQuestion
    };

    public enum CVInfoState
    {
        CVInfoStateIdle,
        CVInfoStateSaving,
        CVInfoStateSaved,
        CVInfoStateDeleted,
        CVInfoStateFailed
    }
        
    public enum CVInfoAction
    {
        CVInfoActionNone,
        CVInfoActionNew,
        CVInfoActionUpdate,
        CVInfoActionLike,
        CVInfoActionDelete
    }

    //properties
    public String id;
    public CVInfoType infoType;    
    public CVInfoState state = CVInfoState.CVInfoStateIdle;
    /**
     * While false, getSaveLocalDict stores an empty string in place of the action.
     */
    public boolean needsUploadAction = false;
    public CVInfoAction action = CVInfoAction.CVInfoActionNone;
    
    /**
     * Replaces any file already at the path; nothing is written when getSavePath returns an empty
     * string.
     */
    public void saveLocally()
    {
        String path = getSavePath("");
        
        if (path.length() > 0) {
            Map dict = getSaveLocalDict();
            FileManager.saveReplaceFile(path, dict);
        }
    }
    
    public void saveLocallyBase()
    {
        String path = getSavePath("base");
    
        if (path.length() > 0) {
            Map dict = getSaveLocalDictBase();
            FileManager.saveReplaceFile(path, dict);
        }

    }
    
    /**
     * Returns true only if a file was found and passed to restoreFromSaveLocalDict; with no file,
     * every field is left as it was.
     */
    public boolean restoreFromLocal()
    {
        Boolean success = false;
        
        String pathPre = getSavePath("");
        
        // Existence is checked under Globals.appSaveRoot, while FileManager.readFromFile is given
        // the path without that root.
        File file = new File(Globals.appSaveRoot + pathPre);
        if (file.exists()) {

            Map result = FileManager.readFromFile(pathPre);
            restoreFromSaveLocalDict(result);
            success = true;
        
        }
                        
        return success;

    }
    
    public boolean restoreFromLocalBase()
    {
        Boolean success = false;
        
        String pathPre = getSavePath("base");
        
        File file = new File(Globals.appSaveRoot + pathPre);
        if (file.exists()) {
            
            Map result = FileManager.readFromFile(pathPre);
            restoreFromSaveLocalDictBase(result);
            success = true;

        
        }
        
        
        return success;
    }
    
    
    /**
     * The prefix is an empty string for the full record and "base" for the base record; this class
     * returns an empty path for both.
     */
    public String getSavePath(String preId)
    {
        return "";
    }
    
    
    //to override
    public void  beginSaving()
    {
    }
    
    public void timeToStartSaving()
    {
    }
    
    public void destroyUploadManager()
    {
    }
    
    public void cancelSaving()
    {
    }
    
    public void dealloc()
    {
    }
    
    /**
     * The id is set first, then the base record is loaded; if that record stores an id, it
     * replaces the one just set.
     */
    public void restoreFromIDDict(String idDict)
    {
        this.updateIDFromDict(idDict);
        this.restoreFromLocalBase();
    }
    
    public void updateIDFromDict(String idDict) {
        this.id =  idDict;
    }
    
    /**
     * The id starts as "0" and keeps that value when the "id" key is missing, because getString
     * then throws and the exception is dropped.
     */
    public void updateIDFromDict(JSONObject idDict) {
        this.id = "0";
        try {
            this.id = idDict.getString("id");
            if (this.id == null) {
                this.id = "0";
            }
        } catch (Exception e) {
            
        }
    }
    
    public Map<String, Object> getSaveLocalDict()
    {
        Map infoDict = new HashMap(1);
        infoDict.put("infoType", this.infoType);
        infoDict.put("id", this.id);
        infoDict.put("needsUploadAction", (this.needsUploadAction ? "true" : "false"));
        // An empty string is stored when no upload is pending, and restoreFromSaveLocalDict reads
        // that as leaving the current action alone; for example, flag false with action Update
        // stores "".
        infoDict.put("action", (this.needsUploadAction ? this.action : ""));
                      
        return infoDict;
    }
    
    public Map<String, Object> getSaveLocalDictBase()
    {
        Map<String, Object> infoDict = new HashMap<>(3);
        infoDict.put("infoType", this.infoType);
        infoDict.put("id", this.id);
        infoDict.put("needsUploadAction", (this.needsUploadAction ? "true" : "false"));
        infoDict.put("action", "action");

        return infoDict;
    }
    
    /**
     * Missing keys leave the id unchanged. needsUploadAction is reset to false first and becomes
     * true only when the stored value's string form is "true" in any case, so Boolean true and
     * "TRUE" both count.
     */
    public void restoreFromSaveLocalDict(Map<String, Object> infoDict) {
        
        if (infoDict == null) {
            return;
        }
        // When a nested map sits under the key "null", it is read instead of the top-level map,
        // and no action is restored from it.
        if (infoDict.get("null") != null) {
            Map subInfoDict = (Map) infoDict.get("null");
            if (subInfoDict.get("id") != null) {
                this.id = String.valueOf(subInfoDict.get("id"));
            }
            this.needsUploadAction = false;
            if (subInfoDict.get("needsUploadAction") != null) {
                if ("true".equalsIgnoreCase(String.valueOf(subInfoDict.get("needsUploadAction")))) {
                    this.needsUploadAction = true;
                }
            }
            subInfoDict.get("action");

            
        } else {
            if (infoDict.get("id") != null) {
                this.id = String.valueOf(infoDict.get("id"));
            }
            this.needsUploadAction = false;
            if (infoDict.get("needsUploadAction") != null) {
                if ("true".equalsIgnoreCase(String.valueOf(infoDict.get("needsUploadAction")))) {
                    this.needsUploadAction = true;
                }
            }
            Object checkObject = infoDict.get("action");
            Boolean notEmpty = true;
            // only an empty string leaves the current action untouched
            if (checkObject != null && checkObject instanceof String && ((String) checkObject).isEmpty()) {
                notEmpty = false;
            }
            if (notEmpty) {
                this.action = (CVInfoAction)checkObject;
            }
        }
        
    }
    
    /**
     * Restores only the id and the upload flag, by the same rules as restoreFromSaveLocalDict; the
     * action is left unchanged.
     */
    public void restoreFromSaveLocalDictBase(Map<String, Object> infoDict)
    {
        if (infoDict == null) {
            return;
        }
        if (infoDict.get("id") != null) {
            this.id = String.valueOf(infoDict.get("id"));
        }
        this.needsUploadAction = false;
        if (infoDict.get("needsUploadAction") != null) {
            if ("true".equalsIgnoreCase(String.valueOf(infoDict.get("needsUploadAction")))) {
                this.needsUploadAction = true;
            }
        }
        
        infoDict.get("action");
        
    }
    
    /**
     * A pending Delete action ends in the Deleted state; every other action ends in Saved.
     */
    public void  didFinishSaving()
    {
        this.needsUploadAction = false;
        if (this.action == CVInfoAction.CVInfoActionDelete) {
            this.state = CVInfoState.CVInfoStateDeleted;
        } else {
            this.state = CVInfoState.CVInfoStateSaved;
        }
    }
    
    /**
     * Returns a GeneralQuestion for the general-question type and a plain CVInfo from the default
     * branch.
     */
    public static Object getNewInstanceFromInfoType(CVInfoType infoType)
    {
        switch (infoType) {
            case CVInfoTypeGeneralQuestion:
                return new GeneralQuestion();
            default:
                return new CVInfo();
        }
    }
}
