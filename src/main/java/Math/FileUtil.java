/*
 * File helpers: deletion reports success as a boolean, and copy replaces an existing target
 * through java.nio Files.
 */
package Math;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileUtil
{
    public static boolean deleteFile (File f)
    {
        return f.delete();
    }

    public static void copy (File from, File to) throws IOException
    {
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
