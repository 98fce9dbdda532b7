/*
 * Describes one saved favourite as read and written by Simple XML. City id, menu type, item id and
 * object type are required elements, while the category icon and menu name are optional. The
 * article and poi fields carry no annotation, so Simple XML neither writes nor reads them and they
 * are filled only through their setters.
 */
package com.galranor.model.favourites;

import com.galranor.model.Article;
import com.galranor.model.Poi;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Favourite implements Serializable {
	
	private static final long serialVersionUID = -6027320543188870369L;
	
	@Element
	private Integer cityId;
	
	@Element
	private String menuType;
	
	@Element
	private Integer id;
	
	@Element
	private String objectType;
	
	@Element(required=false)
	private String menuCategoryIcon;
	
	/**
	 * The constructor does not set menuName, so it is set only through setMenuName.
	 */
	@Element(required=false)
	private String menuName;
	
	private Article article;
	
	private Poi poi;
	
	
	
	public Favourite() {
	}
	
	
	/**
	 * Leaves menuName, article and poi null.
	 */
	public Favourite(Integer cityId, String menuType, Integer id,
			String objectType, String menuCategoryIcon) {
		super();
		this.cityId = cityId;
		this.menuType = menuType;
		this.id = id;
		this.objectType = objectType;
		this.menuCategoryIcon = menuCategoryIcon;
	}
	

	public Integer getCityId() {
		return cityId;
	}

	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}

	public String getMenuType() {
		return menuType;
	}

	public void setMenuType(String menuType) {
		this.menuType = menuType;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Article getArticle() {
		return article;
	}

	public void setArticle(Article article) {
		this.article = article;
	}

	public Poi getPoi() {
		return poi;
	}

	public void setPoi(Poi poi) {
		this.poi = poi;
	}
	

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}


	public String getMenuCategoryIcon() {
		return menuCategoryIcon;
	}


	public void setMenuCategoryIcon(String menuCategoryIcon) {
		this.menuCategoryIcon = menuCategoryIcon;
	}


	public String getMenuName() {
		return menuName;
	}


	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}
	
	
	

}
