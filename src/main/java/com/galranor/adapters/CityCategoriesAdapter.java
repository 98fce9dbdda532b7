/*
 * Turns a list of Menu entries into list or spinner rows, each with a translated title and an
 * optional drawable thumbnail. getView and getDropDownView both hand off to getCustomView.
 * getCustomView inflates one of two row layouts, chosen by the spinnerLayout flag set at
 * construction, and caches the row's child views in a ViewHolder kept as the row's tag. In spinner
 * mode with a selected position, the row at that position gets the selected background colour and
 * every other row gets the normal one.
 */
package com.galranor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.common.ApplicationResources;
import com.syviria.common.FileUtil;
import com.syviria.common.ImageUtil;
import com.syviria.common.MiscUtil;
import com.syviria.common.StringUtil;
import com.galranor.R;
import com.galranor.common.Constants;
import com.galranor.model.Menu;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CityCategoriesAdapter extends ArrayAdapter<Menu> {

	private Context context;
	private List<Menu> data;
	/**
	 * True selects the spinner row layout. No setter exists, so the flag stays fixed and recycled
	 * rows always match the layout being inflated.
	 */
	private Boolean spinnerLayout = false;
	/**
	 * Row index matched against each rendered position. Null leaves row backgrounds untouched.
	 */
	private Integer selectedPosition = null;

	/**
	 * Caches the findViewById results so a recycled row skips the lookups.
	 * cityCategoriesSpinnerCellLayout is only used in spinner mode.
	 */
	static class ViewHolder {
		TextView cell_title;
		TextView cell_description;
		ImageView cell_image;
		LinearLayout cityCategoriesSpinnerCellLayout;
	}

	public CityCategoriesAdapter(Context context, List<Menu> data) {
		super(context, R.layout.city_categories_cell_layout, data);
		this.context = context;
		this.data = data;
	}

	public CityCategoriesAdapter(Context context, List<Menu> data, Boolean spinnerLayout, Integer selectedPosition) {
		super(context, R.layout.city_categories_cell_layout, data);
		this.context = context;
		this.data = data;
		this.spinnerLayout = spinnerLayout;
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return data != null ? data.size() : 0;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// The drop-down list and the closed spinner share one row rendering.
		return getCustomView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	public View getCustomView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {

			if (!spinnerLayout) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.city_categories_cell_layout,
						parent, false);
			} else {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.city_categories_spinner_cell_layout, parent, false);
			}

			holder = new ViewHolder();
			// The holder is stored on the view so that a recycled row reads it back in the else
			// branch.
			convertView.setTag(holder);

			holder.cell_image = (ImageView) convertView.findViewById(R.id.cell_image);
			holder.cell_title = (TextView) convertView.findViewById(R.id.cell_title);
			holder.cell_description = (TextView) convertView.findViewById(R.id.cell_desc);
			holder.cityCategoriesSpinnerCellLayout = (LinearLayout) convertView
					.findViewById(R.id.cityCategoriesSpinnerCellLayout);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Menu menu = data.get(position);

		// The menu name goes through the translation lookup before it is shown.
		String title = ApplicationResources.getTranslation(menu.getName());
		holder.cell_title.setText(title);

		ImageView iv = holder.cell_image;
		String imageName = menu.getThumbnail();
		if (StringUtil.notEmptyOrNull(imageName)) {
			// Android resource names carry no extension, so a thumbnail "museum.png" is looked up
			// as "museum".
			imageName = FileUtil.removeFileExtensionFromFileName(imageName);
			Integer imageId = ImageUtil.getImageIdFromResources(imageName, getContext());
			// Null or 0 is taken as no matching drawable, and hides the image like a missing name.
			if (imageId != null && imageId != 0) {
				iv.setVisibility(View.VISIBLE);
				Picasso.with(context).load(imageId).into(iv);
			} else {
				iv.setVisibility(View.GONE);
			}
		} else {
			// Visibility is set on every path because rows are recycled, and an image left visible
			// by a previous row would otherwise remain.
			iv.setVisibility(View.GONE);
		}

		if (selectedPosition != null) {
			if (spinnerLayout) {
				// The Integer is compared with the boxed row position, so a selectedPosition of 2
				// highlights only row 2.
				if (selectedPosition.equals(position)) {
					holder.cityCategoriesSpinnerCellLayout
							.setBackgroundColor(MiscUtil.getColorFromHEX(Constants.CITY_CATEGORIES_SPINNER_CELL_COLOR_SELECTED));
				} else {
					holder.cityCategoriesSpinnerCellLayout
							.setBackgroundColor(MiscUtil.getColorFromHEX(Constants.CITY_CATEGORIES_SPINNER_CELL_COLOR_NORMAL));
				}
			}
		}

		return convertView;
	}
}
