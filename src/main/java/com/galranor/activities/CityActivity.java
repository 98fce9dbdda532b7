/*
 * Serves as the dashboard of the city currently selected in preferences, listing its menus. The
 * city id is read once in onCreate, and each onResume rebuilds the screen through prepareCity.
 * That method first looks for a leftover update flag file, then loads the city structure through
 * CityService. It fills in the name, image, region, menu list and map pin, and shares the
 * structure through ApplicationContext. If the flag file exists or the structure cannot be loaded,
 * the city's data is cleaned up, the user is sent to SelectCityActivity, and this activity
 * finishes. Once per city it also offers to check for updates.
 */
package com.galranor.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.syviria.common.FileUtil;
import com.syviria.common.ImageUtil;
import com.syviria.common.MiscUtil;
import com.syviria.common.StringUtil;
import com.galranor.R;
import com.galranor.adapters.CityCategoriesAdapter;
import com.galranor.common.ApplicationContext;
import com.galranor.common.Constants;
import com.galranor.common.DataUtil;
import com.galranor.common.DirectoriesPathUtil;
import com.galranor.common.PreferencesUtil;
import com.galranor.model.CityStructure;
import com.galranor.model.Menu;
import com.galranor.model.Poi;
import com.galranor.service.CityService;

/*
 * Details of a city. It is a list of menus
 */
public class CityActivity extends FloorActivity implements AdapterView.OnItemClickListener{

	/**
	 * Recreated on each resume and cleared in onStop.
	 */
	private ListView mainListView;
	/**
	 * Loaded in prepareCity. Click handlers index into its menus and read its coordinates.
	 */
	private CityStructure cityStructure;
	private CityCategoriesAdapter cityCategoriesAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_activity_layout);
		
		prepareMessages();
		prepareToolBar();
		hideSearchButtonFromTabBar();
		
	 // Read only here, so a city chosen elsewhere while this activity is alive is not picked up
	 // until it is created again.
	 selectedCityId = PreferencesUtil.getSelectedCity();

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		prepareCity();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Dropping these references in onStop is harmless because onResume, which always follows a
		// restart, rebuilds them through prepareCity.
		mainListView = null;
		cityStructure = null;
		
		System.gc();
	}
	
	/*
	 * check if during the download of this city something went wrong
	 */
	private Boolean checkIfUpdateHasFailed(){
 		Boolean result = false;
 		// An update flag file left in the city's directory means a download of this city did not
 		// complete. A true result tells prepareCity to stop building the screen.
 		Boolean updateFlagFileExists = FileUtil.checkIfFileExistsInDirectory(DirectoriesPathUtil.getCityDirectoryInSD(selectedCityId), Constants.UPDATE_FLAG_FILE);
 		if(updateFlagFileExists){
 			result = true;
 			DataUtil.cleanUpCity(selectedCityId);
 			//move to select city	
 			moveToActivity(SelectCityActivity.class);
 			finish();
 		}
 		
 		return result;
	}
	
	/*
	 * the dashboard of a city
	 */
	private void prepareCity(){
		// The failed-update check runs first, so a city left half-downloaded is never parsed.
		if(!checkIfUpdateHasFailed()){
			Boolean cityIsReady = prepareCityStructure();
			if(cityIsReady){
				setTextInTextViewWithId(cityStructure.getName(),R.id.nav_bar_text);
				setCityImage();
				
				mainListView = (ListView)findViewById(R.id.mainListView);
				mainListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				mainListView.setOnItemClickListener(this);
				
				// The adapter shows cityStructure's menu list, so list positions match the indexes
				// used in onItemClick.
				cityCategoriesAdapter = new CityCategoriesAdapter(getApplicationContext(),cityStructure.getMenus());
				mainListView.setAdapter(cityCategoriesAdapter);
				
				// selectedCityId is parsed as an integer here, so a non-numeric id throws
				// NumberFormatException.
				Integer cityId = Integer.valueOf(selectedCityId);
				String regionName = ApplicationContext.findRegionNameForCity(cityId);
				if(StringUtil.notEmptyOrNull(regionName)){
				}
				
				// The region text is set whether or not a region name was found.
				setTextInTextViewWithId(regionName,R.id.region_name);
				
				// Publishes the loaded structure so that other screens can read the current city
				// from ApplicationContext.
				ApplicationContext.setCityStructure(cityStructure);
				
				// The pin shows only when both coordinates are non-empty. onClickMap then also
				// requires that both parse as floats.
				if(StringUtil.notEmptyOrNull(cityStructure.getLon()) 
						&& StringUtil.notEmptyOrNull(cityStructure.getLat())){
					setVisibilityToView(R.id.map_pin_button, View.VISIBLE);
				} else {
					setVisibilityToView(R.id.map_pin_button, View.GONE);
				}
				
				// Runs last, after the screen is filled, so the dialog appears over a complete
				// dashboard.
				askForCityUpdates();
			}
			
		}
	}
	
	public void onClickMap(View v){
		
		Poi cityPoi = new Poi();
		// If either coordinate is not a float, the tap does nothing.
		if(MiscUtil.isFloat(cityStructure.getLat()) && MiscUtil.isFloat(cityStructure.getLon())){
			cityPoi.setLat(cityStructure.getLat());
			cityPoi.setLon(cityStructure.getLon());
			cityPoi.setName(cityStructure.getName());
			
			Menu menu = new Menu();
			// This Menu carries only the pin icon and thumbnail flag the map needs to draw the
			// city marker. Forwarding from the map is disabled.
			menu.setIsThumbnailIcon(true);
			menu.setMapPin("city_map_pin_icon.png");
			
			Intent newActivityIntent = new Intent(this,MapViewV2Activity.class);
			newActivityIntent.putExtra(Constants.POI_INTENT, cityPoi);
			newActivityIntent.putExtra(Constants.MENU_EXTRA, menu);
			newActivityIntent.putExtra(MapViewV2Activity.ALLOW_FORWARD_INTENT, false);
			startActivity(newActivityIntent);
		}
		
	}
	
	//prepare general messages
		private void prepareMessages(){
			setTextTranslatedInTextViewWithId("prompt.cities",R.id.backbutton_text);
		}
		
		/*
		 * reads the data from city folder and prepare the structure
		 * 
		 *return true if processing the data header finished ok
		 */
		private Boolean prepareCityStructure(){
			Boolean result = true;
			//get selected city data
			CityService cityService = new CityService();
			// A null result means the city's data could not be read, and it is handled the same
			// way as a failed update.
			cityStructure = cityService.getCityStructure(selectedCityId);
			if(cityStructure == null){
				//something went wrong 
				DataUtil.cleanUpCity(selectedCityId);
 			//move to select city	
 			moveToActivity(SelectCityActivity.class);
 			finish();
 			result = false;
			} 
			
			
			return result;
		}
		
		private void setCityImage(){
			String cityImage = cityStructure.getImage();
			// The image is set only when a name is given and the file exists. Otherwise the
			// layout's default image stays, and no_image_icon is the fallback for a load failure.
			if(StringUtil.notEmptyOrNull(cityImage)){
				Boolean imageExists = DirectoriesPathUtil.imageExistsWithName(cityImage);
				if(imageExists){
					ImageView cityImageView = (ImageView)findViewById(R.id.city_image);
					String imageFilePath = FloorActivity.getProductPhotoDocumentsFullPath(cityImage);
					ImageUtil.setImageToImageViewFromPath(getApplicationContext(),imageFilePath,cityImageView,R.drawable.no_image_icon);
				}
			}
		}
		
		public void viewRegion(View v){
			Integer cityId = Integer.valueOf(selectedCityId);
			// The region comes from the city-to-region map and can be null for a city that has no
			// entry.
			Integer regionId = ApplicationContext.citiesRegionsMap.get(cityId);
			
			//move to select city with the region of this city
			Intent newActivityIntent = new Intent(this,SelectCityActivity.class);
	 		newActivityIntent.putExtra(SelectCityActivity.REGION_ID, regionId);
	 		startActivity(newActivityIntent);
	 	}
	 	
	 	public void selectCityPressed(View v){
			// Unlike viewRegion, this opens city selection without a preselected region.
			moveToActivity(SelectCityActivity.class);
		}
			
			
			/**
			* navigate to a category of a city (detail activity)
			*/
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the same menu list the adapter displays.
				Menu selectedMenu = cityStructure.getMenus().get(position);
				
				//prepare intent
				menuNavigation(selectedMenu,position);
				
			}
			
			protected void askForCityUpdates() {
		  	// The city is marked before the dialog is shown, so later resumes do not ask again,
		  	// whatever the user answers. Ok starts updateCity, and Cancel just dismisses the
		  	// dialog.
		  	if(!ApplicationContext.hasRequestedUpdate(selectedCityId)) {
		     	ApplicationContext.setRequestedUpdate(selectedCityId);
		    	 new AlertDialog.Builder(this)
		      .setIcon(android.R.drawable.ic_dialog_alert)
		      .setTitle(getTranslation("prompt.updates"))
		      .setMessage(getTranslation("question.check.for.updates"))
		      .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		         public void onClick(DialogInterface dialog, int which) {
		            updateCity(null);
		         }
		
		     })
		      .setNegativeButton(getTranslation("prompt.cancel"), null)
		      .show();
		 		}
			}

}
