package activity.sps.com.sps.shadows;

import org.robolectric.annotation.Implements;

/** Lets TabHost.TabSpec run its own code instead of Robolectric's ShadowTabSpec. */
@Implements(className = "android.widget.TabHost$TabSpec")
public class RealTabSpec {
}
