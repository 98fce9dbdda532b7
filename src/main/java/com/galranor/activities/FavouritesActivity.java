/*
 * Lists the user's favourite points of interest and opens the detail of the one tapped. Each
 * onResume first groups the stored favourites by city id and then by menu type. It then loads each
 * group's city POIs through CityService and pairs them with favourites by id. Matched favourites
 * and their display rows are appended together into two parallel lists, so an adapter position in
 * dtos is also the index into favourites. Rows follow HashMap iteration order, so their order is
 * not defined.
 */
package com.galranor.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syviria.common.MiscUtil;
import com.syviria.common.StringUtil;
import com.galranor.R;
import com.galranor.adapters.MainCellAdapter;
import com.galranor.common.Constants;
import com.galranor.common.FavouritesUtil;
import com.galranor.model.Poi;
import com.galranor.model.dto.MainCellDTO;
import com.galranor.model.favourites.Favourite;
import com.galranor.model.lists.Pois;
import com.galranor.service.CityService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * all user's favourite poi
 */
public class FavouritesActivity extends FloorActivity  implements AdapterView.OnItemClickListener{

	/**
	 * Marks favourites that refer to a POI. It is the only object type fetchObjects and
	 * onItemClick act on.
	 */
	public static final String POI_TYPE = "POI";
	private ListView mainListView;
	private MainCellAdapter mainCellAdapter;
	private List<MainCellDTO> dtos;
	private List<Favourite> favourites;

	/**
	 * Outer key is the city id, and the inner key is the menu type. Rebuilt on every resume.
	 */
	private Map<Integer, Map<String, List<Favourite>>> favouritesMap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favourites_acitivity_layout);
		prepareNavigationBar();
		hideSearchButtonFromTabBar();
		prepareToolBar();
		setTextTranslatedInTextViewWithId("message.favourites",R.id.nav_bar_text);
		
	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The map must be filled before fetchObjects reads it, and dtos must exist before the
		// adapter is created.
		prepareFavouritesMap();
		fetchObjects();
		
		mainListView = (ListView)findViewById(R.id.mainListView);
		mainListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mainListView.setOnItemClickListener(this);
			
		mainCellAdapter = new MainCellAdapter(getApplicationContext(),dtos);
		mainListView.setAdapter(mainCellAdapter);
		
		
	}
	
	
	
	@SuppressLint("UseSparseArrays")
	private void prepareFavouritesMap(){
		//clean up
		if(favouritesMap == null){
			favouritesMap = new HashMap<Integer, Map<String,List<Favourite>>>();
		} else {
			// The same map instance is reused, so favourites removed since the last resume do not
			// linger.
			favouritesMap.clear();
		}
		
		//retrieve the favourites
		List<Favourite> favs = FavouritesUtil.getFavourites();
		
		//now create the map
		Map<String, List<Favourite>> cityFavs;
		List<Favourite> cityTypeFavs;
		
		// Example: A and B in city 1 under "hotels", and C in city 2 under "food", give {1:
		// {hotels: [A, B]}, 2: {food: [C]}}.
		for(Favourite fav: favs){
			//retrieve city favs
			cityFavs = favouritesMap.get(fav.getCityId());
			if(cityFavs == null){
				cityFavs = new HashMap<String, List<Favourite>>();
			}
			
			//now get cityTypeFavs
			cityTypeFavs = cityFavs.get(fav.getMenuType());
			if(cityTypeFavs == null){
				cityTypeFavs = new ArrayList<Favourite>();
			}
			
			cityTypeFavs.add(fav);
			
			// Both puts run for every favourite so that newly created inner maps and lists are
			// stored. Re-putting existing ones changes nothing.
			cityFavs.put(fav.getMenuType(), cityTypeFavs);
			
			favouritesMap.put(fav.getCityId(), cityFavs);
		}
	}
	
	
	private void fetchObjects(){
			
		// Both parallel lists are rebuilt from scratch on each call.
		favourites = new ArrayList<Favourite>();
		
			// retrieve all the favourites from the previous map
			// the outer map has Key = CityID and Value = map of the city's favourites by menu type
			// the inner map has Key = MenuType and Value = List of the menu's favourites
		dtos = new ArrayList<MainCellDTO>();
			for (Map.Entry<Integer, Map<String, List<Favourite>>> cities : favouritesMap.entrySet()) {
			  Map<String, List<Favourite>> categories = cities.getValue();
			  if(categories != null){
					    for (Map.Entry<String, List<Favourite>> favsMap : categories.entrySet()) {
			  				List<Favourite> favs = favsMap.getValue();
			  				// Every group holds at least one favourite, and only the first one's
			  				// object type decides whether the whole group is treated as POIs.
			  				Favourite firstFav = favs.get(0);
			  				if(firstFav.getObjectType().equals(POI_TYPE)){
									//retrieve the poi and prepare a cell
				  				CityService cityService = new CityService();
									// Loads every POI of that city and menu type, with the city id
									// passed as a string.
									Pois pois = cityService.getCityPois(cities.getKey().toString(), favsMap.getKey());
									if(pois != null){
				  					for(Poi poi:pois.getPois()){
				  						//check if this poi is in favs
				  						for(Favourite fav:favs){
				  							// Favourites whose POI id no longer appears in the
				  							// city data get no row. If several favourites share an
				  							// id, each gets its own row.
				  							if(poi.getId().equals(fav.getId())){
				  								fav.setPoi(poi);
					  							favourites.add(fav);
					  							
					  							// Stars stay null unless the POI's value is
					  							// non-empty and parses as a double.
					  							Double stars = null;
					  							if(StringUtil.notEmptyOrNull(poi.getStars()) && MiscUtil.isDoubleNumber(poi.getStars())){
					  								stars = Double.valueOf(poi.getStars());
					  							}
					  							MainCellDTO dto = new MainCellDTO(poi.getImage(),poi.getName(),poi.getSubCategory(),
					  									stars,poi.getSmallDescription());
					  							dtos.add(dto);
				  							}
				  						}
				  					}
			  				}
			  			}
			  		}
			  }
		  }
		}    
		
		
		
	/**
	* navigate to the detail of the selected favourite poi
	*/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Valid only because favourites and dtos were filled in the same order, one entry each.
		Favourite favourite = favourites.get(position);
		
		
		// Only POI favourites open a detail screen. Other types are ignored.
		if(POI_TYPE.equals(favourite.getObjectType())){
			Poi selectedPoi = favourite.getPoi();
			Intent newActivityIntent = new Intent(this,PoiDetailActivity.class);
		 	newActivityIntent.putExtra(Constants.POI_INTENT, selectedPoi);
		 	newActivityIntent.putExtra(Constants.MENU_NAVIGATION_ICON_NAME_INTENT, favourite.getMenuCategoryIcon());
		 	newActivityIntent.putExtra(Constants.MENU_TYPE_INTENT, favourite.getMenuType());
		 	newActivityIntent.putExtra(Constants.CITY_ID_INTENT, favourite.getCityId());
		 	startActivity(newActivityIntent);

		} 
		
	
	}
	
}
