// Stand-in part of the phone: puts the real TabHost back in place of Robolectric's shadow.
package standin;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Part of the device stand-in: Robolectric's own TabHost shadow keeps tabs in a list and never
 * shows their indicators, so these empty shadows put the real TabHost and TabSpec back.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
