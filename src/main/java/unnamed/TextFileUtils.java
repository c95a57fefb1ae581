/*
 * Writes and reads whole text files given as a folder plus a name, with optional AesCipher
 * encryption. writeTextFile encrypts before encoding and writing, and readTextFile decodes the
 * bytes before decrypting, so a file written with isEncode true reads back as plain text only with
 * isDecode true. Failures are printed and reported as false or null.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;

import okhttp3.internal.connection.StringFog;

public class TextFileUtils {
    /**
     * Empty folder, name or text returns false. The folder is created if missing, and the file is
     * overwritten rather than appended, because append is false.
     */
    public static boolean writeTextFile(String strFolderPath, String strFileName, String strText,boolean isEncode) {
        if (TextUtils.isEmpty(strFolderPath)||TextUtils.isEmpty(strFileName)||TextUtils.isEmpty(strText)) {
            return false;
        }
        if(isEncode){
            strText = AesCipher.encrypt(strText, StringFog.decrypt(""));
        }
        File folder = new File(strFolderPath);
        if(!folder.exists()){
            folder.mkdirs();
        }
        File file = new File(strFolderPath, strFileName);
        FileOutputStream fos = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file, false);
            fos.write(strText.getBytes(StringFog.decrypt("")));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs after the catch returns too, so the stream is flushed and closed in every case;
            // close errors are printed and leave the returned value unchanged.
            if (null != fos) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Returns null for an empty folder or name, a missing file, any exception, or an
     * OutOfMemoryError while reading.
     */
    public static String readTextFile(String strFolderPath, String strFileName,boolean isDecode) {
        if ((TextUtils.isEmpty(strFolderPath))||TextUtils.isEmpty(strFileName) ) {
            return null;
        }

        File file = new File(strFolderPath, strFileName);
        if(!file.exists()){
            return null;
        }
        FileInputStream is = null;
        InputStreamReader ir = null;
        String result = null;
        try {
            is = new FileInputStream(file);
            StringWriter writer = new StringWriter();
            ir = new InputStreamReader(is, StringFog.decrypt(""));
            // Reads 4096 chars at a time until read returns -1; the buffer size does not limit the
            // file size.
            char[] buffer = new char[1024 * 4];
            int n;
            while (-1 != (n = ir.read(buffer))) {
                writer.write(buffer, 0, n);
            }
            result = writer.toString();
            if(isDecode){
                result = AesCipher.decrypt(result, StringFog.decrypt(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } finally {
            // The reader and the stream are each closed in their own try, so a failure closing one
            // does not skip the other.
            if (ir != null) {
                try {
                    ir.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
