/*
 * Pager adapter that shows one ImageView per page, either a single logo page or one page per path
 * in imagesPaths. instantiateItem builds the view, adds it to the container and returns it as the
 * page key; isViewFromObject compares that key by identity and destroyItem removes it. A path is
 * loaded only when DirectoriesPathUtil reports the image exists, and the target size is passed on
 * only when both dimensions are positive.
 */
package com.syviria.common.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syviria.common.ImageUtil;
import com.galranor.R;
import com.galranor.common.DirectoriesPathUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageAdapter extends PagerAdapter {
    private Context context;
    private List<String> imagesPaths;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private Boolean showLogo = false;
    
    /**
     * Leaves imagesPaths null, so getCount works only with showLogo true.
     */
    public ImageAdapter(Context context, Boolean showLogo) {
    	this.context = context;
    	this.showLogo = showLogo;
    }

    public ImageAdapter(Context context, List<String> imagesPaths) { 
        this.context = context;
        this.imagesPaths = imagesPaths;
    }

    public ImageAdapter(Context context, List<String> imagesPaths, int viewWidth, int viewHeight) { 
        this.context = context;
        this.imagesPaths = imagesPaths;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }
    
    @Override
    public int getCount() {
       // One page in logo mode, otherwise one per path supplied by the list constructors.
       return showLogo ? 1 : imagesPaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
       return view == object;
    }
 
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        
    	if (showLogo) {
            Picasso.with(context).load(R.drawable.pocket_guide_logo).into(imageView);
            // Set after loading starts, replacing CENTER_CROP so the logo is stretched to fill the
            // page.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    	} else {     	
    		String imageFilePath = imagesPaths.get(position);
    		
    		// A missing file leaves the page as an empty ImageView.
    		if (DirectoriesPathUtil.imageExists(imageFilePath)) {

    			// Both must be positive; the default 0 from the two-argument list constructor
    			// chooses the overload without size.
    			if (viewHeight > 0 && viewWidth > 0) {
    				ImageUtil.setImageToImageViewFromPath(context, imageFilePath, imageView, 
        					R.drawable.no_image_icon, viewWidth, viewHeight);
    			} else {
    				ImageUtil.setImageToImageViewFromPath(context, imageFilePath, imageView, 
        					R.drawable.no_image_icon);
    			}
    			
    		}	
    	}
        
        container.addView(imageView, 0);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the ImageView itself, so it can be cast and removed directly.
        container.removeView((View) object);
    }
}
