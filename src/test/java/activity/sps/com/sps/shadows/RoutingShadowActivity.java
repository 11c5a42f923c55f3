package activity.sps.com.sps.shadows;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * As on a phone, an embedded activity's finish() finishes its host (Activity.finish calls
 * mParent.finishFromChild); Robolectric's ShadowActivity.finish only marks the activity.
 */
@Implements(Activity.class)
public class RoutingShadowActivity extends ShadowActivity {
    @RealObject Activity real;

    @Implementation
    protected void finish() {
        super.finish();
        if (real.getParent() != null) {
            real.getParent().finish();
        }
    }
}
