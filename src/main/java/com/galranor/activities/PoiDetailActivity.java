/*
 * Shows the detail screen for one point of interest: its name, stars, type, address, phones,
 * facilities, opening period, policies, description, images and action buttons for email, website,
 * map, route, favourite and booking. onCreate reads the poi, the optional menu and the city from
 * the launching Intent. onResume then fills every section through prepareViews and builds the
 * image pager. Each section either fills its views or hides its layout when the poi field is
 * empty. onStop releases the pager's drawables, and the next onResume rebuilds them. The click
 * handlers act on the poi loaded in onCreate.
 */
package com.galranor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syviria.common.FileUtil;
import com.syviria.common.ImageUtil;
import com.syviria.common.MiscUtil;
import com.syviria.common.StringUtil;
import com.syviria.common.adapters.ImageAdapter;
import com.galranor.R;
import com.galranor.common.Constants;
import com.galranor.common.DirectoriesPathUtil;
import com.galranor.common.FavouritesUtil;
import com.galranor.common.PreferencesUtil;
import com.galranor.model.Menu;
import com.galranor.model.Poi;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PoiDetailActivity extends FloorActivity{
	private List<String> imagesPaths;
	private Poi poi;
	private Menu menu;
	private Integer menuPosition;
	private String menuNavigationIconName;
	private String menuType;
	private Integer cityId;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poi_detail_activity_layout);
        
        prepareToolBar();
        prepareNavigationBar();
        hideSearchButtonFromTabBar();
        
        poi=(Poi) getIntent().getSerializableExtra(Constants.POI_INTENT);
        menu=(Menu) getIntent().getSerializableExtra(Constants.MENU_EXTRA);
        menuPosition=getIntent().getIntExtra(Constants.MENU_POSITION,0);
        menuNavigationIconName=getIntent().getStringExtra(Constants.MENU_NAVIGATION_ICON_NAME_INTENT);
        menuType=getIntent().getStringExtra(Constants.MENU_TYPE_INTENT);
        // Integer.MIN_VALUE is the default that marks a missing extra; in that case the city
        // currently selected in preferences is used, so favourites are still keyed by a real city
        // id.
        cityId=getIntent().getIntExtra(Constants.CITY_ID_INTENT,Integer.MIN_VALUE);
        if (cityId.equals(Integer.MIN_VALUE)){
            cityId=Integer.valueOf(PreferencesUtil.getSelectedCity());
        }
        // When opened from the city menu, the menu's thumbnail and name replace any icon name and
        // type passed as separate extras; these two values later key the favourites and the
        // category icon.
        if (menu!=null){
        	prepareCityMenuListView(menuPosition);
        	menuNavigationIconName=menu.getThumbnail();
        	menuType=menu.getName();
        }else{//poi was not opened from the city menu
        	setVisibilityToView(R.id.city_menu_button, View.GONE);
        }

    }
    
	@Override
	protected void onResume() {
		super.onResume();
		prepareViews();
		prepareImages();
	}
	/** Called when the activity is paused. */
	@Override
	protected void onPause() {
		super.onPause();

	}
	/** Called when the activity is stopped. */
	
	@Override
	protected void onStop() {
		super.onStop();
		// Unbinding drawables and dropping the path list frees image memory while the screen is
		// hidden; onResume calls prepareImages again, which builds a new list and adapter.
		View view=findViewById(R.id.images_pager);
		unbindDrawables(view);
		imagesPaths=null;
		
		System.gc();
	}
	
	
	/**
	 * Handles the back button, finishing the current activity
	 */
	@Override
	public void onBackPressed(View v){
		// Runs the default back handling and then explicitly finishes this activity.
		onBackPressed();
		this.finish();
		
		System.gc();
	}

	
	// -----------private methods---------------
	/**
	 * Prepare views depending on poi
	 */
	private void prepareViews(){
		// Each prepare step only shows, fills or hides its own views, so the order matters only
		// for layout; all of them read the poi set in onCreate, so this must not run before
		// onCreate.
		prepareInfoBar();
		prepareName();
		prepareStars();
		prepareType();
		prepareAddress();
		prepareCategoryIcon();
		preparePhones();
		prepareActionButtons();
		prepareFacilities();
		prepareOpeningPeriod();
		preparePolicies();
		prepareDescription();
		prepareFavourite();
		prepareBookNow();
		prepareMHTE();
	}
	
	
	
	
	
	
	
	/**
	 * ------------------------------on clicks for action bar
	 */
	public void bookNow(View v){
		// The URL is the site root, plus a "gr/" segment when the selected language is "GR", plus
		// the booking page with the poi id as query parameter, opened outside the app.
		String bookingUrl="http://www.travel-app.example/";
		if ((PreferencesUtil.getSelectedLanguage()).equals("GR")){
			bookingUrl+="gr/";
		}
		bookingUrl+="hotelms.php?id="+poi.getId();
		
		openUrlInExternal(bookingUrl);
	}
	public void phone1Pressed(View v){
		callPhone(poi.getTelephone(),poi.getName());
	}
	
	public void phone2Pressed(View v){
		callPhone(poi.getTelephone2(),poi.getName());
	}
	
	/**
	 * on click email
	 */
	public void onClickEmail(View v){
		if (StringUtil.notEmptyOrNull(poi.getEmail())){
			sendEmail(poi.getEmail());
		}
	}
	/**
	 * on click website
	 */
	public void onClickWebsite(View v){
		if (StringUtil.notEmptyOrNull(poi.getWebsite())){
			openUrlInExternal(poi.getWebsite());
		}
	}
	/**
	 * on click map-pin
	 */
	public void onClickMap(View v){
		// Opens the in-app map only when both coordinates parse as floats; the map receives the
		// poi and menu and is told not to allow forward navigation.
		if (MiscUtil.isFloat(poi.getLat()) && MiscUtil.isFloat(poi.getLon())){
			Intent newActivityIntent= new Intent(PoiDetailActivity.this, MapViewV2Activity.class);
			newActivityIntent.putExtra(Constants.POI_INTENT, poi);
        	newActivityIntent.putExtra(Constants.MENU_EXTRA, menu);
        	newActivityIntent.putExtra(MapViewV2Activity.ALLOW_FORWARD_INTENT,false);
			startActivity(newActivityIntent);
		}
	}
	/**
	 * on click route
	 */
	public void onClickRoute(View v){
		if (StringUtil.notEmptyOrNull(poi.getLon()) && StringUtil.notEmptyOrNull(poi.getLat())){
			openCoordinatesInExternalMap(poi.getLat(),poi.getLon());
		}
	}
	
	/**
	 * on click favourite
	 */
	public void onClickFavourite(View v){
		// Favourites are keyed by city id, menu type and poi id, so the same poi under another
		// menu type is a separate entry; after toggling, prepareFavourite redraws the icon from
		// the stored state.
		Boolean isInFavourites=FavouritesUtil.isInFavourites(cityId,menuType,poi.getId());
		if (isInFavourites){// in favourites
			FavouritesUtil.removeFavourite(cityId, this.menuType, poi.getId());
		}else{
			FavouritesUtil.addFavourite(cityId, menuType, poi.getId(), FavouritesActivity.POI_TYPE, this.menuNavigationIconName);
		}
		prepareFavourite();
	}
	
	
	
	
	
	// -----------other activity specific methods----------- (called from onResume)
	
	private void prepareMHTE(){
		// The section title comes from the translation key "message.mhte" and the body is the raw
		// poi text; with no text the whole layout is hidden.
		if (StringUtil.notEmptyOrNull(poi.getMhte())){
			setTextTranslatedInTextViewWithId("message.mhte", R.id.mhte_title);
			setTextInTextViewWithId(poi.getMhte(), R.id.mhte_text);
		}else{
			setVisibilityToView(R.id.mhte_layout, View.GONE);
		}
	}
	
	private void prepareBookNow(){
		// A null flag is treated the same as false, so the button is shown only for an explicit
		// true.
		if (poi.getAllowBooking()!=null && poi.getAllowBooking().equals(true)){
			setVisibilityToView(R.id.book_now, View.VISIBLE);
			
		}else{
			setVisibilityToView(R.id.book_now, View.GONE);
		}
	}
	
	private void prepareFavourite(){
		// The icon reflects the stored favourites state rather than a local flag, so it stays
		// correct after changes made on other screens.
		Boolean isInFavourites=FavouritesUtil.isInFavourites(cityId,menuType,poi.getId());
		Button bt = (Button) findViewById(R.id.favourite_button);
		if (isInFavourites){// in favourites
			bt.setBackgroundResource(R.drawable.favorite_full);
		}else{
			bt.setBackgroundResource(R.drawable.favorite_grey);
		}
	}
	
	private void prepareCategoryIcon() {
		if (StringUtil.notEmptyOrNull(menuNavigationIconName)){
			// The icon name is a file name such as "hotels.png"; the extension is stripped to
			// "hotels" and looked up as a drawable resource. A result of 0 or null means no such
			// resource, and the icon view stays as laid out.
			String categoryIconName=FileUtil.removeFileExtensionFromFileName(menuNavigationIconName);
			Integer imageId=ImageUtil.getImageIdFromResources(categoryIconName, getApplicationContext());
			if(imageId!=null && imageId!=0){
				ImageView categoryIconIV = (ImageView) findViewById(R.id.category_image);
				categoryIconIV.setVisibility(View.VISIBLE);
				Picasso.with(getApplicationContext()).load(imageId).into(categoryIconIV);
			}
		}
	}

	private void prepareImages() {
		// The pager is used when there is either a single image name or a non-empty image list;
		// otherwise it is hidden.
		if (   StringUtil.notEmptyOrNull(poi.getImage()) ||  (poi.getImages() != null && poi.getImages().size() > 0 )    ){
			imagesPaths=new ArrayList<String>();
			if (StringUtil.notEmptyOrNull(poi.getImage()) && DirectoriesPathUtil.imageExistsWithName(poi.getImage())){
				// The single image is added only when the list is null or empty, so a non-empty
				// list takes precedence. Example: image "a.jpg" plus list ["b.jpg","c.jpg"] where
				// only c.jpg is on disk gives one path, for c.jpg.
				if (poi.getImages()==null || poi.getImages().size()==0){
					String imageFilePath=FloorActivity.getProductPhotoDocumentsFullPath(poi.getImage());
					imagesPaths.add(imageFilePath);
				}
			}
			//add the images of the image list that exist in documents
			if (poi.getImages()!=null){

				// Only names whose file exists in documents become full paths, so the list can be
				// shorter than poi.getImages().
				for (String imageName:poi.getImages()){
					Boolean imageExists=imageExistsInDocuments(imageName);
					if (imageExists){
						String imageFilePath=FloorActivity.getProductPhotoDocumentsFullPath(imageName);
						imagesPaths.add(imageFilePath);
					}
				}
			}
			ViewPager viewPager=(ViewPager) findViewById(R.id.images_pager);
			// Measuring with unspecified (0) specs yields the pager's preferred size, which is
			// passed to the adapter as the target image width and height.
			viewPager.measure(0, 0);
			int ivHeight=viewPager.getMeasuredHeight();
			int ivWidth=viewPager.getMeasuredWidth();
			ImageAdapter adapter=new ImageAdapter(getApplicationContext(), imagesPaths,ivWidth,ivHeight);

			viewPager.setAdapter(adapter);
			// The slider arrows appear only when there is more than one image to page through.
			if (imagesPaths.size()>1){
				setVisibilityToView(R.id.arrow_slider_left, View.VISIBLE);
				setVisibilityToView(R.id.arrow_slider_right, View.VISIBLE);
			}else{
				setVisibilityToView(R.id.arrow_slider_left, View.GONE);
				setVisibilityToView(R.id.arrow_slider_right, View.GONE);
			}
		}else{
			setVisibilityToView(R.id.images_pager, View.GONE);
		}
	}
	
	private void prepareDescription(){
		if (StringUtil.notEmptyOrNull(poi.getDescription())){
			setTextTranslatedInTextViewWithId("prompt.more.info", R.id.description_title);
			WebView descriptionWebView=(WebView)findViewById(R.id.descriptionWebView);
			
				// The description is wrapped in HTML with a sans font, size 15, black text and the
				// WebView's current pixel width, then loaded as UTF-8 HTML with an empty base URL.
				String descrHTML=StringUtil.prepareStringForWebView("androidsans", "15", String.valueOf(descriptionWebView.getWidth()),
						"black", poi.getDescription());
				descriptionWebView.loadDataWithBaseURL("", descrHTML, "text/html", "UTF-8", null);
		
		}else{
			setVisibilityToView(R.id.description_layout, View.GONE);
		}
	}
	
	private void preparePolicies(){
		// Check-in time gates the whole policies block, so a check-out time alone is not shown.
		// Text has the form " : <from> : 14:00 , <to> : 22:00" using translated words.
		if (StringUtil.notEmptyOrNull(poi.getCheckInFrom())){
			setTextTranslatedInTextViewWithId("prompt.policies", R.id.policies_title);

			setTextTranslatedInTextViewWithId("prompt.checkin", R.id.checkin_title);
			String checkIn = " : "+getTranslation("from")+" : "+poi.getCheckInFrom()+" , "+getTranslation("to")+" : "+poi.getCheckInTo();
			setTextInTextViewWithId(checkIn, R.id.checkin_text);

			if (StringUtil.notEmptyOrNull(poi.getCheckOutFrom())){
				setTextTranslatedInTextViewWithId("prompt.checkout", R.id.checkout_title);
				String checkOut = " : "+getTranslation("from")+" : "+poi.getCheckOutFrom()+" , "+getTranslation("to")+" : "+poi.getCheckOutTo();
				setTextInTextViewWithId(checkOut, R.id.checkout_text);
			}else{
				setVisibilityToView(R.id.checkout_layout, View.GONE);
			}
		}else{
			setVisibilityToView(R.id.policies_layout, View.GONE);
		}
	}
	
	private void prepareOpeningPeriod(){
		// Only the start of the period decides visibility; the end value is appended as is, even
		// if empty.
		if (StringUtil.notEmptyOrNull(poi.getOpenFrom())){
			setTextTranslatedInTextViewWithId("opening.period", R.id.opening_period_title);

			String openingPeriod = getTranslation("from")+" : "+poi.getOpenFrom()+" , "+getTranslation("to")+" : "+poi.getOpenTo();
			setTextInTextViewWithId(openingPeriod, R.id.opening_period);
		}else{
			setVisibilityToView(R.id.opening_period_layout, View.GONE);
		}
	}
	
	private void prepareFacilities(){
		if (poi.getFacilities()!=null && poi.getFacilities().size()>0){
			// The facility names are joined into one comma-separated string for a single text
			// view.
			String facilities=StringUtil.getCommaSeparatedValues(poi.getFacilities());
			setTextInTextViewWithId(facilities, R.id.facilities);
			setTextTranslatedInTextViewWithId("prompt.facilities", R.id.facilities_title);
		}else{
			setVisibilityToView(R.id.facilities_layout, View.GONE);
		}
		
	}
	
	private void prepareActionButtons(){
		if (StringUtil.notEmptyOrNull(poi.getEmail())){
			// SHOW_ACTION_BUTTONS_TITLES decides whether each visible button gets a translated
			// caption, marked selected, or has its caption hidden.
			if (Constants.SHOW_ACTION_BUTTONS_TITLES){
				setTextTranslatedInTextViewWithId("prompt.email", R.id.email_button_txt);
				setViewSelected(R.id.email_button_txt);
			}else{
				setVisibilityToView(R.id.email_button_txt, View.GONE);
			}
		}else{//send email action button should be hidden
			setVisibilityToView(R.id.email_button_layout, View.GONE);
		}
		if (StringUtil.notEmptyOrNull(poi.getWebsite())){
			if (Constants.SHOW_ACTION_BUTTONS_TITLES){
				setTextTranslatedInTextViewWithId("prompt.website", R.id.website_button_txt);
				setViewSelected(R.id.website_button_txt);
			}else{
				setVisibilityToView(R.id.website_button_txt, View.GONE);
			}
		}else{//website action button should be hidden
			setVisibilityToView(R.id.website_button_layout, View.GONE);
		}
		
		// The map pin and the route button share the same test: both coordinates must be non-empty
		// strings.
		if (StringUtil.notEmptyOrNull(poi.getLon()) && StringUtil.notEmptyOrNull(poi.getLat())){
			setVisibilityToView(R.id.map_pin_button, View.VISIBLE);
		}else{//map pin button should be hidden
			setVisibilityToView(R.id.map_pin_button, View.GONE);
		}
		//route
		if (StringUtil.notEmptyOrNull(poi.getLon()) && StringUtil.notEmptyOrNull(poi.getLat())){
			if (Constants.SHOW_ACTION_BUTTONS_TITLES){
				setTextTranslatedInTextViewWithId("prompt.route", R.id.route_button_txt);
				setViewSelected(R.id.route_button_txt);
			}else{
				setVisibilityToView(R.id.route_button_txt, View.GONE);
			}
		}else{//route action button should be hidden
			setVisibilityToView(R.id.route_button_layout, View.GONE);
		}
		
		//favourite
		if (Constants.SHOW_ACTION_BUTTONS_TITLES){
			setTextTranslatedInTextViewWithId("prompt.favourite", R.id.favourite_button_txt);
			setViewSelected(R.id.favourite_button_txt);
		}else{
			setVisibilityToView(R.id.favourite_button_txt, View.GONE);
		}
		
	}
	
	private void preparePhones(){
		// The phones block is hidden only when telephone, second telephone and fax are all empty;
		// otherwise each row is shown or hidden on its own.
		if (!StringUtil.notEmptyOrNull(poi.getTelephone()) &&  !StringUtil.notEmptyOrNull(poi.getTelephone2()) && !StringUtil.notEmptyOrNull(poi.getFax())){
			setVisibilityToView(R.id.phones_layout, View.GONE);
		}else{
			if (StringUtil.notEmptyOrNull(poi.getTelephone())){
				setTextInTextViewWithId(poi.getTelephone(), R.id.phone1);
			}else{
				setVisibilityToView(R.id.phone1_layout, View.GONE);
			}
			if (StringUtil.notEmptyOrNull(poi.getTelephone2())){
				setTextInTextViewWithId(poi.getTelephone2(), R.id.phone2);
			}else{
				setVisibilityToView(R.id.phone2_layout, View.GONE);
			}
			if (StringUtil.notEmptyOrNull(poi.getFax())){
				setTextInTextViewWithId(poi.getFax(), R.id.fax);
			}else{
				setVisibilityToView(R.id.fax_layout, View.GONE);
			}
		}
		
		
	}
	
	private void prepareName(){
		// The menu type is used as a translation key for the navigation bar title, and the poi
		// name goes in the main title unchanged.
		setTextTranslatedInTextViewWithId(menuType, R.id.nav_bar_text);
		setTextInTextViewWithId(poi.getName(), R.id.whiteTitle);
	}
	
	private void prepareStars(){
		LinearLayout starsLayout=(LinearLayout) findViewById(R.id.stars_layout);
		// Stars must be a non-empty numeric string. Each star from five down is hidden when the
		// value is below its index, e.g. "3.5" hides star5 and star4 and keeps three stars.
		if (StringUtil.notEmptyOrNull(poi.getStars()) && MiscUtil.isDoubleNumber(poi.getStars())){
			Double stars=Double.valueOf(poi.getStars());
			
			if (stars < 5){
				setVisibilityToView(R.id.star5, View.GONE);
			}
			if (stars < 4){
				setVisibilityToView(R.id.star4, View.GONE);
			}
			if (stars < 3){
				setVisibilityToView(R.id.star3, View.GONE);
			}
			if (stars < 2){
				setVisibilityToView(R.id.star2, View.GONE);
			}
			if (stars < 1){
				setVisibilityToView(R.id.star1, View.GONE);
			}
		}else{
			starsLayout.setVisibility(View.GONE);
		}
	}
	
	private void prepareInfoBar(){
		// The info bar is hidden only when every item it can hold is absent: no valid stars, no
		// subcategory, address or postal code, and booking not explicitly true
		// (Boolean.TRUE.equals treats null as false).
		if ( !(StringUtil.notEmptyOrNull(poi.getStars()) && MiscUtil.isDoubleNumber(poi.getStars()))&& StringUtil.isEmptyOrNull(poi.getSubCategory()) &&  StringUtil.isEmptyOrNull(poi.getAddress()) &&  StringUtil.isEmptyOrNull(poi.getPostalCode())  && !Boolean.TRUE.equals(poi.getAllowBooking())){
			setVisibilityToView(R.id.info_bar, View.GONE);
		}
	}
	
	private void prepareType(){
		if (StringUtil.notEmptyOrNull(poi.getSubCategory())){
			setTextInTextViewWithId(poi.getSubCategory(), R.id.poi_type);
		}else{
			setVisibilityToView(R.id.poi_type_block, View.GONE);
		}
	}
	
	private void prepareAddress(){
		if (StringUtil.notEmptyOrNull(poi.getAddress())){
			setTextTranslatedInTextViewWithId("prompt.address", R.id.address_title);
			String address=poi.getAddress();
			// The postal code is appended only with an address present, e.g. "Main St" and "123"
			// become "Main St,<postal code>: 123"; a postal code alone is not shown.
			if (StringUtil.notEmptyOrNull(poi.getPostalCode())){
				address+=","+getTranslation("postal.code")+": "+poi.getPostalCode();
			}
			setTextInTextViewWithId(address, R.id.address);
		}else{
			setVisibilityToView(R.id.address_block, View.GONE);
		}
	}
}
