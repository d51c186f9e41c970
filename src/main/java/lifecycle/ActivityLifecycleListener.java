package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obrevo.utils.prototol.impl.AppActivityStateImpl;

/** Keeps AppActivityStateImpl's list of live activities, the latest last. */
public final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
	public final AppActivityStateImpl state;

	public ActivityLifecycleListener(AppActivityStateImpl state) {
		this.state = state;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		state.currentActivitys.remove(activity);
		state.currentActivitys.add(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
		state.currentActivitys.remove(activity);
		state.currentActivitys.add(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		state.currentActivitys.remove(activity);
	}
}
