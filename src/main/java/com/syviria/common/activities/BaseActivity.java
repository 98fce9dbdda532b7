/*
 * Base activity that subclasses extend to share helpers: translated text for views by id through
 * ApplicationResources, visibility and background changes, toasts, storage and connectivity
 * checks, and launchers for call, email, share, browser and map intents. Most view helpers call
 * findViewById, so the layout must already be set and the id must exist in it.
 * getInternetConnectionType feeds checkIfCanDownloadFile, which writes the shared canDownloadFile
 * flag. callPhone hands the raw number to CallOnClickListener, which cleans it with
 * preparePhoneNumber only when the user confirms.
 */
package com.syviria.common.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syviria.common.ApplicationResources;
import com.syviria.common.FileUtil;
import com.syviria.common.StringUtil;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Locale;

public class BaseActivity extends Activity {
	
	protected String buttonPressed = null;
	protected ApplicationResources appResources = ApplicationResources.getInstance();
	/**
	 * Written by checkIfCanDownloadFile; on cellular it stays false until the dialog's Ok button
	 * sets it true, so code reading it right after that call still sees false.
	 */
	protected Boolean canDownloadFile = false;
	
	/**
	 * Results of getInternetConnectionType, meant to be compared with equals.
	 */
	public static final String NO_INTERNET_CONNECTION = "no_internet_connection";
	public static final String CELLULAR_INTERNET = "cellular_internet";
	public static final String WIFI_INTERNET = "wifi_internet";
	public static final String TAG = "SyviRiaApp";
	
	public static final boolean showError = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}	
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {	
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPostResume() {
		super.onPostResume();
	}
	
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * True for null or a zero-length string; a string of spaces such as " " gives false, since
	 * nothing trims it.
	 */
	public static Boolean isEmptyOrNull(String value) {	
		Boolean result = false;
		
		if (value == null || "".equals(value) || value.length() == 0) {
			result = true;
		}
		
		return result;
	}
	
	protected String getTranslation(String key) {
		return getTranslation(key, false);
	}
	
	/**
	 * The flag is passed through unchanged to ApplicationResources, which decides what comes back
	 * for a key with no translation; the shorter overloads pass false.
	 */
	protected String getTranslation(String key, Boolean useEmptyIfTranslationDoesntExist) {
		return ApplicationResources.getTranslation(key, useEmptyIfTranslationDoesntExist);
	}
	
	protected void setTextTranslatedInTextViewWithId(String key, int id) {
		setTextTranslatedInTextViewWithId(key, id, false);
	}
	
	/**
	 * A missing id makes findViewById return null and setText throw NullPointerException; an id of
	 * a view that is not a TextView throws ClassCastException.
	 */
	protected void setTextTranslatedInTextViewWithId(String key, int id, Boolean useEmptyIfTranslationDoesntExist) {
		TextView tv = (TextView)findViewById(id);
		tv.setText(getTranslation(key, useEmptyIfTranslationDoesntExist));
	}
	
	protected void setTextTranslatedInEditTextWithId(int id, String key, Boolean useEmptyIfTranslationDoesntExist) {
		EditText et = (EditText)findViewById(id);
		et.setText(getTranslation(key, useEmptyIfTranslationDoesntExist));
	}
	
	protected void setHintTranslatedInEditTextWithId(int id, String key) {
		setHintTranslatedInEditTextWithId(id, key, false);
	}
	
	protected void setHintTranslatedInEditTextWithId(int id, String key, Boolean useEmptyIfTranslationDoesntExist) {
		EditText et = (EditText)findViewById(id);
		et.setHint(getTranslation(key, useEmptyIfTranslationDoesntExist));
	}
	
	protected void setTextTranslatedInButtonWithId(String key, int id) {
		Button bt = (Button)findViewById(id);
		bt.setText(getTranslation(key));
	}

	/**
	 * Sets the string as given, with no translation lookup, despite the parameter name.
	 */
	protected void setTextInTextViewWithId(String key, int id) {
		TextView tv = (TextView)findViewById(id);
		tv.setText(key);
	}
	
	/**
	 * Shows a fixed "ERROR" toast; the exception's message is not shown.
	 */
	protected void handleException(final Exception e) {	
		final String message = "ERROR";
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Depth first: each view's background drops its callback so the drawable no longer points at
	 * the view, and a group's children are handled before removeAllViews empties it. Any exception
	 * ends the walk silently.
	 */
	protected void unbindDrawables(View view) {
		try {
			if (view != null) {
			    if (view.getBackground() != null) {
			        view.getBackground().setCallback(null);
			    }
			  
			    if (view instanceof ViewGroup) {
			        // The child count stays stable during the loop because children are removed
			        // only after it.
			        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
			            unbindDrawables(((ViewGroup) view).getChildAt(i));
			        }
			        
			        ((ViewGroup) view).removeAllViews();
			    }
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Prints the full trace, causes included, into a StringWriter and returns it as text.
	 */
	public static String getStackTrace(final Throwable throwable) {
	     final Writer result = new StringWriter();
	     final PrintWriter printWriter = new PrintWriter(result);
	     throwable.printStackTrace(printWriter);
	     
	     return result.toString();
	}
	
    protected void putToastMessage(String message) {
		Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT).show();
	}
    
    protected void putTranslatedToast(String key) {
    	putToastMessage(ApplicationResources.getTranslation(key));
    }
	
	//Method to check if can write to SD card
    public static Boolean canWriteToSD() {
    	// Only MEDIA_MOUNTED counts as writable; MEDIA_MOUNTED_READ_ONLY is accepted by
    	// canReadFromSD but not here.
    	Boolean mExternalStorageWriteable = false;
    	String state = Environment.getExternalStorageState();
    	
    	if (Environment.MEDIA_MOUNTED.equals(state)) {
    		// We can read and write the media
    		mExternalStorageWriteable = true;
    	} 
    	
    	return mExternalStorageWriteable;
    }
    
    //Method to check if can read from SD card
	public static Boolean canReadFromSD() {  
		Boolean mExternalStorageReadable = false;	    
		String state = Environment.getExternalStorageState();
		
		if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			mExternalStorageReadable = true;
		}
		
		return mExternalStorageReadable;
	}
    
	/**
	 * Wifi is tested first, so a device connected on both wifi and mobile reports WIFI_INTERNET. A
	 * null NetworkInfo, as when the device lacks that network type, counts as not connected.
	 */
	public static String getInternetConnectionType(Context ctx) {
		// Checks if internet is available
		ConnectivityManager connectManager = 
				(ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = connectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 
		
		String result = NO_INTERNET_CONNECTION;
		
		if ((wifi != null) && (wifi.getState() == NetworkInfo.State.CONNECTED)) {
			result = WIFI_INTERNET;
		} else if ((mobile != null) && (mobile.getState() == NetworkInfo.State.CONNECTED)) {
			result = CELLULAR_INTERNET;
		} else {
			result = NO_INTERNET_CONNECTION;
		}
		
		return result;
	}
	
	/**
	 * On failure the error is logged and null is returned; the caller owns any stream returned and
	 * can close it with closeStream.
	 */
	protected InputStream getInputStreamFromAssets(String fileName) {
		InputStream inputStream = null;
		
		AssetManager assetManager = getAssets();		
		try {
			inputStream = assetManager.open(fileName);
		} catch (IOException e) {
			Log.e(TAG, e.getLocalizedMessage());
		}
		return inputStream;
	}
	
	/**
	 * Null is ignored, and a failing close is only logged.
	 */
	public void closeStream(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (Exception e) {
				Log.e(TAG, "Cannot Close Stream");
			}
		}
	}
	
	protected void refreshState() { }
	
	@Override
	public void onBackPressed() {
		// The default handling runs first, then finish closes this activity.
		super.onBackPressed();
		System.gc();
		finish();
	}
	
	/**
	 * Takes a View so a layout's onClick attribute can bind it; the view is ignored.
	 */
	public void onBackPressed(View v) {
		onBackPressed();
	}	
	
	protected void setViewSelected(Integer id) {
		findViewById(id).setSelected(true);
	}
	
	/**
	 * Shared by hideView, goneView and showView: INVISIBLE keeps the view's space in the layout,
	 * GONE gives it up.
	 */
	protected void setVisibilityToView(int id, int visibility) {
		View view = findViewById(id);
		view.setVisibility(visibility);
	}
	
	protected void hideView(int id) {
		setVisibilityToView(id, View.INVISIBLE);
	}
	
	protected void goneView(int id) {
		setVisibilityToView(id, View.GONE);
	}
	
	protected void showView(int id) {
		setVisibilityToView(id, View.VISIBLE);
	}
	
	protected void setBackgroundResourceToView(int id, int resource) {
		View view = findViewById(id);
		view.setBackgroundResource(resource);
	}	
	
	/**
	 * The result comes from FileUtil.copyFile; this method does not close the raw resource stream
	 * itself.
	 */
	protected Boolean copyFileFromResourcesToPath(int resourceId, String destinationFilePath, String destinationFileName) {
		Resources res = getResources();		
		InputStream inputStream = res.openRawResource(resourceId);

		Boolean result = FileUtil.copyFile(inputStream, destinationFilePath, destinationFileName);
		return result;
	}
	
	/**
	 * Wifi sets the flag true at once, no connection sets it false. Cellular sets it false and
	 * opens a dialog with message; show does not block, so the flag turns true only later, when Ok
	 * is tapped, and the negative button leaves it false.
	 */
	protected void checkIfCanDownloadFile(String message) {
		
		String networkState = getInternetConnectionType(this);
		
		if (WIFI_INTERNET.equals(networkState)) {
			canDownloadFile = true;
		} else if (CELLULAR_INTERNET.equals(networkState)) {	
			canDownloadFile = false;
			
			new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("Internet Access")
			.setMessage(message)
			.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					canDownloadFile = true;
				}
			})
			.setNegativeButton("\u0388\u00eb\u0388\u039a\u0153\u00e7\u0153\u00b9\u0153\u00e2\u0153\u00c9\u0388\u0396", null).show();
			
		} else {
			canDownloadFile = false;
		}		
	}
	
	/**
	 * Starts cls without finishing this activity, so back returns here.
	 */
	protected void moveToActivity(Class<?> cls) {
		Intent in = new Intent(BaseActivity.this, cls);
		startActivity(in);
	}	
	
	protected LocationManager getLocationManager() {
		LocationManager locationManager = (LocationManager) 
				getSystemService(Context.LOCATION_SERVICE);
		
		return locationManager;
	}	
	
	/**
	 * Returns null for null or empty input. Otherwise every "+", "-" and "," is removed, e.g.
	 * "+30-210-1234567" becomes "302101234567".
	 */
	protected String preparePhoneNumber(String phoneNumber) {
		String result = null;
		
		if (StringUtil.notEmptyOrNull(phoneNumber)) {
			
			result = phoneNumber.replace("+", "").replace("-", "").replace(",", "");
		}	
		return result;
	}
	
	/**
	 * On devices without telephony nothing happens. The number reaches CallOnClickListener
	 * unchanged and is cleaned only when Ok is tapped; the cancel button just dismisses.
	 */
	protected void callPhone(String phoneNumber, String friendlyName) {

		Boolean hasPhone = getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);

		if (hasPhone) {
			new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle(getTranslation("prompt.call"))
			.setMessage(getTranslation("prompt.call.contact") + " " + friendlyName)
			.setPositiveButton("Ok", new CallOnClickListener(phoneNumber))
			.setNegativeButton(getTranslation("prompt.cancel"), null).show();
		} 
	}	
	
	/**
	 * Holds the number for one dialog. ACTION_CALL places the call directly instead of opening the
	 * dialer, so the app needs the CALL_PHONE permission.
	 */
	private class CallOnClickListener implements DialogInterface.OnClickListener {

		String phoneNumber = null;
		
		public CallOnClickListener(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}
		
		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			phoneNumber = preparePhoneNumber(phoneNumber);
			// For "+30-210-1234567" the data URI is "tel:302101234567".
			String uri = "tel:" + phoneNumber;
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse(uri));
			startActivity(intent);				
		}
	
	}
	
	/**
	 * Subject and text extras are added only when non-empty; sendEmail(email) passes null for
	 * both, so only the recipient is set.
	 */
	protected void sendEmail(String email, String subject, String text) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        
        if (!isEmptyOrNull(subject)) {
        	i.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        
        if (!isEmptyOrNull(text)) {
        	i.putExtra(Intent.EXTRA_TEXT, text);
        }
        
        startActivity(Intent.createChooser(i, "Send Email"));		
	}
	
	protected void sendEmail(String email) {
		sendEmail(email, null, null);
	}
	
	protected void shareIntent(final String textToShare, final String chooserText, 
			final String filePath) {
		final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("image/png");

		if (!StringUtil.isEmptyOrNull(filePath)) {
			sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filePath));
		}

		sharingIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
		startActivity(Intent.createChooser(sharingIntent, chooserText));
	}
	
	protected void openUrlInExternal(String url) {
		// A null url throws NullPointerException here; a scheme is added by StringUtil before
		// ACTION_VIEW opens it.
		url = url.trim();
		url = StringUtil.addHTTPtoURLifNeeded(url);
		
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		
		startActivity(browserIntent);
	}
	
	protected void openCoordinatesInExternalMap(String latitude, String longitude) {
		String addr = "http://maps.google.com/maps?f=d&daddr=%f,%f";
		// Float.valueOf throws NumberFormatException on text that is not a number.
		Float lat = Float.valueOf(latitude);
		Float lng = Float.valueOf(longitude);
		
		// Locale.ENGLISH keeps a dot as decimal separator in every device locale, and %f prints
		// six decimals: "40.5" and "22.25" give daddr=40.500000,22.250000.
		addr = String.format(Locale.ENGLISH, addr, // trick for proper URL of coordinates 
                lat,
                lng);
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(addr));
        startActivity(i);
	}
}
