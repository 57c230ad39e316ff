package lanvomex.jagran.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.m2f.calendar.new12.HomePageActivity;
import com.m2f.calendar.new12.MenuActivity;
import com.m2f.calendar.new12.RashiActivity;
import com.m2f.calendar.new12.SettingsActivity;

import java.lang.ref.WeakReference;

/**
 * The footer's four buttons: each opens its screen from the current one, or says SAME_CONTEXT when
 * that screen is already shown.
 */
public class FooterAction {

	private static final FooterAction INSTANCE = new FooterAction();

	// the screen shown now; weak, so a closed screen is not kept alive
	private WeakReference<Activity> current = new WeakReference<Activity>(null);
	private Application trackedApplication;

	private FooterAction() {
	}

	public static FooterAction getInstance() {
		return INSTANCE;
	}

	/**
	 * Remembers the screen with the footer. The screen resumed later (after Back, say) replaces it,
	 * so the buttons always act for the screen in front.
	 */
	public void initializeItems(Activity activity) {
		current = new WeakReference<Activity>(activity);
		Application application = activity.getApplication();
		if (application != null && application != trackedApplication) {
			trackedApplication = application;
			application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
				@Override
				public void onActivityResumed(Activity resumed) {
					current = new WeakReference<Activity>(resumed);
				}

				@Override
				public void onActivityCreated(Activity a, Bundle savedInstanceState) {
				}

				@Override
				public void onActivityStarted(Activity a) {
				}

				@Override
				public void onActivityPaused(Activity a) {
				}

				@Override
				public void onActivityStopped(Activity a) {
				}

				@Override
				public void onActivitySaveInstanceState(Activity a, Bundle outState) {
				}

				@Override
				public void onActivityDestroyed(Activity a) {
				}
			});
		}
	}

	public void OnClickHome() {
		open(HomePageActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	public void OnClickRashi() {
		open(RashiActivity.class, 0);
	}

	public void OnClickMenu() {
		open(MenuActivity.class, 0);
	}

	public void OnClickSetting() {
		open(SettingsActivity.class, 0);
	}

	private void open(Class<? extends Activity> screen, int flags) {
		Activity activity = current.get();
		if (activity == null) {
			return;
		}
		if (activity.getClass() == screen) {
			MyToast.getToast(activity, Constant.SAME_CONTEXT);
			return;
		}
		Intent intent = new Intent(activity, screen);
		if (flags != 0) {
			intent.addFlags(flags);
		}
		activity.startActivity(intent);
	}
}
