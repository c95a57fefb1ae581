package unnamed;

import java.io.File;

import org.json.JSONObject;

public class JsonFileStorage extends BaseStorage {
	private String filePath;
	private StorageListener listener;

	public JsonFileStorage(String filePath2, StorageListener listener2) {
		this.filePath = filePath2;
		this.listener = listener2;
	}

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

	public synchronized boolean saveToFile() {
		File file = new File(this.filePath);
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

	public synchronized boolean initialize() {
		loadFromFile();
		super.onInitialized();
		return true;
	}
}
