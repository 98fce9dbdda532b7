/*
 * Shows the cities of every region, or of the one region whose id arrives in the intent, and lets
 * the user filter them by search text, jump to the nearest one, switch language and start
 * downloads. onResume calls prepareActivity. If an earlier update left its flag file, that method
 * sends the app back to the splash screen. Otherwise it builds regions, then allCities, then the
 * parallel visibleCities and visibleCitiesDTOs lists, and binds them to the list view. Search,
 * language switches and the two AsyncTasks all rebuild those same lists; the tasks download on a
 * background thread and rebuild the screen in onPostExecute.
 */
package com.galranor.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.syviria.common.FileUtil;
import com.syviria.common.StringUtil;
import com.syviria.common.util.GeoUtil;
import com.galranor.R;
import com.galranor.adapters.MainCellAdapter;
import com.galranor.common.ApplicationContext;
import com.galranor.common.Constants;
import com.galranor.common.DirectoriesPathUtil;
import com.galranor.common.Language;
import com.galranor.common.PreferencesUtil;
import com.galranor.common.SearchUtil;
import com.galranor.common.UpdateUtil;
import com.galranor.model.City;
import com.galranor.model.Region;
import com.galranor.model.dto.MainCellDTO;
import com.galranor.service.RegionService;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends FloorActivity implements AdapterView.OnItemClickListener {

	private ListView mainListView;
	public static final String REGION_ID = "region.id";
	/**
	 * -1 means no region filter; any other value limits the screen to the region with that id.
	 */
	private Integer regionId = -1;
	private MainCellAdapter mainCellAdapter;
	private List<Region> regions;
	/**
	 * Every city of the regions in use; search and nearbyPressed read from this list, never from
	 * the filtered one.
	 */
	private List<City> allCities;
	/**
	 * Kept at the same indexes as visibleCitiesDTOs, which the adapter shows, so a clicked row's
	 * position picks the matching city here.
	 */
	private List<City> visibleCities;
	private List<MainCellDTO> visibleCitiesDTOs;
	/**
	 * The one search watcher; each rebuild of the list replaces it, so an edit filters once.
	 */
	private TextWatcher searchWatcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city_layout);
		// With no extra the default -1 applies, so every region is shown.
		regionId = this.getIntent().getIntExtra(SelectCityActivity.REGION_ID, -1);
		prepareToolBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume because onStop nulls the lists and the adapter that this rebuilds.
		prepareActivity();
		ListView lv = (ListView) findViewById(R.id.mainListView);
		lv.requestFocus();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		View view = findViewById(R.id.mainListView);
		// Frees the list's drawables and drops the lists; onResume builds them again through
		// prepareActivity.
		unbindDrawables(view);
		allCities = null;
		visibleCities = null;
		visibleCitiesDTOs = null;
		mainCellAdapter = null;
		mainListView = null;
		System.gc();
	}

	// A leftover update flag file means an earlier update did not complete
	private Boolean checkIfApplicationUpdateHasFailed() {
		Boolean result = false;
		String path = DirectoriesPathUtil.languageFilesDirInSD();
		Boolean updateFlagFileExists = FileUtil.checkIfFileExistsInDirectory(path, Constants.UPDATE_FLAG_FILE);
		if(updateFlagFileExists) {
			result = true;
			FileUtil.deleteFile(FileUtil.addToPath(path, Constants.UPDATE_FLAG_FILE));
			// Each language folder is removed, so the splash screen finds it missing and copies
			// the initial files again.
			Language languages[] = Language.values();
			for(Language lang : languages) {
				String dirPath = DirectoriesPathUtil.languageFilesDirInSD(lang.name());
				FileUtil.deleteFolderWithSubFolders(dirPath);
			}
			// Returning true also keeps prepareActivity from building this screen, which is
			// finishing.
			moveToActivity(SplashActivity.class);
			finish();
		}
		return result;
	}

	private void prepareActivity() {
		Boolean hasFailed = checkIfApplicationUpdateHasFailed();
		if(!hasFailed) {
			prepareText();
			prepareRegions();
			prepareListView();
			prepareResetRegionsButton();
			// The prompt appears only while "APPLICATION" is not yet recorded as requested;
			// askForUpdates records it before asking, so later resumes skip the dialog.
			askForUpdates(null);
		}
	}

	private void prepareResetRegionsButton() {
		ImageView iv = (ImageView) findViewById(R.id.available_cities_icon);
		// With a region chosen, the icon turns into a clickable reload button, and prepareRegions
		// has already put the region's name in the title text.
		if(regionId != -1) {
			iv.setClickable(true);
			iv.setImageResource(R.drawable.reload_button);
		} else {
			iv.setClickable(false);
			iv.setImageResource(R.drawable.available_cities_icon);
			setTextTranslatedInTextViewWithId("prompt.available.cities", R.id.available_cities_txt);
		}
	}

	public void askForUpdates(View v) {
		if(!ApplicationContext.hasRequestedUpdate("APPLICATION")) {
			ApplicationContext.setRequestedUpdate("APPLICATION");
			askForApplicationUpdate();
		}
	}

	private void askForApplicationUpdate() {
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(getTranslation("prompt.updates")).setMessage(getTranslation("question.check.for.updates"))
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						updateApplication(null);
					}
				}).setNegativeButton(getTranslation("prompt.cancel"), null).show();
	}

	public void manualUpdateApplication(View v) {
		// Unlike askForUpdates, this asks every time, whatever the requested-update record says.
		askForApplicationUpdate();
	}

	private void prepareListView() {
		mainListView = (ListView) findViewById(R.id.mainListView);
		mainListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mainListView.setOnItemClickListener(this);
		// The adapter starts on the current DTO list; later changes go through refreshData, which
		// replaces its data.
		mainCellAdapter = new MainCellAdapter(getApplicationContext(), visibleCitiesDTOs);
		mainListView.setAdapter(mainCellAdapter);
		prepareSearchListener();
	}

	private void prepareText() {
		setTextTranslatedInTextViewWithId("prompt.available.cities", R.id.available_cities_txt);
		setTextTranslatedInTextViewWithId("prompt.nearby", R.id.nearby_txt);
		setHintTranslatedInEditTextWithId(R.id.search_input,"prompt.search");
	}

	public void languageGr(View v) {
		// Order matters: the language is stored first so that the properties, texts, regions, city
		// icons and regions map below are all built for it. refreshData needs the adapter that
		// prepareListView created on resume.
		PreferencesUtil.setSelectedLanguage(Language.GR.name());
		prepareApplicationProperties(PreferencesUtil.getSelectedLanguage());
		prepareText();
		prepareToolBar();
		prepareAboutSpinner();
		prepareRegions();
		refreshData();
		ApplicationContext.prepareRegionsMap(regions);
	}

	public void languageEn(View v) {
		// Same sequence as languageGr, for English.
		PreferencesUtil.setSelectedLanguage(Language.EN.name());
		prepareApplicationProperties(PreferencesUtil.getSelectedLanguage());
		prepareText();
		prepareToolBar();
		prepareAboutSpinner();
		prepareRegions();
		refreshData();
		ApplicationContext.prepareRegionsMap(regions);
	}

	public void nearbyPressed(View v) {
		City nearestCity = null;
		// Starting at Double.MAX_VALUE lets the first measurable city win, and a closer one
		// replaces it: with distances 4.2 then 1.7, the second city is chosen.
		Double nearestCityDistance = Double.MAX_VALUE;
		Boolean checkIfLocationIsEnabled = GeoUtil.checkCoarseLocationEnabled(getLocationManager());
		if(checkIfLocationIsEnabled) {
			for(City city : allCities) {
				// Cities without both coordinates are skipped; if none has them, nearestCity is
				// still null when passed to selectCity.
				if(StringUtil.notEmptyOrNull(city.getLat()) && StringUtil.notEmptyOrNull(city.getLon())) {
					Double lat = Double.valueOf(city.getLat());
					Double lon = Double.valueOf(city.getLon());
					// The helper takes longitude before latitude.
					Double distance = GeoUtil.calculateDistanceFromLastKnownCoarseLocation(getLocationManager(), lon, lat);
					if(distance < nearestCityDistance) {
						nearestCity = city;
						nearestCityDistance = distance;
					}
				}
			}
			selectCity(nearestCity);
		} else {
			putTranslatedToast("cannot.find.location");
		}
	}

	private void prepareSearchListener() {
		EditText et = (EditText) findViewById(R.id.search_input);
		// Dropping the previous watcher first keeps one watcher after repeated prepareListView
		// calls from resume and the tasks.
		et.removeTextChangedListener(searchWatcher);
		searchWatcher = new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				searchCities(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		};
		et.addTextChangedListener(searchWatcher);
	}

	private void searchCities(String search) {
		// The results go through prepareVisibleCities, so their icons and DTOs are rebuilt before
		// the adapter is refreshed.
		List<City> cities = SearchUtil.search(allCities, search);
		prepareVisibleCities(cities);
		refreshData();
	}

	private void prepareRegions() {
		RegionService regionService = new RegionService();
		List<Region> allRegions = regionService.getAllRegions();
		if(regionId != -1) {
			regions = new ArrayList<Region>();
			for(Region region : allRegions) {
				// The loop stops at the first matching id; if none matches, regions stays empty
				// and the list shows no cities.
				if(regionId.equals(region.getId())) {
					regions.add(region);
					setTextInTextViewWithId(region.getName(), R.id.available_cities_txt);
					break;
				}
			}
		} else {
			regions = allRegions;
		}
		prepareAllCitiesFromRegions(regions);
		// The visible list restarts as every city, whatever text is in the search field.
		prepareVisibleCities(allCities);

	}

	private void prepareVisibleCities(List<City> cities) {
		visibleCities = new ArrayList<City>();
		visibleCitiesDTOs = new ArrayList<MainCellDTO>();
		for(City city : cities) {
			visibleCities.add(city);
			String cityImage = city.getImage();
			Integer bottomRightIconResource = null;
			// A city not yet downloaded in the current language gets the download icon; a
			// downloaded city with flagged updates gets the updates icon; any other city gets null
			// and shows no icon.
			Boolean cityExists = DirectoriesPathUtil.checkIfCityExists(city.getId().toString(), PreferencesUtil.getSelectedLanguage());
			if(!cityExists) {
				bottomRightIconResource = R.drawable.download;
			} else if(ApplicationContext.updatesExists(city.getId().toString())) {
				bottomRightIconResource = R.drawable.download_updates_icon;
			}
			MainCellDTO dto = new MainCellDTO(cityImage, city.getName(), city.getSmallDescription(),bottomRightIconResource);
			visibleCitiesDTOs.add(dto);
		}
	}

	private void prepareAllCitiesFromRegions(List<Region> regions) {
		allCities = new ArrayList<City>();
		for(Region region : regions) {
			for(City city : region.getCities()) {
				allCities.add(city);
			}
		}
	}

	private void refreshData() {
		// The adapter is handed the newly built list, because each rebuild replaces
		// visibleCitiesDTOs with a new list.
		mainCellAdapter.setData(visibleCitiesDTOs);
		mainCellAdapter.notifyDataSetInvalidated();
		mainCellAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Valid because visibleCities and the adapter's DTOs are filled in the same loop in the
		// same order.
		City selectedCity = visibleCities.get(position);
		selectCity(selectedCity);
	}

	private void updateApplication(View v) {
		progDailog = ProgressDialog.show(this, getTranslation("prompt.downloading"), getTranslation("downloading.please.wait"), true);
		UpdateApplicationTask updateTask = new UpdateApplicationTask();
		updateTask.execute("test");
	}

	private void updateAllCities() {
		progDailog = ProgressDialog.show(this, getTranslation("prompt.downloading"), getTranslation("downloading.please.wait.30"), true);
		UpdateAllCitiesTask updateTask = new UpdateAllCitiesTask();
		updateTask.execute("test");
	}

	 public void askForAllCitiesUpdate(View v) {
		 new AlertDialog.Builder(this)
		 .setIcon(android.R.drawable.ic_dialog_alert)
		 .setTitle(getTranslation("prompt.updates")).setMessage(getTranslation("question.ask.for.all.cities.updates"))
		 .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog, int which) {
				 updateAllCities();
			 }
		 }).setNegativeButton(getTranslation("prompt.cancel"), null).show();
	 }

	private void checkCitiesThatRequireUpdate() {
		// Clears all update flags, then flags each city of the current regions that has updates in
		// the current language. Runs on the tasks' background thread, so it reads the regions
		// without touching the screen or the lists it shows; onPostExecute rebuilds those.
		ApplicationContext.resetUpdatesExist();
		List<Region> regions = new RegionService().getAllRegions();
		if(regions != null && regions.size() > 0) {
			for(Region region : regions) {
				// With a region chosen, only that region's cities are flagged; with -1, every
				// region's cities are checked.
				if(regionId != -1 && !regionId.equals(region.getId())) {
					continue;
				}
				for(City city : region.getCities()) {
					Boolean hasUpdates = UpdateUtil.checkIfCityHasUpdates(city.getId().toString(), PreferencesUtil.getSelectedLanguage());
					if(hasUpdates) {
						ApplicationContext.setUpdatesExist(city.getId().toString());
					}
				}
			}
		}
	}

	public void resetCities(View v) {
		// Clearing the filter makes prepareActivity load every region and restore the plain icon;
		// the update prompt will not reappear once it has been requested.
		regionId = -1;
		prepareActivity();
	}

	/**
	 * Downloads the about text and application structure for every language, then refreshes the
	 * update flags. A failure or an offline server leaves isServerOnline false, and onPostExecute
	 * then shows a toast.
	 */
	private class UpdateApplicationTask extends AsyncTask<String, Integer, Long> {

		protected void onPreExecute() {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		protected Long doInBackground(String... params) {
			try {
				Boolean isServerOnlineResult = UpdateUtil.isServerOnline();
				if(isServerOnlineResult) {
					isServerOnline = true;
					Language languages[] = Language.values();
					for(Language lang : languages) {
						UpdateUtil.updateAbout(lang.name());
						UpdateUtil.updateApplicationStructure(lang.name());
					}
					checkCitiesThatRequireUpdate();
					// Every requested-update record is cleared, then "APPLICATION" is marked again
					// so the start-up prompt stays suppressed.
					ApplicationContext.resetRequestedUpdate();
					ApplicationContext.setRequestedUpdate("APPLICATION");
				} else {
					isServerOnline = false;
				}
				Log.d("GuideApp", "Updated finished");
			} catch(Exception e) {
				isServerOnline = false;
				Log.e("GuideApp", "Update failed", e);
			}
			return 0l;
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		protected void onPostExecute(Long result) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// The lists are rebuilt on the UI thread so the new update flags show up as icons; the
			// progress dialog is dismissed in both branches.
			if(isServerOnline) {
				prepareRegions();
				prepareListView();
			} else {
				putTranslatedToast("server.offline");
			}
			progDailog.dismiss();
		}
	}

	/**
	 * Downloads, for every language, each city that is currently visible, records each as
	 * requested, then refreshes the update flags.
	 */
	private class UpdateAllCitiesTask extends AsyncTask<String, Integer, Long> {

		protected void onPreExecute() {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		protected Long doInBackground(String... params) {
			try {
				Boolean isServerOnlineResult = UpdateUtil.isServerOnline();
				if(isServerOnlineResult) {
					isServerOnline = true;
					Language languages[] = Language.values();
					for(Language lang : languages) {
						// Reads visibleCities, so a search filter in place limits which cities get
						// downloaded.
						for(City city : visibleCities) {
							UpdateUtil.updateCity(lang.name(), city.getId().toString());
							ApplicationContext.setRequestedUpdate(city.getId().toString());
						}
					}
					checkCitiesThatRequireUpdate();
				} else {
					isServerOnline = false;
				}
				Log.d("GuideApp", "Updated finished");
			} catch(Exception e) {
				isServerOnline = false;
				Log.e("GuideApp", "Update failed", e);
			}
			return 0l;
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		protected void onPostExecute(Long result) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			if(isServerOnline) {
				prepareRegions();
				prepareListView();
			} else {
				putTranslatedToast("server.offline");
			}
			progDailog.dismiss();
		}
	}
}
