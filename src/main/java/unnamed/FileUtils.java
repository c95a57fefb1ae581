/*
 * Static helpers that create, write and read local files, mostly reporting failure by printing the
 * stack trace and returning false or null. writeString encodes text and hands it to writeBytes,
 * which goes through createFile, so the target is deleted and recreated before bytes are written.
 * readFile opens the file and hands the stream to readStream, which buffers all of it in memory
 * and decodes it with a charset.
 */
package unnamed;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.internal.connection.StringFog;

public class FileUtils {
    /**
     * With created false, an existing file at path is deleted; if none exists, a sibling named
     * path plus a fixed suffix is deleted instead. With created true, an existing file is kept. A
     * missing file and its parent directories are then created, and the File is returned even when
     * creation failed.
     */
    public static File createFile(String path, boolean created) {
        File file = new File(path);
        if (!created) {
            if (file.exists()) {
                file.delete();
            } else {
                String old_path = path + StringFog.decrypt("");
                File old_file = new File(old_path);
                if (old_file.exists()) {
                    old_file.delete();
                }
            }
        }
        if (!file.exists()) {
            try {
                File tempParentFile = file.getParentFile();
                if (tempParentFile != null) {
                    if (!tempParentFile.exists()) {
                        tempParentFile.mkdirs();
                    }
                }
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public static boolean writeBytes(byte[] bytes, String path) {
        boolean result = false;
        //参数判空
        if (bytes == null || TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            File file = createFile(path, false);
            //将文件内容写入本地文件
            try (FileOutputStream writer = new FileOutputStream(file)) {
                writer.write(bytes);
                writer.flush();
            }
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns an empty string for a null stream and null when reading or decoding throws. The
     * stream is closed in every other path, and an IOException from that close propagates to the
     * caller.
     */
    public static String readStream(InputStream inputStream, String charsetName) throws IOException {
        if (inputStream == null) {
            return "";
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            byte[] temp = new byte[1024];
            int size = 0;
            // Stops at the first read that returns 0 or -1; the 1024-byte buffer sets the chunk
            // size, not a limit on the length.
            while ((size = inputStream.read(temp)) > 0) {
                outputStream.write(temp, 0, size);
            }
            byte[] bytes = outputStream.toByteArray();
            // An empty charset name falls back to a fixed default.
            charsetName = TextUtils.isEmpty(charsetName) ? StringFog.decrypt("") : charsetName;
            return new String(bytes, charsetName);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            outputStream.close();
        }
        return null;
    }

    public static boolean writeString(String text, String path) {
        //参数判空
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        try {
            // An unsupported charset name throws here and is reported as false.
            byte[] bytes = text.getBytes(StringFog.decrypt(""));
            return writeBytes(bytes, path);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null for an empty path, a missing file or any read failure.
     */
    public static String readFile(String filePath) {
        //参数判空
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            String content = readStream(in, StringFog.decrypt(""));
            return content;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * file must not be null; its whole content is loaded into memory.
     */
    public static byte[] readBytes(File file) {
        if (!file.exists()) {
            return null;
        }
        try {
            return java.nio.file.Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A failed mkdirs is silent, so callers must check the directory themselves.
     */
    public static void createDirectory(String dirPath) {
        //创建文件夹
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            try {
                dirFile.mkdirs();
            } catch (Exception e) {
            }
        }
    }
}
