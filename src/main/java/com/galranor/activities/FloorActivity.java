/*
 * Base screen for the city guide's activities. It wires a four-button tab bar (home, search
 * toggle, favourites, and an "about" spinner), a city-menu spinner, and menu navigation chosen by
 * each menu's type and list type. It also holds the city-selection flow: selectCity stores
 * selectedCityId and may ask whether to update. UpdateCityTask then downloads the city for every
 * Language in the background and writes isServerOnline. onPostExecute reads that flag, moves to
 * the city and dismisses the progDailog that updateCity opened.
 */
package com.galranor.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.syviria.common.ApplicationResources;
import com.syviria.common.FileUtil;
import com.syviria.common.activities.BaseActivity;
import com.galranor.R;
import com.galranor.adapters.CityCategoriesAdapter;
import com.galranor.common.ApplicationContext;
import com.galranor.common.Constants;
import com.galranor.common.DataUtil;
import com.galranor.common.DirectoriesPathUtil;
import com.galranor.common.FavouritesUtil;
import com.galranor.common.Language;
import com.galranor.common.PreferencesUtil;
import com.galranor.common.UpdateUtil;
import com.galranor.dao.ApplicationDAO;
import com.galranor.model.About;
import com.galranor.model.Article;
import com.galranor.model.City;
import com.galranor.service.CityService;

import java.util.ArrayList;
import java.util.List;

public class FloorActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private Spinner spinnerCityMenu = null;
	private Spinner spinnerAbout = null;
	/**
	 * Stays false until cityMenuButton opens the spinner, so the selection callback fired by
	 * setAdapter/setSelection in prepareCityMenuListView does not navigate; once set it is never
	 * reset.
	 */
	private Boolean allowClickAdapter = false;

	private CityCategoriesAdapter cityCategoriesAdapter;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being shown.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Translations are reloaded for the stored language whenever the shared resources report
		// not ready, e.g. after the process was recreated.
		if (ApplicationResources.areResourcesReady() != true) {
			prepareApplicationProperties(PreferencesUtil.getSelectedLanguage());
		}
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	protected void prepareToolBar() {
		setTextTranslatedInTextViewWithId("message.home", R.id.tb_button1_txt);
		setTextTranslatedInTextViewWithId("message.search", R.id.tb_button2_txt);
		setTextTranslatedInTextViewWithId("message.favourites", R.id.tb_button3_txt);
		setTextTranslatedInTextViewWithId("message.settings", R.id.tb_button4_txt);

		// Each of the four labels gets the selected state, then the about spinner is built, so
		// prepareAboutSpinner needs the translations to be loaded first.
		setViewSelected(R.id.tb_button1_txt);
		setViewSelected(R.id.tb_button2_txt);
		setViewSelected(R.id.tb_button3_txt);
		setViewSelected(R.id.tb_button4_txt);
		prepareAboutSpinner();
	}

	protected void prepareNavigationBar() {
		if (Constants.SHOW_BACK_BUTTON_TEXT) {
			setTextTranslatedInTextViewWithId("back", R.id.backbutton_text);
		} else {
			setVisibilityToView(R.id.backbutton_text, View.GONE);
		}
	}

	public void onClickBT1(View v) {
		// Home only works once a city is stored and it is not the "-1" value; otherwise the tap
		// does nothing.
		if (PreferencesUtil.getSelectedCity() != null && !PreferencesUtil.getSelectedCity().equals("-1")) {
			moveToActivity(CityActivity.class);
			finish();
		}
	}

	public void onClickBT2(View v) {
		LinearLayout searchInput = (LinearLayout) findViewById(R.id.search_input_layout);
		if (searchInput.getVisibility() == View.GONE) {
			setVisibilityToView(R.id.search_input_layout, View.VISIBLE);
		} else {
			setVisibilityToView(R.id.search_input_layout, View.GONE);
		}
	}

	public void onClickBT3(View v) {
		// Without favourites the screen stays and a translated toast is shown instead.
		if (FavouritesUtil.favouritesExist()) {
			moveToActivity(FavouritesActivity.class);
			finish();
		} else {
			putToastMessage(getTranslation("favourites.empty"));
		}
	}

	public void onClickBT4(View v) {
		// The settings tab has no screen of its own; it opens the about spinner's dropdown.
		spinnerAbout = (Spinner) findViewById(R.id.spinnerAbout);
		spinnerAbout.performClick();
	}

	public static String getDocumentsDir() {
		// Path is external storage root + SD_DOCUMENTS_PATH; getImagesDirInSD and
		// getProductPhotoDocumentsFullPath each append one more segment (images dir, then image
		// name).
		String path = FileUtil.addToPath(Environment.getExternalStorageDirectory().getAbsolutePath(), Constants.SD_DOCUMENTS_PATH);
		return path;
	}

	public static String getImagesDirInSD() {
		String path = FileUtil.addToPath(getDocumentsDir(), Constants.DOCUMENTS_IMAGES_DIR);
		return path;
	}

	protected void prepareApplicationProperties(String selectedLanguage) {
		ApplicationResources.prepareTranslationsFromAssetsForLocale(getAssets(), "translations", selectedLanguage);
	}

	public static String getProductPhotoDocumentsFullPath(String imageName) {
		String imageFilePath = FileUtil.addToPath(getImagesDirInSD(), imageName);
		return imageFilePath;
	}

	public static Boolean imageExistsInDocuments(String imageName) {
		// Delegates to DirectoriesPathUtil rather than building a path from the helpers above.
		Boolean exists = DirectoriesPathUtil.imageExistsWithName(imageName);
		return exists;
	}

	protected void menuNavigation(com.galranor.model.Menu menu, Integer menuPosition) {
		menuNavigation(menu, menuPosition, false);
	}

	protected void menuNavigation(com.galranor.model.Menu menu, Integer menuPosition, Boolean finish) {
		// The checks run in order: a menu with listType "LIST" goes to NavigationActivity even
		// when its type is "ARTICLE", because this test comes first; only listType "SINGLE"
		// reaches the article lookup.
		if ("MENU".equals(menu.getType()) || "LIST".equals(menu.getListType())) {
			Intent newActivityIntent = new Intent(this, NavigationActivity.class);
			newActivityIntent.putExtra(Constants.MENU_EXTRA, menu);
			newActivityIntent.putExtra(Constants.MENU_POSITION, menuPosition);
			startActivity(newActivityIntent);
		} else if ("SINGLE".equals(menu.getListType())) {
			CityService cityService = new CityService();
			if ("ARTICLE".equals(menu.getType())) {
				Article article = cityService.getCityArticle(PreferencesUtil.getSelectedCity(), menu.getName());
				// A missing article is treated as broken city data: the city's files are cleaned
				// up and the user is sent back to choose a city.
				if (article == null) {
					DataUtil.cleanUpCity(PreferencesUtil.getSelectedCity());
					moveToActivity(SelectCityActivity.class);
					finish();
				} else {
					Intent newActivityIntent = new Intent(this, ArticleDetailActivity.class);
					newActivityIntent.putExtra(Constants.MENU_EXTRA, menu);
					newActivityIntent.putExtra(ArticleDetailActivity.ARTICLE_INTENT, article);
					newActivityIntent.putExtra(Constants.MENU_POSITION, menuPosition);
					newActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(newActivityIntent);
				}
			} else if ("POI".equals(menu.getType())) {
			}
		}
		// With finish true this screen closes after starting the next one, so back does not return
		// here.
		if (finish) {
			finish();
		}
	}

	protected void hideSearchButtonFromTabBar() {
		setVisibilityToView(R.id.button2, View.GONE);
		setVisibilityToView(R.id.button2_separator, View.GONE);
		setVisibilityToView(R.id.tb_button2_txt, View.GONE);
	}

	public void cityMenuButton(View v) {
		spinnerCityMenu = (Spinner) findViewById(R.id.spinnerCityMenu);
		spinnerCityMenu.performClick();
		// The flag is set after performClick; the callback only fires later, when the user picks
		// an entry.
		allowClickAdapter = true;
	}

	protected void prepareCityMenuListView(Integer menuPosition) {
		spinnerCityMenu = (Spinner) findViewById(R.id.spinnerCityMenu);
		// Adapter positions must match getMenus() order, because the listener indexes the menus
		// list with pos directly.
		cityCategoriesAdapter = new CityCategoriesAdapter(getApplicationContext(), ApplicationContext.getCityStructure().getMenus(), true, menuPosition);
		spinnerCityMenu.setAdapter(cityCategoriesAdapter);
		AdapterView.OnItemSelectedListener spListener = new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				if (allowClickAdapter) {
					menuNavigation(ApplicationContext.getCityStructure().getMenus().get(pos), pos, true);
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
		spinnerCityMenu.setOnItemSelectedListener(spListener);
		// Marks the current menu; with allowClickAdapter still false the resulting callback does
		// not navigate.
		spinnerCityMenu.setSelection(menuPosition);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the city structure's menus, so the list bound to this listener must
		// show them in the same order.
		com.galranor.model.Menu selectedMenu = ApplicationContext.getCityStructure().getMenus().get(position);
		menuNavigation(selectedMenu, position);
	};

	protected void prepareAboutSpinner() {

		spinnerAbout = (Spinner) findViewById(R.id.spinnerAbout);
		// Entry order matters: the listener below maps positions 0–2 to actions and 3 (cancel) to
		// nothing.
		List lists = new ArrayList();
		lists.add(getTranslation("select.city"));
		lists.add(getTranslation("message.contact.us"));
		lists.add(getTranslation("message.terms"));
		lists.add(getTranslation("prompt.cancel"));
		ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, lists);
		spinnerAbout.setAdapter(spinnerArrayAdapter);

		AdapterView.OnItemSelectedListener spListener = new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					moveToActivity(SelectCityActivity.class);
				} else if (position == 1) {
					Article article = createContactUsArticle();
					Intent newActivityIntent = new Intent(getApplicationContext(), ArticleDetailActivity.class);
					newActivityIntent.putExtra(ArticleDetailActivity.ARTICLE_INTENT, article);
					newActivityIntent.putExtra(ArticleDetailActivity.SHOW_LOGO_INTENT, true);
					startActivity(newActivityIntent);
				} else if (position == 2) {
					Article article = createTermsArticle();
					Intent newActivityIntent = new Intent(getApplicationContext(), ArticleDetailActivity.class);
					newActivityIntent.putExtra(ArticleDetailActivity.ARTICLE_INTENT, article);
					newActivityIntent.putExtra(ArticleDetailActivity.SHOW_LOGO_INTENT, true);
					startActivity(newActivityIntent);
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
		spinnerAbout.setOnItemSelectedListener(spListener);
		// Starts on the cancel entry so the initial selection callback triggers no action.
		spinnerAbout.setSelection(3);
	}

	private Article createContactUsArticle() {
		// Builds an in-memory Article from the stored About data so ArticleDetailActivity can show
		// it like any other article.
		ApplicationDAO appDAO = new ApplicationDAO();
		About about = appDAO.getAbout();
		Article article = new Article();
		article.setTitle(getTranslation("message.contact.us"));
		article.setDescription(about.getContactUs());
		return article;
	}

	private Article createTermsArticle() {
		ApplicationDAO appDAO = new ApplicationDAO();
		About about = appDAO.getAbout();
		Article article = new Article();
		article.setTitle(getTranslation("message.terms"));
		article.setDescription(about.getTerms());
		return article;
	}

	/**
	 * Set by selectCity and read later by the dialog's cancel button and by UpdateCityTask.
	 */
	protected String selectedCityId;

	protected ProgressDialog progDailog;

	/**
	 * Null until an update runs; every path of doInBackground assigns it before onPostExecute
	 * unboxes it.
	 */
	protected Boolean isServerOnline;

	protected void selectCity(City city) {
		String updateQuestion = getTranslation("question.check.for.updates");
		Boolean cityExists = DirectoriesPathUtil.checkIfCityExists(city.getId().toString(), PreferencesUtil.getSelectedLanguage());
		// Missing files switch the prompt to the download question, e.g. translated
		// "question.download.city.files" + " " + city name + " " + translated "char.questionmark".
		if (!cityExists) {
			updateQuestion = getTranslation("question.download.city.files") + " " + city.getName() + " " + getTranslation("char.questionmark");
		}
		selectedCityId = city.getId().toString();
		// The prompt appears when this city has not been asked about yet, or whenever its files
		// are missing; if the files exist and it was already asked, it goes straight to the city.
		if (!ApplicationContext.hasRequestedUpdate(city.getId().toString()) || !cityExists) {

			// Recorded before the dialog shows, so cancelling still counts as asked.
			ApplicationContext.setRequestedUpdate(city.getId().toString());

			new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(getTranslation("prompt.updates"))
					.setMessage(getTranslation(updateQuestion))
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							updateCity(null);
						}
					}).setNegativeButton(getTranslation("prompt.cancel"), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							moveToSelectedActivity(selectedCityId);
						}
					}).show();

		} else {
			moveToSelectedActivity(city.getId().toString());
		}
	}

	protected void moveToSelectedActivity(String cityId) {
		// A city is stored and opened only if its files are alive for the current language;
		// otherwise only a toast is shown.
		if (DirectoriesPathUtil.checkIfCityIsAlive(cityId, PreferencesUtil.getSelectedLanguage())) {
			PreferencesUtil.setSelectedCity(cityId);
			moveToActivity(CityActivity.class);
			finish();
		} else {
			putToastMessage(getTranslation("prompt.download.city.files"));
		}
	}

	protected void updateCity(View v) {
		// Indeterminate dialog; it is dismissed only in UpdateCityTask.onPostExecute.
		progDailog = ProgressDialog.show(this, getTranslation("prompt.downloading"), getTranslation("downloading.please.wait"), true);
		UpdateCityTask updateTask = new UpdateCityTask();
		// doInBackground does not read its arguments; the city comes from selectedCityId.
		updateTask.execute("test");
	}

	private class UpdateCityTask extends AsyncTask<String, Integer, Long> {

		@Override
		protected void onPreExecute() {
			// The screen is kept on for the whole download and released in onPostExecute.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		@Override
		protected Long doInBackground(String... params) {
			try {
				Boolean isServerOnlineResult = UpdateUtil.isServerOnline();
				if (isServerOnlineResult) {
					isServerOnline = true;
					// One request per Language value. An exception in any of them is logged, ends
					// the loop, skips setUpdated and counts as offline.
					for (Language lang : Language.values()) {
						UpdateUtil.updateCity(lang.name(), selectedCityId);
					}
					ApplicationContext.setUpdated(selectedCityId);
				} else {
					isServerOnline = false;
				}
				Log.d("SyviRiaApp", "Updated finished");
			} catch (Exception e) {
				// Any exception, including one from the server check, leaves the flag false, so
				// onPostExecute shows the offline toast.
				isServerOnline = false;
				Log.e("SyviRiaApp", "Update failed", e);
			}

			// The result value is not read by onPostExecute.
			return Long.valueOf(0);
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Long result) {

			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// Navigation comes before dismissing the dialog; moveToSelectedActivity may finish
			// this activity.
			if (isServerOnline) {
				moveToSelectedActivity(selectedCityId);
			} else {
				putTranslatedToast("server.offline");
			}
			progDailog.dismiss();
		}
	}

}
