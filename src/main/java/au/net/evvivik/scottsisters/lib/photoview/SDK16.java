/*
 * Posts a runnable for the view's next animation frame; TargetApi adds no runtime API 16 check.
 */
package au.net.evvivik.scottsisters.lib.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

	public static void postOnAnimation(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}

}
