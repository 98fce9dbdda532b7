/*
 * Prepares local files on start-up and then leaves for the city list or a saved city. When the SD
 * card can be written, CopyFilesTask runs in the background: it wipes the documents folder once
 * when enabled, copies the bundled assets if needed, and loads properties and the regions map.
 * When it finishes, moving on is allowed and a three-second DelayMoveOperation starts. A tap on
 * the splash or the end of the delay calls moveToHome, and the allowMoveToHome flag lets only the
 * first of them move on. Without the SD card a dialog appears and the flag stays false, so the
 * screen never moves on.
 */
package com.galranor.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.syviria.common.FileUtil;
import com.syviria.common.MiscUtil;
import com.syviria.common.StringUtil;
import com.galranor.R;
import com.galranor.common.ApplicationContext;
import com.galranor.common.Constants;
import com.galranor.common.DirectoriesPathUtil;
import com.galranor.common.Language;
import com.galranor.common.PreferencesUtil;

import java.io.File;
import java.io.IOException;

public class SplashActivity extends FloorActivity {

	private ProgressDialog progDailog;
	private Boolean allowMoveToHome = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity_layout);

		if(canWriteToSD()) {
			PreferencesUtil.prepareUserPreferences();
			// Kept false until copying ends, so taps during loading do nothing.
			allowMoveToHome = false;
			progDailog = ProgressDialog.show(this, "Loading", "please wait....", true);
			CopyFilesTask cpTask = new CopyFilesTask();
			cpTask.execute("prepare");
		} else {
			// Here the flag is never set to true and the splash image is not clickable, so the app
			// stays on this screen.
			allowMoveToHome = false;
			AlertDialog dialog = new AlertDialog.Builder(SplashActivity.this).create();
			String title = "SD Card not available";
			dialog.setTitle(title);
			String message = "SD Card not available";
			dialog.setMessage(message);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			ImageView splashscreen = (ImageView) findViewById(R.id.splashscreen);
			splashscreen.setClickable(false);
		}
	}

	/**
	 * For each language, the four structure and about files are copied into that language's
	 * folder. The images folder is then rebuilt from the assets, and the data version file is
	 * replaced last.
	 */
	private void copyInitialFiles() {
		for(Language language : Language.values()) {
			String languageFolderPath = FileUtil.addToPath(getDocumentsDir(), language.toString());
			File languageFolder = new File(languageFolderPath);
			languageFolder.mkdirs();
			// copy all available language resources here
			FileUtil.copyFileFromAssetsFolderToSD(getAssets(), language.toString(), Constants.STRUCTURE_VERSION,
					languageFolderPath);
			FileUtil.copyFileFromAssetsFolderToSD(getAssets(), language.toString(), Constants.STRUCTURE_FILE, languageFolderPath);
			FileUtil.copyFileFromAssetsFolderToSD(getAssets(), language.toString(), Constants.ABOUT_VERSION, languageFolderPath);
			FileUtil.copyFileFromAssetsFolderToSD(getAssets(), language.toString(), Constants.ABOUT_FILE, languageFolderPath);
		}
		// The old images folder is removed first, so only the bundled images remain afterwards.
		FileUtil.deleteFolderWithSubFolders(getImagesDirInSD());
		String firstTimeImages[] = null;
		try {
			firstTimeImages = getAssets().list(Constants.ASSETS_IMAGES_DIR);
		} catch(IOException e) {
			Log.e("GuideApp", "APPEXCEPTION: Cannot find FirstTimeImages", e);
		}
		for(String image : firstTimeImages) {
			FileUtil.copyFileFromAssetsFolderToSD(getAssets(), Constants.ASSETS_IMAGES_DIR, image, getImagesDirInSD());
		}
		String dataVersionFilePath = FileUtil.addToPath(getDocumentsDir(), Constants.DATA_VERSION_FILE);
		FileUtil.deleteFile(dataVersionFilePath);
		FileUtil.copyFileFromAssetsFolderToSD(getAssets(), "", Constants.DATA_VERSION_FILE, getDocumentsDir());
	}

	public void moveToHome(View v) {
		if(allowMoveToHome) {
			// Cleared so a tap and the delayed move together start only one screen.
			allowMoveToHome = false;
			String selectedCity = PreferencesUtil.getSelectedCity();
			// The selection screen opens when no city is saved, the saved value is "-1", or the
			// saved city is not alive in the current language; otherwise that city opens.
			if(StringUtil.isEmptyOrNull(selectedCity) || "-1".equals(selectedCity)
					|| !DirectoriesPathUtil.checkIfCityIsAlive(selectedCity, PreferencesUtil.getSelectedLanguage())) {
				moveToActivity(SelectCityActivity.class);
				finish();
			} else {
				moveToActivity(CityActivity.class);
				finish();
			}
		}
	}

	/**
	 * A missing language folder or structure file returns true at once. Otherwise a language whose
	 * structure version is below the bundled data version sets true and the check moves on, while
	 * one at or above it returns false. For example, with data version 5 and structure versions 3
	 * then 5, the result is false.
	 */
	private Boolean checkIfShouldCopyInitialFiles() {
		Boolean result = true;
		String dataVersionStr = StringUtil.getStringFromAssetsFolder(getAssets(), "", Constants.DATA_VERSION_FILE);
		Long dataVersion = 0l;
		// A non-numeric version counts as 0.
		if(MiscUtil.isNumber(dataVersionStr)) {
			dataVersion = Long.valueOf(dataVersionStr.trim());
		}
		for(Language language : Language.values()) {
			String languageFolderPath = FileUtil.addToPath(getDocumentsDir(), language.toString());
			File languageFolder = new File(languageFolderPath);
			if(!languageFolder.exists()) {
				result = true;
				break;
			} else {
				String structureFilePath = FileUtil.addToPath(languageFolderPath,
						Constants.STRUCTURE_FILE);
				File structureFile = new File(structureFilePath);
				if(!structureFile.exists()) {
					result = true;
					break;
				} else {
					String structureVersionFilePath = FileUtil.addToPath(languageFolderPath,
							Constants.STRUCTURE_VERSION);
					String structureVersionStr = FileUtil.readFileAsString(structureVersionFilePath);
					Long structureVersion = 0l;
					if(MiscUtil.isNumber(structureVersionStr)) {
						structureVersion = Long.valueOf(structureVersionStr.trim());
					}
					if(dataVersion > structureVersion) {
						result = true;
					} else {
						result = false;
						break;
					}

				}
			}
		}
		return result;
	}

	private void checkAndCleanUpPreviousFiles() {
		if(Constants.CLEAN_UP_PREVIOUS_FILES) {
			String filesystemVersionFilePath = FileUtil.addToPath(getDocumentsDir(), Constants.FILESYSTEM_VERSION_FILE);
			// Only when the marker file is missing: an existing documents folder is wiped, and the
			// marker is written either way, so the wipe happens once.
			if(!FileUtil.checkIfFileExistsInPath(filesystemVersionFilePath)) {
				if(FileUtil.checkIfDirectoryExists(getDocumentsDir())) {
					FileUtil.deleteFolderWithSubFolders(getDocumentsDir());
				}
				FileUtil.writeStringToFile(getDocumentsDir(), Constants.FILESYSTEM_VERSION_FILE, Constants.FILESYSTEM_VERSION_FILE);
			}
		}
	}

	private class CopyFilesTask extends AsyncTask<String, Integer, Long> {

		protected void onPreExecute() {
		}

		protected Long doInBackground(String... params) {
			try {
				// Clean-up runs first so the copy check sees a wiped folder and copies everything.
				// Properties and the regions map are loaded only once the files are in place. Any
				// exception is logged, and onPostExecute still runs.
				checkAndCleanUpPreviousFiles();
				Boolean copyFiles = checkIfShouldCopyInitialFiles();
				if(copyFiles) {
					copyInitialFiles();
				}
				prepareApplicationProperties(PreferencesUtil.getSelectedLanguage());
				ApplicationContext.prepareFullRegionsMap();
			} catch(Exception e) {
				Log.e("GuideApp", "APPEXCEPTION:CopyFilesTask -> cannot copy files", e);
			}
			return 0l;
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		protected void onPostExecute(Long result) {
			// Tapping the splash also moves on from here; the delayed move is the fallback, and
			// whichever comes first is the only one that moves.
			allowMoveToHome = true;
			progDailog.dismiss();
			new DelayMoveOperation().execute("");
		}
	}

	/**
	 * Waits three seconds off the UI thread, then calls moveToHome on the UI thread; an
	 * interruption just ends the wait early.
	 */
	private class DelayMoveOperation extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				Thread.sleep(3000);
			} catch(InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			moveToHome(null);
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}
}
