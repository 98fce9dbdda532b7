/*
 * Shows one article passed in through intent extras: its title, an HTML description in a WebView,
 * a link button when it has a URL, and a swipeable pager of images. onCreate reads the extras into
 * fields and picks one of two layouts from the show-logo flag. In logo mode the title goes into
 * the navigation bar, and the white title, slider arrows and city menu button are hidden.
 * Otherwise the menu name fills the navigation bar and the city menu list is prepared for the menu
 * position. The image pager is rebuilt in onResume from those same fields, so it depends on
 * onCreate having run first.
 */
package com.galranor.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.syviria.common.StringUtil;
import com.syviria.common.adapters.ImageAdapter;
import com.galranor.R;
import com.galranor.common.Constants;
import com.galranor.common.DirectoriesPathUtil;
import com.galranor.model.Article;
import com.galranor.model.Menu;

import java.util.ArrayList;
import java.util.List;

/*
 * details for one menu
 */
public class ArticleDetailActivity extends FloorActivity {

	public static final String ARTICLE_INTENT = "article.intent";
	public static final String SHOW_LOGO_INTENT = "show.logo.intent";
	private Article article;
	private Menu menu;
	private Integer menuPosition;
	private List<String> imagesPaths;
	private Boolean showLogo = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_detail_activity_layout);
		
		// The article must be present: every later step, including prepareImages and urlPressed,
		// calls methods on it.
		article = (Article) getIntent().getSerializableExtra(ARTICLE_INTENT);
		// Falls back to position 0 when the extra is missing.
		menuPosition = getIntent().getIntExtra(Constants.MENU_POSITION, 0);
		// The menu is only read in the non-logo branch below, so logo-mode callers need not send
		// it.
		menu =  (Menu) getIntent().getSerializableExtra(Constants.MENU_EXTRA);
		showLogo = getIntent().getBooleanExtra(SHOW_LOGO_INTENT, false);
		
		prepareToolBar();
		prepareNavigationBar();
		hideSearchButtonFromTabBar();
		
		if(showLogo){
			setTextInTextViewWithId(article.getTitle(),R.id.nav_bar_text);
			
			setVisibilityToView(R.id.whiteTitle,View.GONE);
			setVisibilityToView(R.id.arrow_slider_left, View.GONE);
			setVisibilityToView(R.id.arrow_slider_right, View.GONE);
			
			//hide the menu
			setVisibilityToView(R.id.city_menu_button, View.GONE);

		} else {
			
			setTextInTextViewWithId(article.getTitle(),R.id.whiteTitle);
			//set appropriate title in navigation bar
			setTextTranslatedInTextViewWithId(menu.getName(),R.id.nav_bar_text);
			
			prepareCityMenuListView(menuPosition);
		
		}
		
		WebView descriptionWebView = (WebView)findViewById(R.id.descriptionWebView);
		// The width handed to the HTML builder is the WebView's current pixel width minus 5,
		// passed as a string.
		String width = String.valueOf(descriptionWebView.getWidth() - 5);
		String content = StringUtil.prepareStringForWebView("androidsans","15",width,"black",article.getDescription());
	
		// Loads the built HTML with an empty base URL, as UTF-8 text/html, with no history URL.
		descriptionWebView.loadDataWithBaseURL("", content, "text/html", "UTF-8", null);
		
		String url = article.getUrl();
		// The button shows only for a non-empty URL, which is the one urlPressed opens.
		if(StringUtil.notEmptyOrNull(url)){
			setVisibilityToView(R.id.urlButton, View.VISIBLE);
		} else {
			setVisibilityToView(R.id.urlButton, View.GONE);
		}
	}
	


	@Override
	protected void onResume() {
		super.onResume();
		// The pager is rebuilt on every resume, so it reflects the image files that exist at that
		// moment.
		prepareImages();
	}
	
	/**
	 * Runs the standard back handling and then finishes this activity explicitly.
	 */
	@Override
	public void onBackPressed(View v){
		onBackPressed();
		finish();
	}
	
	private void prepareImages(){
		//prepare images
				//find all possible images
				ViewPager viewPager = (ViewPager) findViewById(R.id.images_pager);
				ImageAdapter adapter;
				
				if(showLogo){
					// Logo mode uses the adapter form that takes no image paths.
					adapter = new ImageAdapter(getApplicationContext(),showLogo);
				} else {
					imagesPaths = new ArrayList<String>();
					if(StringUtil.notEmptyOrNull(article.getImage())){
				  	if(DirectoriesPathUtil.imageExistsWithName(article.getImage())){
				   		// The single main image is used only when the image list is null or empty.
				   		// For example, with main image "a" and list ["b","c"], only b and c are
				   		// shown.
				   		if(article.getImages() == null || article.getImages().size()== 0){
				   	 		String imageFilePath = FloorActivity.getProductPhotoDocumentsFullPath(article.getImage());
							imagesPaths.add(imageFilePath);	
				       }
				  	}
					}
					if(article.getImages() != null){
				  	for(String imageName:article.getImages()){
				   		// Listed images whose files are missing are dropped silently, so the pager
				   		// can end up empty.
				   		Boolean imageExists = imageExistsInDocuments(imageName);
				   		if(imageExists){
				    		String imageFilePath = FloorActivity.getProductPhotoDocumentsFullPath(imageName);
				    		imagesPaths.add(imageFilePath);	
				   		}
				  	}
					}
			      
			      // Arrows appear only when there are at least two images to swipe between; with
			      // zero or one they stay hidden.
			      if(imagesPaths.size() > 1){
							setVisibilityToView(R.id.arrow_slider_left, View.VISIBLE);
							setVisibilityToView(R.id.arrow_slider_right, View.VISIBLE);
						} else {
							setVisibilityToView(R.id.arrow_slider_left, View.GONE);
							setVisibilityToView(R.id.arrow_slider_right, View.GONE);
						}
						// measure(0,0) measures the pager with unspecified constraints, and the
						// resulting size is passed to the adapter as the image width and height.
						viewPager.measure(0,0);
	    			int ivHeight = viewPager.getMeasuredHeight();
					  int ivWidth = viewPager.getMeasuredWidth();
	           
						adapter = new ImageAdapter(getApplicationContext(),imagesPaths,ivWidth,ivHeight);
				}
				
				viewPager.setAdapter(adapter);

	}
	
	/**
	 * Opens the article's URL outside the app. The button is only visible when that URL is
	 * non-empty.
	 */
	public void urlPressed(View v){
		openUrlInExternal(article.getUrl());
	}
	
}
