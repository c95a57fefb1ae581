/*
 * Builds a settings table from the names of files in a directory on external storage and keeps it
 * current. SettingsStore takes an app-name segment from the class loader's description, builds the
 * directory path from it, starts a FileObserver on that directory and loads every file name into a
 * Bundle. A name containing the separator token becomes a key and a value. Any other name becomes
 * a key mapped to defaultValue, and names containing the exclude token are skipped. On each
 * create, modify or delete event the watcher clears and reloads the Bundle while holding the
 * store's lock, the same lock that getString and keys take.
 */
package unnamed;

import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.CheckResult;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.util.Random;
import java.util.Set;

import okhttp3.internal.connection.StringFog;

public class FileSettings {
	/**
	 * Created lazily with double-checked locking; volatile makes the finished store visible to
	 * other threads.
	 */
	private static volatile SettingsStore instance = null;
	private static final String TAG = StringFog.decrypt("");

	static {
		// Decoded at class load; the results are not kept
		StringFog.decrypt("");
		StringFog.decrypt("");
		StringFog.decrypt("");
	}

	private static final String appDir = StringFog.decrypt("");
	private static final String rootDir = StringFog.decrypt("");
	private static final String packageName = StringFog.decrypt("");
	private static final String suffixMarker = StringFog.decrypt("");
	private static String excludeToken = StringFog.decrypt("");
	private static String separatorToken = StringFog.decrypt("");
	public static String defaultValue = StringFog.decrypt("");
	public static String trueValue = StringFog.decrypt("");

	public static SettingsStore getInstance() {
		if (instance == null) {
			synchronized (FileSettings.class) {
				if (instance == null) {
					instance = new SettingsStore();
				}
			}
		}
		return instance;
	}

	public static class SettingsStore {
		private String appName;
		private File dir = null;
		private DirectoryWatcher observer;
		/**
		 * The fixed seed 100000 makes the sequence of seed values the same in every process;
		 * hashCode returns the current value.
		 */
		private Random random = new Random(100000);
		private int seed = this.random.nextInt();
		private String storagePath;
		private Bundle values = new Bundle();

		/**
		 * onEvent runs on the observer's own thread, so it takes the store's lock before touching
		 * values.
		 */
		class DirectoryWatcher extends FileObserver {
			private SettingsStore outer;

			DirectoryWatcher(String dirName) {
				super(dirName);
				this.outer = SettingsStore.this;
			}

			@Override
			public void onEvent(int event, String path) {
				// Clearing before reloading means deleted files also drop out of the table.
				if (event == FileObserver.MODIFY || event == FileObserver.CREATE || event == FileObserver.DELETE) {
					synchronized (this.outer) {
						this.outer.values.clear();
						SettingsStore settingsStore = this.outer;
						settingsStore.loadFiles(settingsStore.dir);
					}
				}
			}
		}

		private SettingsStore() {
			init();
		}

		private void init() {
			String tempString;
			try {
				if (TextUtils.isEmpty(this.appName)) {
					String tempString2 = null;
					// Extract a name segment from the class loader's path description
					ClassLoader classLoader = SettingsStore.class.getClassLoader();
					if (classLoader instanceof PathClassLoader) {
						String tempString3 = ((PathClassLoader) classLoader).toString();
						if (!TextUtils.isEmpty(tempString3)) {
							// The segment starts right after /rootDir/appDir/ and ends at the
							// first suffixMarker. If either is missing, no name is taken.
							String tempRootStart = File.separator + FileSettings.rootDir + File.separator + FileSettings.appDir + File.separator;
							int rootAt = tempString3.indexOf(tempRootStart);
							int start = rootAt < 0 ? -1 : rootAt + tempRootStart.length();
							int end = tempString3.indexOf(FileSettings.suffixMarker);
							if (start < 0 || start >= tempString3.length() || end < 0 || end >= tempString3.length()) {
								tempString = tempString2;
							} else {
								tempString = tempString3.substring(start, end);
								int length = tempString.length();
								char[] chars = tempString.toCharArray();
								int seq = 0;
								int seq2 = 0;
								boolean onPoint = false;
								// Each character outside a-z, other than '.', that comes before
								// the second dot moves the start to just past it. The first such
								// character after the second dot ends the name. Example:
								// "x-com.app.demo-1" gives a start of 2 and an end of 14, so the
								// name is "com.app.demo".
								if (chars != null && chars.length > 0) {
									int length2 = chars.length;
									int i = 0;
									while (true) {
										if (i >= length2) {
											break;
										}
										char character = chars[i];
										boolean isLowerCase = character >= 'a' && character <= 'z';
										if (!isLowerCase) {
											if (character == '.') {
												seq++;
												if (seq > 1) {
													onPoint = true;
												}
											} else if (onPoint) {
												length = i;
												break;
											} else {
												seq2 = i + 1;
											}
										}
										i++;
									}
									tempString = tempString.substring(seq2, length);
								}
							}
							if (tempString != null) {
								Log.i(FileSettings.TAG, StringFog.decrypt("") + tempString);
								tempString2 = tempString;
							}
						}
					}
					// With no usable segment, appName is empty, and the path built below gets an
					// empty component.
					if (tempString2 == null) {
						Log.i(FileSettings.TAG, StringFog.decrypt(""));
						tempString2 = "";
					}
					this.appName = tempString2;
				}
				// The path is built only when none is set yet; otherwise the existing storagePath
				// is reused.
				if (TextUtils.isEmpty(this.storagePath)) {
					String tempPath = Environment.getExternalStorageDirectory() + File.separator + StringFog.decrypt("") + File.separator + StringFog.decrypt("") + File.separator + this.appName + File.separator + StringFog.decrypt("") + File.separator;
					this.storagePath = tempPath;
					this.dir = new File(tempPath);
				} else {
					this.dir = new File(this.storagePath);
				}
				Log.i(StringFog.decrypt(""), StringFog.decrypt("") + this.storagePath);
				// Any earlier watcher is stopped first so only one observes the directory.
				if (this.observer != null) {
					this.observer.stopWatching();
					this.observer = null;
				}
				if (this.dir != null) {
					this.observer = new DirectoryWatcher(this.dir.getPath());
					this.observer.startWatching();
				}
			} catch (Exception e) {
				// On any exception the directory becomes the empty path. loadFiles rejects it
				// because it is not a directory, so the table stays empty.
				e.printStackTrace();
				this.dir = new File("");
			}
			loadFiles(this.dir);
		}

		private void loadFiles(File dir2) {
			// A missing directory leaves values as they are. listFiles returns null on I/O errors,
			// which is treated like an empty listing.
			if (dir2 != null && dir2.isDirectory() && dir2.exists()) {
				File[] files = dir2.listFiles();
				if (files != null && files.length != 0) {
					File[] fileList = files;
					int length = fileList.length;
					for (int i = 0; i < length; i++) {
						File file = fileList[i];
						if (file != null) {
							String fileName = file.getName();
							if (!fileName.contains(FileSettings.excludeToken)) {
								// The separator must sit strictly inside the name. With separator
								// S, "kSv" maps k to v, while "kSvSw" splits into three parts and
								// is ignored.
								if (fileName.contains(FileSettings.separatorToken) && fileName.indexOf(FileSettings.separatorToken) > 0 && fileName.indexOf(FileSettings.separatorToken) < fileName.length() - 1) {
									String[] tempSet2 = fileName.split(FileSettings.separatorToken);
									if (tempSet2.length == 2) {
										this.values.putString(tempSet2[0], tempSet2[1]);
									}
								} else {
									this.values.putString(fileName, FileSettings.defaultValue);
								}
								// seed changes for every file accepted, so hashCode differs after
								// any load that finds files.
								this.seed = this.random.nextInt();
							}
						}
					}
				}
			}
		}

		public synchronized String getString(String key) {
			Bundle bundle = this.values;
			if (bundle == null) {
				return null;
			}
			return bundle.getString(key);
		}

		public boolean getBoolean(String key) {
			return FileSettings.toBoolean(getString(key));
		}

		@Override
		public int hashCode() {
			return this.seed;
		}

		/**
		 * Returns null, not an empty set, when the table has no entries.
		 */
		public synchronized Set<String> keys() {
			Bundle bundle = this.values;
			if (bundle == null || bundle.isEmpty()) {
				return null;
			}
			return this.values.keySet();
		}
	}

	public static String getString(String key) {
		return getInstance().getString(key);
	}

	/**
	 * Trims the value and compares it with trueValue, ignoring case; null or empty gives false.
	 */
	public static boolean isTrueValue(String value) {
		return !TextUtils.isEmpty(value) && trueValue.equalsIgnoreCase(value.trim());
	}

	@CheckResult
	public static boolean getBooleanValue(String key) {
		return getInstance().getBoolean(key);
	}

	public static int getInstanceHash() {
		return getInstance().hashCode();
	}

	/**
	 * Only text that trims to "true", in any case, gives true; null, empty or any other text gives
	 * false.
	 */
	public static boolean toBoolean(String value) {
		return !TextUtils.isEmpty(value) && Boolean.parseBoolean(value.trim());
	}
}
