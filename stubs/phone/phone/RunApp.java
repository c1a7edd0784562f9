package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;

/**
 * The start: launches the manifest's launcher activity under Robolectric on the media-store
 * stand-in with the songs file named by -Dsongs, and prints what the player screen shows once its
 * songs are loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void start() throws Exception {
		String songs = System.getProperty("songs");
		MediaStoreProvider.install(songs == null || songs.isEmpty() ? null : new File(songs));
		// Background work of the app's tasks runs at once; its results wait for the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		for (String id : new String[]{"songTitle", "songArtist", "Indexes_textView", "songCurrentDurationLabel", "songTotalDurationLabel"}) {
			TextView view = activity.findViewById(context.getResources().getIdentifier(id, "id", context.getPackageName()));
			System.out.println(id + ": " + view.getText());
		}
	}
}
