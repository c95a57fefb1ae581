/*
 * Saves the storage's JSON form to one file path and reloads it from there. All file methods are
 * synchronized on the instance.
 */
package unnamed;

import java.io.File;

import org.json.JSONObject;

public class JsonFileStorage extends BaseStorage {
	private String filePath;
	private StorageListener listener;

	public JsonFileStorage(String filePath, StorageListener listener) {
		this.filePath = filePath;
		this.listener = listener;
	}

	/**
	 * Returns false when the file cannot be read or is not valid JSON. The bytes are decoded with
	 * the platform default charset.
	 */
	public synchronized boolean loadFromFile() {
		File file = new File(this.filePath);
		try {
			byte[] fileBuffer = FileUtils.readBytes(file);
			if (fileBuffer == null) {
				return false;
			}
			loadJson(new JSONObject(new String(fileBuffer)));
			return true;
		} catch (Exception ex) {
			Logger2.error("Error creating storage JSON", ex);
			return false;
		}
	}

	/**
	 * Returns false when there is no JSON to write; otherwise returns the result of the write.
	 */
	public synchronized boolean saveToFile() {
		if (toJson() == null) {
			return false;
		}
		return FileUtils.writeBytes(toJson().toString().getBytes(), this.filePath);
	}

	public synchronized boolean fileExists() {
		return new File(this.filePath).exists();
	}

	public StorageListener getListener() {
		return this.listener;
	}

	/**
	 * A failed load is ignored: onInitialized still runs and true is returned, even when no file
	 * exists.
	 */
	public synchronized boolean initialize() {
		loadFromFile();
		super.onInitialized();
		return true;
	}
}
