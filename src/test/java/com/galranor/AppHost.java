/*
 * Base for the Robolectric tests. It serves the update files from stubs/updates for the whole
 * class, resets the app's static state before each test, and supplies helpers that drive
 * activities, list rows and dialogs. Work posted to the main looper only runs when a helper idles
 * it, so tests call waitFor, tapRow or answer between steps. Helpers that follow the app from
 * screen to screen take the last intent the current activity started and build that activity.
 */
package com.galranor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galranor.activities.SplashActivity;
import com.galranor.common.ApplicationContext;
import com.galranor.common.FavouritesUtil;
import com.galranor.common.PreferencesUtil;
import com.syviria.common.ApplicationResources;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import updateserver.UpdateServer;

/**
 * The host's part for the app under Robolectric: mounted storage, the update-server stand-in,
 * process state as on a fresh start, and a way to let the app's background tasks finish.
 */
public abstract class AppHost {

	@BeforeClass
	public static void startServer() throws Exception {
		// Started once per test class; the offline test stops it and starts it again on the same
		// folder.
		UpdateServer.start(new File("stubs/updates"));
	}

	@Before
	public void freshProcess() throws Exception {
		// Set before each test, since the app keeps its files on external-storage paths and
		// expects them to be mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// These statics outlive any one activity, so without this reset one test's update flags,
		// parsed city structure and region maps would leak into the next test.
		ApplicationContext.resetRequestedUpdate();
		ApplicationContext.resetUpdatesExist();
		ApplicationContext.setCityStructure(null);
		ApplicationContext.regionsMap.clear();
		ApplicationContext.citiesRegionsMap.clear();
		ApplicationResources.getInstance().setResources(null);
		// Preferences are prepared afresh for each test.
		PreferencesUtil.prepareUserPreferences();
		forgetFavourites();
	}

	/** Drops FavouritesUtil's in-memory copy, so the next call knows only what favourites.xml holds. */
	public static void forgetFavourites() throws Exception {
		// Reflection is used because the field is private to FavouritesUtil; a static field is set
		// with a null instance.
		Field favourites = FavouritesUtil.class.getDeclaredField("FAVOURITES");
		favourites.setAccessible(true);
		favourites.set(null, null);
	}

	/** Lets the main looper and the background tasks run until done holds, 30 s at most. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// 600 rounds of 50 ms give the 30 s ceiling. Each round first runs queued main-looper
		// work, so results that background tasks post back get delivered.
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// One last idle delivers work queued during the final round; then the assertion fails the
		// test if done still does not hold.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", done.getAsBoolean());
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) throws Exception {
		// The class comes from the intent's component, so the unchecked cast is only as right as
		// the type the caller expects.
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup takes the activity through the usual startup calls up to visible, so its views
		// exist on return.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Starts the activity that from has asked for last. */
	public static <T extends Activity> T startNext(Activity from) throws Exception {
		// getNextStartedActivity removes the intent it returns, so each started intent is used
		// once.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", next);
		return start(next);
	}

	/** The launcher's start: the splash prepares the files, then moves on by itself. */
	public static <T extends Activity> T startApp() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash finishes itself when it is done; waiting on that avoids a fixed delay.
		waitFor(splash::isFinishing);
		return startNext(splash);
	}

	/** Taps a row of the activity's list. */
	public static void tapRow(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.mainListView);
		// The row view is built fresh from the adapter and passed as the clicked view, and the
		// position also serves as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// Runs whatever the click posted, such as a dialog or a started activity.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of a list row, as the adapter shows them. */
	public static String row(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.mainListView);
		View row = list.getAdapter().getView(position, null, list);
		// Only the cell_title text is returned, not the other texts of the row.
		return ((TextView) row.findViewById(R.id.cell_title)).getText().toString();
	}

	public static int rows(Activity activity) {
		return ((ListView) activity.findViewById(R.id.mainListView)).getAdapter().getCount();
	}

	/** Taps a city of the list, answers Ok to the download question and opens the city. */
	public static <T extends Activity> T downloadCity(Activity list, int position) throws Exception {
		tapRow(list, position);
		return downloadAsked(list);
	}

	/** Answers Ok to the open download question and opens the city once it is downloaded. */
	public static <T extends Activity> T downloadAsked(Activity list) throws Exception {
		answer(AlertDialog.BUTTON_POSITIVE);
		// The list finishes itself once the download is done, which signals that the next screen
		// can be opened.
		waitFor(list::isFinishing);
		return startNext(list);
	}

	/** The class name of the activity that from has asked for last. */
	public static String started(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Null when nothing was started; like startNext, this uses up the intent.
		return next == null ? null : next.getComponent().getClassName();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static AlertDialog dialog() {
		// The latest dialog Robolectric saw, whether or not it is still showing.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	public static void answer(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
