/*
 * Reads and writes files under Globals.appSaveRoot in three forms: Java-serialized maps, JSON text
 * and plain strings. It also reads HTML and JSON from the app's bundled assets. The read and save
 * methods build paths by joining appSaveRoot and the given path as plain strings, so one of the
 * two must supply the separator. Most failures are caught and only logged, and the map and JSON
 * readers return null on failure. sanitizeInstallations deletes the whole save root once, when its
 * marker file in the app's files directory is missing.
 */
package gr.dorrafen.dapt.helper;

import android.content.Context;
import android.util.Log;

import gr.dorrafen.dapt.Globals;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FileManager {

	private static File file;

	/**
	 * Deletes any existing file, creates missing parent directories, then writes the whole map
	 * with Java serialization. Every value must be Serializable, or writeObject throws an
	 * IOException that is caught and only printed.
	 */
	public static void saveReplaceFile(String path, Map<String, Object> data) {
		
		try {
			File f = new File(Globals.appSaveRoot + path);
			
			if (f.exists()) {
				f.delete();
			}

			File parent = f.getParentFile();
			
			if (parent != null) {
				parent.mkdirs();
			}
		
			try (FileOutputStream fos = new FileOutputStream(f);
					ObjectOutputStream os = new ObjectOutputStream(fos)) {
				os.writeObject(data);
			}
		} 
		catch (IOException e) { 
			e.printStackTrace(); 
		}
	}

	public static void saveJSONToFile(String path, JSONObject data) {
		
		try {
			FileManager.writeStringAsFile(data.toString(), path);
		} catch (Exception e) { 
			e.printStackTrace(); 
		}
	}
	
	/**
	 * Parent directories are created only when the file is absent. FileWriter truncates an
	 * existing file, so the string replaces its earlier content completely.
	 */
	public static void writeStringAsFile(String data, String path) {
		try {
			File file = new File(Globals.appSaveRoot + path);
			
			if (!file.exists()) {
				File parent = file.getParentFile();
				
				if (parent != null) {
					parent.mkdirs();
				}
			}
			FileWriter newFile = new FileWriter(file);
			newFile.write(data);
			newFile.close();
			
		} catch(IOException e) {
			Log.e("ERROR", e.getLocalizedMessage());
		}
	}
	
	/**
	 * Returns null when the file cannot be read or its text is not valid JSON.
	 */
	public static JSONObject readJSONFromFile(String file) {
		
		try {
			String jsonString = getStringFromFile(file);
			return new JSONObject(jsonString);
		} catch (Exception e) { 
			e.printStackTrace(); 
			return null;
		}
	}
	
	public static String convertStreamToString(InputStream is)
	    throws IOException
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		Boolean firstLine = true;
		String line;
		// Lines are joined with "\n", without a trailing newline
		while ((line = reader.readLine()) != null) {
			if (firstLine) {
				sb.append(line);
				firstLine = false;
			} else {
				sb.append("\n").append(line);
			}
		}
		reader.close();
		return sb.toString();
	}
	
	public static String getStringFromFile (String file) throws IOException {
		File f = new File(Globals.appSaveRoot + file);
		InputStream inputStream = new FileInputStream(f);
	    String res = convertStreamToString(inputStream);
	    inputStream.close();
	    return res;
	}

	/**
	 * Returns null when the file is missing or unreadable, or when it holds a class not on the
	 * classpath. The map's key and value types are not checked when it is cast.
	 */
	public static Map<String, Object> readFromFile(String path) {
		
		Map<String, Object> data = new HashMap<String, Object>(0);
		
		try (FileInputStream fis = new FileInputStream(Globals.appSaveRoot + path);
				ObjectInputStream is = new ObjectInputStream(fis)) {
			data = (Map<String, Object>) is.readObject();
		} 
		catch (FileNotFoundException e) { e.printStackTrace(); return null; } 
		catch (IOException e) { e.printStackTrace(); return null; } 
		catch (ClassNotFoundException e) { e.printStackTrace(); return null; }
		
		return data;
	}

	/**
	 * Deletes depth-first, children before their directory, because File.delete fails on a
	 * directory that is not empty.
	 */
	public static void deleteRecursive(File fileOrDirectory) {
		
		if (fileOrDirectory.isDirectory()) {
		    for (File child : fileOrDirectory.listFiles()) {
		        FileManager.deleteRecursive(child);
		    }
		}

		fileOrDirectory.delete();
	}

	/**
	 * Unlike the other methods, this one takes a full path, not one relative to appSaveRoot, and
	 * returns true only for a regular file, not a directory.
	 */
	public static boolean fileExistsAtPath(String path) {

		FileManager.file = new File(path);
		return FileManager.file.exists() && FileManager.file.isFile();
	}
	
	/**
	 * When the marker file is absent, as on a first run, everything under appSaveRoot is deleted
	 * and the marker is written, so later calls change nothing.
	 */
	public static void sanitizeInstallations(Context context) {
		File file = new File(context.getFilesDir() + "/installation_check");
		
		if (!file.exists()) {
			File appSavesDir = new File(Globals.appSaveRoot);
			FileManager.deleteRecursive(appSavesDir);
			
			FileOutputStream fos;
			
			try {
				fos = new FileOutputStream(file);
				ObjectOutputStream os = new ObjectOutputStream(fos);
				
				os.writeObject("check");
				os.close();
				fos.close();
			} 
			catch (FileNotFoundException e) { 
				e.printStackTrace(); 
			} 
			catch (IOException e) { 
				e.printStackTrace(); 
			}
		}
	}
	
	/**
	 * Lines are joined with no separator, so line breaks are lost. On failure, whatever was read
	 * so far is returned, which may be an empty string.
	 */
	public static String readHtmlFromFile(String fileName) {
		StringBuffer buf = new StringBuffer();
		
		try {
			BufferedReader in =
					new BufferedReader(new InputStreamReader
							(Globals.mainActivity.getAssets().open(fileName)));
			String str;
			while ( (str = in.readLine()) != null ) { buf.append(str); }
			in.close();
		} 
		catch (IOException e) {
			Globals.debugError("Unable to read from file: " + fileName);
		}
		
		return buf.toString();
	}
	
	/**
	 * Reads the asset with a single read sized by available(), decodes it as UTF-8, and returns
	 * null if reading or JSON parsing fails.
	 */
	public static JSONObject readJSONFromFileInAssets(String file) {
		String json = null;
		
		try {
			InputStream is = Globals.mainActivity.getAssets().open(file);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");
		} 
		catch (IOException e) { 
			e.printStackTrace();
			return null; 
		}
		
		try {
			return new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace(); 
			return null;
		} 
	}
}
