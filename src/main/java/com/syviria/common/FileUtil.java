package com.syviria.common;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Static file, stream and asset helpers. Most methods report failure through a false, null or
 * empty return value and do not throw.
 */
public class FileUtil {

	// Filetypes that are going to be recognized
	public static final ArrayList<String> FILE_TYPES = new ArrayList<String>();

	// Filetypes that are going to be recognized
	static {
		// Extensions are stored lowercase and without the dot. removeFileExtensionFromFileName
		// depends on both of these.
		FILE_TYPES.add("jpg");
		FILE_TYPES.add("jpeg");
		FILE_TYPES.add("png");
		FILE_TYPES.add("gif");
        FILE_TYPES.add("txt");
	}

	/**
	 * Checks if the directory exists. Creates it if neccessary parameter
	 * bCreateIfMissing set to true
	 * 
	 * @param directory
	 * @return
	 */
	public static Boolean checkIfDirectoryExistsAndCreate(final String directory, final Boolean bCreateIfMissing) {

		// Returns true once mkdirs has been requested; its result is not checked. An existing path
		// counts as present even if it is a regular file.
		Boolean bSuccess = false;
		File dir = new File(directory);

		if (dir.exists()) {
			bSuccess = true;
		} else if (bCreateIfMissing) {
			dir.mkdirs();
			bSuccess = true;
		}
		return bSuccess;
	}

	/**
	 * Checks if the directory exists.
	 * 
	 * @param directory
	 * @return
	 */
	public static Boolean checkIfDirectoryExists(final String directory) {
		return FileUtil.checkIfDirectoryExistsAndCreate(directory, false);
	}

	/**
	 * Checks if the directory exists. Creates it if neccessary parameter
	 * bCreateIfMissing set to true
	 * 
	 * @param directory
	 * @return
	 */
	public static Boolean checkIfDirectoryExistsInSDandCreate(final String directory, final Boolean bCreateIfMissing) {

		Boolean bSuccess = false;
		File sd = Environment.getExternalStorageDirectory();

		// The directory is joined under the external storage root with a single separator, so it
		// should not start with one.
		String path = sd + File.separator + directory;
		bSuccess = FileUtil.checkIfDirectoryExistsAndCreate(path, bCreateIfMissing);

		return bSuccess;
	}

	/**
	 * Checks if the directory exists on the external storage.
	 * 
	 * @param directory
	 * @return
	 */
	public static Boolean checkIfDirectoryExistsInSD(final String directory) {
		return FileUtil.checkIfDirectoryExistsInSDandCreate(directory, false);
	}

	/**
	 * Checks if the file exists
	 * 
	 * @param directory
	 * @param filename
	 * @return
	 */
	public static Boolean checkIfFileExistsInDirectoryAndCreate(final String directory, final String filename,
			final Boolean bCreateIfMissing) {
		Boolean bSuccess = false;
		Boolean exists = FileUtil.checkIfDirectoryExistsAndCreate(directory, bCreateIfMissing);
		if (exists) {
			String fullPath = directory + File.separator + filename;
			File file = new File(fullPath);

			// A zero-length file counts as missing. When creating, an existing empty file still
			// yields true because createNewFile just leaves it in place.
			if (file.exists() && file.length() > 0) {
				bSuccess = true;
			} else if (bCreateIfMissing) {
				// Create the file if it doesn't exist
				try {
					file.createNewFile();
					bSuccess = true;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bSuccess;
	}

	/**
	 * Checks if the file exists and deletes it if so
	 * 
	 * @param directory
	 * @param filename
	 * @return
	 */
	public static Boolean checkIfFileExistsInDirectoryAndDELETE(final String directory, final String filename) {
		Boolean bSuccess = false;
		Boolean exists = FileUtil.checkIfDirectoryExistsAndCreate(directory, false);
		if (exists) {
			String fullPath = directory + File.separator + filename;
			File file = new File(fullPath);

			// Zero-length files are neither deleted nor reported, so this returns false for them.
			if (file.exists() && file.length() > 0) {
				bSuccess = true;
				file.delete();
			}
		}
		return bSuccess;
	}

	/**
	 * Checks if the file exists
	 * 
	 * @param directory
	 * @param filename
	 * @return
	 */
	public static Boolean checkIfFileExistsInDirectory(final String directory, final String filename) {
		return FileUtil.checkIfFileExistsInDirectoryAndCreate(directory, filename, false);
	}

	/**
	 * Checks if the file exists. Creates it if bCreateIfMissing is true
	 * 
	 * @param directoryPath
	 * @param filename
	 * @param bCreateIfMissing
	 * @return
	 */
	public static Boolean checkIfFileExistisInSDandCreate(final String directoryPath, final String filename,
			final Boolean bCreateIfMissing) {
		// directoryPath is used as given; no external storage root is added here.
		return checkIfFileExistsInDirectoryAndCreate(directoryPath, filename, bCreateIfMissing);
	}

	/**
	 * Checks if the file exists
	 * 
	 * @param directory
	 * @param filename
	 * @return
	 */
	public static Boolean checkIfFileExistsInSD(final String directory, final String filename) {
		return checkIfFileExistsInDirectoryAndCreate(directory, filename, false);
	}

	/**
	 * Checks if a file exists at the full path
	 * 
	 * @param fullPath
	 * @return
	 */
	public static Boolean checkIfFileExistsInPath(String fullPath) {
		Boolean exists = false;

		File file = new File(fullPath);
		if (file.exists()) {
			exists = true;
		}

		return exists;
	}

	/**
	 * Writes an InputStream to a file
	 * 
	 * @param is
	 * @param destinationPath
	 * @param fileName
	 * @return
	 */
	public static Boolean writeStreamToFile(final InputStream is, final String destinationPath, final String fileName) {
		Boolean bSuccess = false;

		OutputStream myOutput = null;
		try {
			File destination = new File(destinationPath);

			if (!destination.exists()) {
				destination.mkdirs();
			}
			// set the output path for the file
			String outFilename = destinationPath + File.separator + fileName;

			// FileOutputStream truncates any existing file of that name.
			myOutput = new FileOutputStream(outFilename);

			byte[] buffer = new byte[1024];
			int length;
			// read blocks until data or end of stream, so the loop ends on -1.
			while ((length = is.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			// Flush the selected file output stream
			myOutput.flush();

			// Close the selected file output stream
			myOutput.close();

			bSuccess = true;
		} catch (Exception e) {
			Log.e("SYVIRIAException", e.getMessage(), e);
		} finally {
			// The passed stream is always closed here, even on failure, so callers hand over
			// ownership of is.
			FileUtil.closeStreamSilently(is);
			FileUtil.closeStreamSilently(myOutput);
		}
		return bSuccess;
	}

	/**
	 * Copies a file to the destination path and gives it the filename
	 * 
	 * @param sourcePath
	 * @param destinationPath
	 * @param fileName
	 * @return
	 */
	public static boolean copyFile(final String sourcePath, final String destinationPath, final String fileName) {
		boolean bSuccess = false;

		try {
			File destination = new File(destinationPath);
			if (!destination.exists()) {
				destination.mkdirs();
			}
			InputStream myInput = null;
			myInput = new FileInputStream(sourcePath);

			// True only when the source opens and writeStreamToFile reports the file written.
			bSuccess = FileUtil.writeStreamToFile(myInput, destinationPath, fileName);
		} catch (Exception e) {
		}
		return bSuccess;
	}

	/**
	 * Reads file content into a string
	 * 
	 * @param inputFilePath
	 * @return
	 */
	public static String readFileAsString(final String inputFilePath) {
		File file = new File(inputFilePath);

		String result = "";

		// A missing file yields "", the same result as an empty file.
		if (!file.exists()) {
			return result;
		}

		InputStream inputStream = null;

		try {
			inputStream = new FileInputStream(file);

			// No charset is given, so the platform default charset decodes the bytes.
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

			StringBuilder sb = new StringBuilder();
			String line = null;

			try {
				while ((line = reader.readLine()) != null)
					sb.append(line).append("\n");
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
			// Lines are rejoined with "\n" and one trailing newline is dropped. For example, a
			// file holding "a\r\nb\n" reads back as "a\nb".
			result = sb.toString();

			if (result.endsWith("\n")) {
				result = result.substring(0, result.length() - 1);
			}
		} catch (Exception e) {
			Log.d("AB-FileUtil", e.toString());
		} finally {
			if (inputStream != null) {
				try {
					// The stream may already have been closed by the inner finally block; a second
					// close on a FileInputStream is harmless.
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}

	/**
	 * Write string to file
	 * 
	 * @param targetFolder
	 * @param fileName
	 * @param stringToWrite
	 */
	public static void writeStringToFile(final String targetFolder, final String fileName, final String stringToWrite) {
		BufferedWriter out = null;
		try {
			// Make sure the folder and file exist
			FileUtil.checkIfFileExistisInSDandCreate(targetFolder, fileName, true);
			File outFile = new File(targetFolder + File.separator + fileName);
			out = new BufferedWriter(new FileWriter(outFile));
			out.write(stringToWrite);

			// Close the stream
			out.close();
		} catch (IOException e) {
			Log.e("SYVIRIAException", "Error writing file", e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// Do nothing
				}
			}
		}
	}

	/**
	 * Get an Input Stream from an asset file
	 * 
	 * @param assets
	 * @param subDir
	 * @param filename
	 * @return
	 */
	public static InputStream getInputStreamFromAssetsFolder(final AssetManager assets, final String subDir,
			final String filename) {
		// storageDir is null, so the path is relative to the assets root: "sub/name" or just
		// "name". An empty filename gives a null path.
		String filePath = FileUtil.getFilePathInDir(null, subDir, filename);
		InputStream is = null;
		try {
			is = assets.open(filePath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null when the asset cannot be opened; the IOException is only printed.
		return is;
	}

	/**
	 * Copy file from resources to a destination path.
	 * 
	 * @param resources
	 * @param resId
	 * @param destinationPath
	 * @param filename
	 * @return
	 */
	public static boolean copyFileFromResourcesToSD(final Resources resources, final Integer resId,
			final String destinationPath, final String filename) {

		InputStream myInput = resources.openRawResource(resId);

		Boolean result = FileUtil.copyFile(myInput, destinationPath, filename);

		// copyFile has already closed myInput in its finally block, so this second close is
		// silent.
		FileUtil.closeStreamSilently(myInput);
		return result;

	}

	/**
	 * Copies a file from the assets folder into a specified destination
	 * 
	 * @param assets
	 * @param subDir
	 * @param filename
	 * @param targetFolderPath
	 * @return
	 */
	public static boolean copyFileFromAssetsFolderToSD(final AssetManager assets, final String subDir,
			final String filename, final String targetFolderPath) {

		// Set saved to false
		Boolean bSuccess = false;

		InputStream myInput = null;
		OutputStream myOutput = null;
		try {

			// open input file stream
			myInput = FileUtil.getInputStreamFromAssetsFolder(assets, subDir, filename);

			// check directories
			File destination = new File(targetFolderPath);

			if (!destination.exists()) {
				destination.mkdirs();
			}

			String fileFullPath = targetFolderPath + File.separator + filename;

			File file = new File(fileFullPath);

			boolean fileExists = file.exists();

			if (!fileExists) {
				file.createNewFile();
			}

			// open output file stream
			myOutput = new FileOutputStream(targetFolderPath + File.separator + filename);

			// copy file
			FileUtil.copyFile(myInput, myOutput);
			myOutput.flush();
			myOutput.close();

			// close input stream
			myInput.close();

			// Set saved to true
			bSuccess = true;
			Log.d("AB-FileUtil", "Saved File: " + filename);
		} catch (Exception e) {
			Log.d("AB-FileUtil", "Failed to copy File: " + filename);
		} finally {
			// Close the streams
			if (myInput != null) {
				try {
					myInput.close();
				} catch (IOException e) {
				}
			}
			if (myOutput != null) {
				try {
					myOutput.close();
				} catch (IOException e) {
				}
			}
		}
		return bSuccess;
	}

	/**
	 * Copy File with an input Stream to the target
	 * 
	 * @param inputStream
	 * @param destinationFolderPath
	 * @param targetFileName
	 * @return
	 */
	public static Boolean copyFile(final InputStream inputStream, final String destinationFolderPath,
			final String targetFileName) {

		// Set saved to false
		Boolean bSuccess = false;

		// This method takes ownership of inputStream and closes it in every case.
		InputStream myInput = inputStream;
		OutputStream myOutput = null;
		try {

			// check directories
			File destination = new File(destinationFolderPath);

			if (!destination.exists()) {
				destination.mkdirs();
			}

			// addToPath avoids a doubled separator when the folder already ends with one.
			String destinationFullPath = addToPath(destinationFolderPath, targetFileName);

			// open output file stream
			myOutput = new FileOutputStream(destinationFullPath);

			// copy file
			FileUtil.copyFile(myInput, myOutput);

			// Flush the output stream
			myOutput.flush();

			// Set saved to true
			bSuccess = true;

			Log.d("AB-FileUtil", "Saved File: " + targetFileName);
		} catch (Exception e) {
			Log.d("AB-FileUtil", e.toString());
		} finally {
			// Close the streams
			if (myInput != null) {
				try {
					myInput.close();
				} catch (IOException e) {
				}
			}
			if (myOutput != null) {
				try {
					myOutput.close();
				} catch (IOException e) {
				}
			}
		}
		return bSuccess;
	}

	/**
	 * Copies the file from one inputstream to the other
	 * 
	 * @param in
	 * @param out
	 * @throws IOException
	 */
	private static void copyFile(final InputStream in, final OutputStream out) throws IOException {
		// The copy uses a 1 KB buffer, and the loop ends only at end of stream (-1). Neither
		// stream is closed here; the callers own them.
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * Closes an input/output stream
	 * 
	 * @param stream
	 */
	public static void closeStreamSilently(final Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException ioe) {
				// ignore
			}
		}
	}

	/**
	 * Returns the file path relative to the internal storageDir directory. Add
	 * the internal storage directory to the returned value for the absolute
	 * path
	 * 
	 * @param storageDir
	 * @param folder
	 * @param filename
	 * @return
	 */
	public static String getFilePathInDir(final String storageDir, final String folder, final String filename) {

		// Examples: ("/d", "img", "a.png") gives "/d/img/a.png", (null, null, "a.png") gives
		// "a.png", and an empty filename gives null.
		String path = "";

		if (StringUtil.isEmptyOrNull(storageDir)) {
			path = "";
		} else {
			path = storageDir + File.separator;
		}

		if (!StringUtil.isEmptyOrNull(filename)) {
			if (!StringUtil.isEmptyOrNull(folder)) {
				// If folder supplied, add to path
				path = path + folder + File.separator;
			}
			path = path + filename;
		} else {
			// Filename can not be null. There is no point in returning a path
			// with no file
			path = null;
		}
		return path;
	}

	/**
	 * Returns a Drawable from the resources of this application
	 * 
	 * @param imageName
	 * @return
	 */
	public static Drawable getImageFromResources(final Resources resources, final String imageName,
			final String packageName) {
		Drawable d = null;
		// getIdentifier returns 0 when no drawable of that name exists in packageName.
		int resID = resources.getIdentifier(imageName, "drawable", packageName);
		try {
			Bitmap bm = BitmapFactory.decodeResource(resources, resID);
			d = ImageUtil.convertBitmapToDrawable(bm);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * Returns the filename without an extension
	 * 
	 * @param fileName
	 * @return
	 */
	public static String removeFileExtensionFromFileName(final String fileName) {

		String result = null;

		// Every listed extension is tested, so the last match wins. The extra -1 removes the dot.
		// For example, "photo.JPEG" has length 10 and the extension 4, so the result is
		// substring(0, 5) = "photo". Returns null when no listed extension matches.
		for (String fileExtension : FILE_TYPES) {
			if (fileName.toLowerCase().endsWith(fileExtension)) {
				result = fileName.substring(0, fileName.length() - fileExtension.length() - 1);
			}
		}

		return result;
	}


    /**
     * Joins with exactly one separator between the parts: "/a" + "b" and "/a/" + "b" both give
     * "/a/b".
     */
    public static String addToPath(String path, String toAdd){

        StringBuilder builder = new StringBuilder(path);

        if(!path.endsWith(String.valueOf(File.separatorChar))){
            builder.append(File.separator);
        }

        builder.append(toAdd);

        String result =  builder.toString();

        return result;

    }

    // Saves a Bitmap instance into a file given its path + name, format and
    // quality
    public static void storeBitmap(final Bitmap bmap, final String fileName, final int quality,
                                   final Bitmap.CompressFormat format) throws Exception {
        // quality is passed to Bitmap.compress, which takes 0 to 100. PNG ignores it.
        FileOutputStream fos = new FileOutputStream(fileName);
        bmap.compress(format, quality, fos);
        fos.flush();

        FileUtil.closeStreamSilently(fos);
        // The bitmap is recycled after saving, so callers must not draw or reuse it afterwards.
        bmap.recycle();
    }



    /**
     * Read FileInputStream
     *
     * @param fullPath
     * @return
     */

    public static InputStream getInputStreamFromFilePath(final String fullPath) {
        InputStream is = null;
        try {
            is = new FileInputStream(fullPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Null when the file cannot be opened.
        return is;
    }

    /**
     * Read InputStream from a file in a targetPath
     *
     * @param targetPath
     * @param fileName
     * @return
     */

    public static InputStream getInputStreamFromFileInPath(final String targetPath, final String fileName){
            String fullPath = addToPath(targetPath, fileName);
            return getInputStreamFromFilePath(fullPath);
    }


    /**
     * Recursively delete all sub folders, files and the folder on the path
     *
     * @param sPath
     */

    public static void deleteFolderWithSubFolders(String sPath)
    {
        File folderToDelete = new File(sPath);
        if(folderToDelete.exists() && folderToDelete.isDirectory()) {
            File[] list = folderToDelete.listFiles();
            // Children are deleted depth-first before their parent, because File.delete does not
            // remove a non-empty directory.
            for (File file : list) {
                if (file.isDirectory()) {
                    deleteFolderWithSubFolders(file.getAbsolutePath());
                } else {
                    file.delete();
                }
            }
            folderToDelete.delete();
        }
    }

    public static void deleteFile(String fullPathToFile){
        File file = new File(fullPathToFile);
        if(file.exists()){
            file.delete();
        }
    }
}
