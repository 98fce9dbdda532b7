/*
 * Carries the values shown in one list cell: an image and a title, plus an optional description,
 * star rating, category, icon flag and a resource id for a bottom-right image. Each constructor
 * fills a different subset of these fields. Every field a constructor does not set stays null,
 * except isImageIcon, which starts as false. The class implements Serializable with a fixed
 * serialVersionUID.
 */
package com.galranor.model.dto;

import java.io.Serializable;

public class MainCellDTO implements Serializable{

	private static final long serialVersionUID = -7426352313979762777L;

	private String image;

	private String title;

	private String description;

	/**
	 * Only the five-argument constructor sets the rating.
	 */
	private Double stars;
	
	/**
	 * Starting at false keeps the boxed flag non-null for every constructor except the
	 * three-argument one, which can set it.
	 */
	private Boolean isImageIcon = false;
	
	/**
	 * This is set only by the constructor that also takes a description.
	 */
	private Integer bottomRightImageResource;
	
	private String category;

	public MainCellDTO() {
	}
	
	public MainCellDTO(String image, String title) {
		super();
		this.image = image;
		this.title = title;
	}
	
	/**
	 * This is the only constructor that sets isImageIcon, and the image stays a String either way.
	 */
	public MainCellDTO(String image, String title, Boolean isImageIcon) {
		super();
		this.image = image;
		this.title = title;
		this.isImageIcon = isImageIcon;
	}

	public MainCellDTO(String image, String title, String description) {
		super();
		this.image = image;
		this.title = title;
		this.description = description;
	}

	/**
	 * This is the only constructor that sets stars and category.
	 */
	public MainCellDTO(String image, String title, String description, Double stars, String category) {
		super();
		this.image = image;
		this.title = title;
		this.description = description;
		this.stars = stars;
		this.category = category;
	}

	public MainCellDTO(String image, String title, String description,Integer bottomRightImageResource) {
		super();
		this.image = image;
		this.title = title;
		this.description = description;
		this.bottomRightImageResource = bottomRightImageResource;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Double getStars() {
		return stars;
	}

	public void setStars(Double stars) {
		this.stars = stars;
	}

	public Boolean getIsImageIcon() {
		return isImageIcon;
	}

	public void setIsImageIcon(Boolean isImageIcon) {
		this.isImageIcon = isImageIcon;
	}

	public Integer getBottomRightImageResource() {
		return bottomRightImageResource;
	}

	public void setBottomRightImageResource(Integer bottomRightImageResource) {
		this.bottomRightImageResource = bottomRightImageResource;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	
	
	
	
	

}
