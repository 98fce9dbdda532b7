/*
 * Renders MainCellDTO items as list rows with a title, an optional description and category, a
 * main image, a star rating and an optional bottom-right icon. getView inflates main_cell_layout
 * only when no recycled row is given and caches child views in a ViewHolder. Each optional part is
 * then shown or hidden on every call, so recycled rows never keep stale content. The main image
 * comes either from a photo file in the documents directory or from a drawable resource found by
 * name, depending on the DTO's icon flag.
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

import com.syviria.common.FileUtil;
import com.syviria.common.ImageUtil;
import com.syviria.common.StringUtil;
import com.galranor.R;
import com.galranor.activities.FloorActivity;
import com.galranor.common.DirectoriesPathUtil;
import com.galranor.model.dto.MainCellDTO;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MainCellAdapter extends ArrayAdapter<MainCellDTO> {

	private Context context;
	private List<MainCellDTO> data;

	static class ViewHolder {
		TextView cell_title;
		LinearLayout cell_stars_layout;
		ImageView cell_star1;
		ImageView cell_star2;
		ImageView cell_star3;
		ImageView cell_star4;
		ImageView cell_star5;
		ImageView cell_image;
		ImageView cell_bottomRightImageResource;
		TextView cell_description;
		TextView cell_category;

	}

	public MainCellAdapter(Context context, List<MainCellDTO> data) {
		super(context, R.layout.main_cell_layout, data);
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return data != null ? data.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.main_cell_layout, parent, false);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.cell_image = (ImageView) convertView.findViewById(R.id.cell_image);
			holder.cell_title = (TextView) convertView.findViewById(R.id.cell_title);
			holder.cell_description = (TextView) convertView.findViewById(R.id.cell_desc);
			holder.cell_category = (TextView) convertView.findViewById(R.id.cell_category);
			holder.cell_stars_layout = (LinearLayout) convertView.findViewById(R.id.stars_layout);
			holder.cell_star1 = (ImageView) convertView.findViewById(R.id.star1);
			holder.cell_star2 = (ImageView) convertView.findViewById(R.id.star2);
			holder.cell_star3 = (ImageView) convertView.findViewById(R.id.star3);
			holder.cell_star4 = (ImageView) convertView.findViewById(R.id.star4);
			holder.cell_star5 = (ImageView) convertView.findViewById(R.id.star5);
			holder.cell_bottomRightImageResource = (ImageView) convertView
					.findViewById(R.id.bottom_right_icon);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MainCellDTO dto = data.get(position);
		String title = dto.getTitle();
		holder.cell_title.setText(title);

		String description = dto.getDescription();
		// A null or empty description hides the text view rather than showing a blank line.
		if (StringUtil.notEmptyOrNull(description)) {
			holder.cell_description.setVisibility(View.VISIBLE);
			holder.cell_description.setText(description);
		} else {
			holder.cell_description.setVisibility(View.GONE);
		}

		String category = dto.getCategory();
		if (StringUtil.notEmptyOrNull(category)) {
			holder.cell_category.setVisibility(View.VISIBLE);
			holder.cell_category.setText(category);
		} else {
			holder.cell_category.setVisibility(View.GONE);
		}

		ImageView iv = holder.cell_image;
		String imageName = dto.getImage();
		// False means the image name refers to a photo file on storage. True means it refers to a
		// bundled drawable.
		if (!dto.getIsImageIcon()) {
			// This check also deletes a photo file of 10 bytes or fewer and treats it as absent.
			Boolean imageExists = DirectoriesPathUtil.imageExistsWithName(imageName);
			if (imageExists) {
				String imageFilePath = FloorActivity.getProductPhotoDocumentsFullPath(imageName);
				// Measuring with zero specs, which is UNSPECIFIED, gives the view's layout-defined
				// size. That size is passed as the target dimensions for loading the photo.
				iv.measure(0, 0);
				int ivHeight = iv.getMeasuredHeight();
				int ivWidth = iv.getMeasuredWidth();
				ImageUtil.setImageToImageViewFromPath(context, imageFilePath, iv,
						R.drawable.no_image_icon, ivWidth, ivHeight);
			} else {
				// A missing photo shows the placeholder icon, whereas the icon branch hides the
				// view instead.
				iv.setImageResource(R.drawable.no_image_icon);
			}
			// Photos are cropped to fill the view and icons are fitted whole. The scale type is
			// set on every call because rows are recycled.
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setVisibility(View.VISIBLE);
		} else {
			// Drawable names have no extension, so "bed.png" is looked up as "bed".
			imageName = FileUtil.removeFileExtensionFromFileName(imageName);
			Integer imageId = ImageUtil.getImageIdFromResources(imageName, getContext());
			// A null or zero id means no drawable matched, and the image view is hidden.
			if (imageId != null && imageId != 0) {
				Picasso.with(context).load(imageId).into(iv);
				iv.setVisibility(View.VISIBLE);
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			} else {
				iv.setVisibility(View.GONE);
			}
		}

		prepareStars(dto, holder);

		ImageView briv = holder.cell_bottomRightImageResource;
		// Any non-null resource is loaded by Picasso. Null hides the icon.
		if (dto.getBottomRightImageResource() != null) {
			Picasso.with(context).load(dto.getBottomRightImageResource()).into(briv);
			briv.setVisibility(View.VISIBLE);
			briv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		} else {
			briv.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Star k is shown only when stars >= k, so fractions round down. For example, 3.5 shows stars
	 * one to three and hides four and five. Values below 1 show no stars but keep the layout
	 * visible, and values above 5 show all five. A null rating hides the whole layout.
	 */
	private void prepareStars(MainCellDTO dto, ViewHolder holder) {
		LinearLayout starsLayout = holder.cell_stars_layout;
		if (dto.getStars() != null) {
			starsLayout.setVisibility(View.VISIBLE);
			Double stars = dto.getStars();
			ImageView iv = holder.cell_star5;
			if (stars < 5) {
				iv.setVisibility(View.GONE);
			} else {
				iv.setVisibility(View.VISIBLE);
			}
			iv = holder.cell_star4;
			if (stars < 4) {
				iv.setVisibility(View.GONE);
			} else {
				iv.setVisibility(View.VISIBLE);
			}
			iv = holder.cell_star3;
			if (stars < 3) {
				iv.setVisibility(View.GONE);
			} else {
				iv.setVisibility(View.VISIBLE);
			}
			iv = holder.cell_star2;
			if (stars < 2) {
				iv.setVisibility(View.GONE);
			} else {
				iv.setVisibility(View.VISIBLE);
			}
			iv = holder.cell_star1;
			if (stars < 1) {
				iv.setVisibility(View.GONE);
			} else {
				iv.setVisibility(View.VISIBLE);
			}
		} else {
			starsLayout.setVisibility(View.GONE);
		}
	}

	public List<MainCellDTO> getData() {
		return data;
	}

	/**
	 * Replaces the list that getCount and getView read. The list handed to the superclass
	 * constructor is kept by ArrayAdapter and is not replaced here.
	 */
	public void setData(List<MainCellDTO> data) {
		this.data = data;
	}
}
