/*
 * Reads one long value from a file whose path is a decrypted constant and keeps it in a static
 * field. Each failure is printed and leaves the field at -1, so the next call tries the file
 * again.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import okhttp3.internal.connection.StringFog;

public class StoredValueReader {
    /**
     * -1 also marks that no value has been read yet, so a file whose value parses to -1 is read
     * again on every call.
     */
    private static long cachedValue = -1L;

    static {
        StringFog.decrypt("");
    }

    // Reads the second field of the first line of a file; the value is cached once it was parsed.
    public static long readStoredValue() {
        // There is no lock, so concurrent first calls may each open and parse the file.
        if (cachedValue != -1L) {
            return cachedValue;
        }
        
        BufferedReader reader = null;
        FileReader fileReader = null;
        
        try {
            fileReader = new FileReader(StringFog.decrypt(""));
            reader = new BufferedReader(fileReader, 4096);
            
            String line = reader.readLine();
            if (line != null) {
                // split treats the decrypted separator as a regular expression. A line with fewer
                // than two parts leaves the cache unset.
                String[] parts = line.split(StringFog.decrypt(""));
                if (parts != null && parts.length > 1) {
                    // A non-numeric second field throws NumberFormatException, which is caught
                    // below and leaves -1.
                    cachedValue = Long.parseLong(parts[1]);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedReader also closes the FileReader it wraps, so the second close
            // finds it already closed.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cachedValue;
    }
}
