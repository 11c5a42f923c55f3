package activity.sps.com.sps.shadows;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

/** Lets ActivityGroup run its own code instead of ShadowActivityGroup. */
@Implements(ActivityGroup.class)
public class RealActivityGroup extends RoutingShadowActivity {
}
