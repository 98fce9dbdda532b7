/*
 * Shows the contents of one menu as a list, in one of three modes picked by the menu's type
 * string: sub-menus ("MENU"), articles ("ARTICLE") or points of interest ("POI"). onCreate reads
 * the menu and its position from the launching intent, and each onResume rebuilds the display rows
 * (dtos) together with a matching list of the items shown, then binds an adapter and a search box.
 * Each search edit rebuilds both lists from a filtered set, so a tapped row position still picks
 * the right item in onItemClick. onStop drops these lists and adapters, so the next onResume
 * builds them again.
 */
package com.galranor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.syviria.common.MiscUtil;
import com.syviria.common.StringUtil;
import com.galranor.R;
import com.galranor.adapters.CityCategoriesAdapter;
import com.galranor.adapters.MainCellAdapter;
import com.galranor.common.Constants;
import com.galranor.common.DataUtil;
import com.galranor.common.PreferencesUtil;
import com.galranor.common.SearchUtil;
import com.galranor.model.Article;
import com.galranor.model.Menu;
import com.galranor.model.Poi;
import com.galranor.model.dto.MainCellDTO;
import com.galranor.model.lists.Articles;
import com.galranor.model.lists.Pois;
import com.galranor.service.CityService;

import java.util.ArrayList;
import java.util.List;

public class NavigationActivity extends FloorActivity implements AdapterView.OnItemClickListener
{
    /**
     * Menu received from the intent; its type string decides the mode of every later step, and its
     * name is used to look up articles or pois.
     */
    private Menu menu;

    /**
     * Falls back to 0 when the intent carries no position; it is forwarded unchanged to detail
     * screens and to prepareCityMenuListView.
     */
    private Integer menuPosition;

    private MainCellAdapter mainCellAdapter;

    private CityCategoriesAdapter cityCategoriesAdapter;

    /**
     * Row data for the list; row i always describes element i of the visible list of the current
     * mode.
     */
    private List<MainCellDTO> dtos = new ArrayList<>();

    /**
     * Sub-menus currently shown, in the same order as dtos, so a click position can be mapped back
     * to a Menu.
     */
    private List<Menu> visibleMenus;

    /**
     * Full article set from the city service; search filters from this each time, not from the
     * previous filtered result.
     */
    private Articles articles;

    private List<Article> visibleArticles;

    /**
     * Full poi set; besides filtering, showMap passes it whole to the map screen, whatever the
     * current search.
     */
    private Pois pois;

    private List<Poi> visiblePois;

    private ListView mainListView;

    /**
     * The one search watcher; each resume replaces it, so an edit filters the list only once.
     */
    private TextWatcher searchWatcher;

    /**
     * Only reads the extras here; list building waits for onResume because onStop discards the
     * lists each time the screen is left.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.navigation_activity_layout);

        Intent intent = getIntent();

        menu = (Menu) intent.getSerializableExtra(Constants.MENU_EXTRA);
        menuPosition = intent.getIntExtra(Constants.MENU_POSITION, 0);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        setTextTranslatedInTextViewWithId(menu.getName(), R.id.nav_bar_text);

        prepareToolBar();

        prepareNavigationBar();

        // False means the data could not be loaded and the activity is already finishing, so no
        // views are bound.
        Boolean canContinue = prepareDTOs();

        if (canContinue)
        {
            mainListView = (ListView) findViewById(R.id.mainListView);
            mainListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            mainListView.setOnItemClickListener(this);

            // MENU mode binds visibleMenus directly through CityCategoriesAdapter; the other modes
            // bind the dtos through MainCellAdapter.
            if (menu.getType().equals("MENU"))
            {
                cityCategoriesAdapter = new CityCategoriesAdapter(getApplicationContext(),
                        visibleMenus);

                mainListView.setAdapter(cityCategoriesAdapter);

                hideSearchButtonFromTabBar();
            }
            else
            {
                mainCellAdapter = new MainCellAdapter(getApplicationContext(),
                        dtos);

                mainListView.setAdapter(mainCellAdapter);
            }


            // The map pin stays only in POI mode, since showMap sends the pois set to the map.
            if (!menu.getType().equals("POI"))
            {
                setVisibilityToView(R.id.map_pin_button, View.GONE);
            }

            prepareSearchListener();

            // Gone by default
            setVisibilityToView(R.id.search_input_layout, View.GONE);

            prepareText();

            prepareCityMenuListView(menuPosition);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * Clears the list state so a later onResume rebuilds it from scratch; the prepare methods
     * therefore create their lists when they find them null.
     */
    @Override
    protected void onStop()
    {
        super.onStop();

        View view = findViewById(R.id.mainListView);
        unbindDrawables(view);

        dtos = null;
        visibleMenus = null;

        articles = null;
        visibleArticles = null;

        pois = null;
        visiblePois = null;

        mainCellAdapter = null;
        cityCategoriesAdapter = null;
        mainListView = null;

        System.gc();
    }

    private void prepareText()
    {
        setHintTranslatedInEditTextWithId(R.id.search_input, "prompt.search");
    }

    /**
     * A type other than the three known ones returns true with no rows built, so the list is still
     * bound, but empty.
     */
    private Boolean prepareDTOs()
    {
        Boolean result = true;
        if ("MENU".equals(menu.getType()))
        {
            List<Menu> menus = menu.getMenus();
            prepareDTOsFromMenus(menus);

        }
        else if ("ARTICLE".equals(menu.getType()))
        {
            result = prepareArticles();
        }
        else if ("POI".equals(menu.getType()))
        {
            result = preparePois();
        }

        return result;
    }

    /**
     * Refills visibleMenus and dtos from the same list in the same order; for example three
     * sub-menus give rows 0, 1 and 2 that map to those menus. Names are translated, thumbnails and
     * the icon flag are copied.
     */
    private void prepareDTOsFromMenus(List<Menu> menus)
    {
        if (this.visibleMenus == null)
        {
            this.visibleMenus = new ArrayList<>();
        }
        else
        {
            this.visibleMenus.clear();
        }

        visibleMenus.addAll(menus);

        if (this.dtos != null)
        {
            this.dtos.clear();
        }
        else
        {
            this.dtos = new ArrayList<>();
        }

        for (Menu subMenu : menus)
        {
            MainCellDTO dto = new MainCellDTO(subMenu.getThumbnail(), getTranslation(subMenu.getName()),
                    subMenu.getIsThumbnailIcon());

            this.dtos.add(dto);
        }
    }

    /**
     * Loads the articles for the selected city and this menu's name. A null result cleans up that
     * city's data, opens city selection, finishes this screen and returns false.
     */
    private Boolean prepareArticles()
    {
        Boolean result = true;

        CityService cityService = new CityService();
        articles = cityService.getCityArticles(PreferencesUtil.getSelectedCity(),
                menu.getName());

        if (articles == null)
        {
            DataUtil.cleanUpCity(PreferencesUtil.getSelectedCity());

            moveToActivity(SelectCityActivity.class);
            NavigationActivity.this.finish();

            result = false;
        }
        else
        {
            List<Article> articlesList = articles.getArticles();
            prepareDTOsFromArticles(articlesList);
        }

        return result;
    }

    /**
     * Each article becomes a row with its image, title and short description, kept in step with
     * visibleArticles.
     */
    private void prepareDTOsFromArticles(List<Article> articlesList)
    {
        if (this.visibleArticles == null)
        {
            this.visibleArticles = new ArrayList<>();
        }
        else
        {
            this.visibleArticles.clear();
        }

        visibleArticles.addAll(articlesList);

        if (this.dtos != null)
        {
            this.dtos.clear();
        }
        else
        {
            this.dtos = new ArrayList<>();
        }

        for (Article article : articlesList)
        {
            MainCellDTO dto = new MainCellDTO(article.getImage(),
                    article.getTitle(), article.getSmallDescription());

            this.dtos.add(dto);
        }
    }

    /**
     * Same flow as prepareArticles but for pois: a null result sends the user back to city
     * selection and returns false.
     */
    private Boolean preparePois()
    {
        Boolean result = true;

        CityService cityService = new CityService();

        pois = cityService.getCityPois(PreferencesUtil.getSelectedCity(),
                menu.getName());

        if (pois == null)
        {
            DataUtil.cleanUpCity(PreferencesUtil.getSelectedCity());

            moveToActivity(SelectCityActivity.class);
            NavigationActivity.this.finish();

            result = false;
        }
        else
        {
            List<Poi> poisList = pois.getPois();
            prepareDTOsFromPois(poisList);
        }

        return result;
    }

    private void prepareDTOsFromPois(List<Poi> poisList)
    {
        if (this.visiblePois == null)
        {
            this.visiblePois = new ArrayList<>();
        }
        else
        {
            this.visiblePois.clear();
        }

        visiblePois.addAll(poisList);

        if (this.dtos != null)
        {
            this.dtos.clear();
        }
        else
        {
            this.dtos = new ArrayList<>();
        }

        // The stars text becomes a number only when it is non-empty and passes the numeric check;
        // for example "4.5" gives 4.5, while an empty value leaves stars null.
        for (Poi poi : poisList)
        {
            MainCellDTO dto;
            Double stars = null;

            if (StringUtil.notEmptyOrNull(poi.getStars()) &&
                    MiscUtil.isDoubleNumber(poi.getStars()))
            {
                stars = Double.valueOf(poi.getStars());
            }

            dto = new MainCellDTO(poi.getImage(),
                    poi.getName(), poi.getSmallDescription(),
                    stars, poi.getSubCategory());

            this.dtos.add(dto);
        }
    }

    /**
     * Removes the watcher added on an earlier resume before adding a new one; without this, every
     * return to the screen would stack another listener and each edit would filter once per
     * listener.
     */
    private void prepareSearchListener()
    {
        EditText et = findViewById(R.id.search_input);

        et.removeTextChangedListener(searchWatcher);
        searchWatcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            // Filters from the full set of the current mode using the whole current text, rebuilds
            // the visible list and rows, then pushes the rows to the adapter.
            @Override
            public void afterTextChanged(Editable s)
            {
                if ("MENU".equals(menu.getType()))
                {
                    if (NavigationActivity.this.visibleMenus != null)
                    {
                        visibleMenus.clear();
                    }

                    List<Menu> filteredMenus = SearchUtil.searchMenus(menu.getMenus(), s.toString());

                    prepareDTOsFromMenus(filteredMenus);
                }
                else if ("ARTICLE".equals(menu.getType()))
                {
                    if (NavigationActivity.this.visibleArticles != null)
                    {
                        visibleArticles.clear();
                    }

                    List<Article> filteredArticles =
                            SearchUtil.searchArticles(articles.getArticles(), s.toString());

                    prepareDTOsFromArticles(filteredArticles);
                }
                else if ("POI".equals(menu.getType()))
                {
                    if (NavigationActivity.this.visiblePois != null)
                    {
                        visiblePois.clear();
                    }

                    List<Poi> filteredPois =
                            SearchUtil.searchPois(pois.getPois(), s.toString());

                    prepareDTOsFromPois(filteredPois);
                }

                refreshData();
            }
        };
        et.addTextChangedListener(searchWatcher);
    }

    /**
     * Gives the rebuilt rows to the cell adapter and notifies it so the list redraws with the
     * filtered content.
     */
    private void refreshData()
    {
        this.mainCellAdapter.setData(this.dtos);
        this.mainCellAdapter.notifyDataSetInvalidated();
        this.mainCellAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the map with the full pois set and the menu, and sets the flag that lets the map
     * screen move on further.
     */
    public void showMap(View v)
    {
        Intent newActivityIntent = new Intent(this, MapViewV2Activity.class);
        newActivityIntent.putExtra(Constants.POI_LIST_INTENT, pois);
        newActivityIntent.putExtra(Constants.MENU_EXTRA, menu);
        newActivityIntent.putExtra(MapViewV2Activity.ALLOW_FORWARD_INTENT, true);

        startActivity(newActivityIntent);
    }

    /**
     * The position indexes the visible list of the current mode, which matches the rows shown
     * after any search.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if ("MENU".equals(menu.getType()))
        {
            Menu selectedMenu = visibleMenus.get(position);

            // Sub-menus are handed to menuNavigation with the same menu position this screen was
            // opened with.
            menuNavigation(selectedMenu, menuPosition);
        }
        else if ("ARTICLE".equals(menu.getType()))
        {
            Article selectedArticle = visibleArticles.get(position);

            // Articles and pois open their detail screens, carrying the parent menu and position
            // so the detail screen has the same context.
            Intent newActivityIntent = new Intent(this, ArticleDetailActivity.class);
            newActivityIntent.putExtra(ArticleDetailActivity.ARTICLE_INTENT, selectedArticle);
            newActivityIntent.putExtra(Constants.MENU_EXTRA, menu);
            newActivityIntent.putExtra(Constants.MENU_POSITION, menuPosition);

            startActivity(newActivityIntent);
        }
        else if ("POI".equals(menu.getType()))
        {
            Poi selectedPoi = visiblePois.get(position);

            Intent newActivityIntent = new Intent(this, PoiDetailActivity.class);
            newActivityIntent.putExtra(Constants.POI_INTENT, selectedPoi);
            newActivityIntent.putExtra(Constants.MENU_EXTRA, menu);
            newActivityIntent.putExtra(Constants.MENU_POSITION, menuPosition);

            startActivity(newActivityIntent);
        }
    }

}
