package activity.sps.com.sps.shadows;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/** Lets TabActivity run its own code (its TabHost from the layout) instead of ShadowTabActivity. */
@Implements(TabActivity.class)
public class RealTabActivity extends RoutingShadowActivity {
}
