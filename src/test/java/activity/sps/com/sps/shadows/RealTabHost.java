package activity.sps.com.sps.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets TabHost run its own code instead of Robolectric's ShadowTabHost (which launches no tab activity). */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
