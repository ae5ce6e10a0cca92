/*
 * Static helpers that build an AWT Image from an entry inside a zip file or from a plain file
 * path. The zip loader reads the whole entry into memory. It returns null on any zip or I/O error,
 * on a missing entry, and on an entry of zero or unknown size. The combined loaders try the zip
 * first and then the image name as a file path; loadFromZipOrDirectory also tries the name
 * prefixed with the zip's folder.
 */
package NorroBex;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ImageLoader 
{
	public static Image load(String imageName, String zipfileName)
	{
		Image image = null;
		Toolkit tk  = Toolkit.getDefaultToolkit();
		ZipFile zipfile = null;

		try
		{
			zipfile  = new ZipFile(zipfileName);
			ZipEntry zipentry = zipfile.getEntry(imageName);

			if (zipentry != null)
			{
				long size = zipentry.getSize();
				// getSize returns -1 when the size is unknown, so such entries produce null just
				// as empty ones do.
				if (size > 0)
				{
					byte[] bytes = new byte[(int)size];
					InputStream in   = new BufferedInputStream(zipfile.getInputStream(zipentry));
					in.read(bytes);
					in.close();
					image = tk.createImage(bytes);
				}
			}
		}
		catch (ZipException e){ }
		catch (IOException e) { }
		finally
		{
			// closes the entry's stream too
			try { if (zipfile != null) zipfile.close(); } catch (IOException e) { }
		}

		return image;
	}

	public static Image load(String imageName, String zipfileName, String zipFilePath)
	{
		// Zip entry names use "/" on every platform; for example, "img" and "a.gif" become
		// "img/a.gif".
		if (!zipFilePath.endsWith("/"))
			zipFilePath += "/";
		return load(zipFilePath + imageName, zipfileName);
	}

	public static Image loadFromZipOrCurrentDirectory(String imageName, String zipFileName, String zipFilePath, boolean verify)
	{
		Image image;

		image = load(imageName, zipFileName, zipFilePath);
		if (image == null)
			image = loadFromDirectory(imageName, verify);

		return image;
	}

	public static Image loadFromZipOrDirectory(String imageName, String pathToZip, String zipFileName, String pathInZip, boolean verify)
	{
		Image image;
		String pathSeparator = System.getProperty("file.separator");

		// An empty pathToZip is left as it is, so the zip name is resolved against the working
		// directory.
		if (pathToZip.length() > 0 && !pathToZip.endsWith(pathSeparator))
			pathToZip += pathSeparator;

		image = load(imageName, pathToZip + zipFileName, pathInZip);
		if (image != null)
			return image;

		image = loadFromDirectory(imageName, verify);
		if (image != null)
			return image;

		image = loadFromDirectory(pathToZip + imageName, verify);

		return image;
	}

	public static Image loadFromDirectory(String imageName, boolean verify)
	{
		// Without verify, Toolkit.getImage returns an Image even for a missing file, so only
		// verify gives null in that case.
		if (verify)
		{
			File file = new File(imageName);
			if (!file.exists())
				return null;
		}
		return Toolkit.getDefaultToolkit().getImage(imageName);
	}

	public static Dimension getImageSize(Image pImage)
	{
		// Width and height are -1 while the image is not yet loaded far enough for them to be
		// known.
		return new Dimension(pImage.getWidth(null), pImage.getHeight(null));
	}
}
