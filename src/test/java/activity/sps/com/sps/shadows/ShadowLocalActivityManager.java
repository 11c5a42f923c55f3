/*
 * Lets TabActivity and ActivityGroup hosts get real child activities under Robolectric.
 * startActivity builds a child only the first time an id is seen: it wires the host as parent,
 * drives the child to resumed, and caches its controller. Later calls with that id reuse the
 * cached child and ignore the new intent. getActivity reads the same cache, and getCurrentActivity
 * always returns null.
 */
package activity.sps.com.sps.shadows;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric cannot launch embedded activities (ActivityThread.startActivityNow), which
 * TabActivity and ActivityGroup do through LocalActivityManager. This shadow builds each child
 * with Robolectric's ActivityController and makes the host its parent, so the child's finish()
 * and startActivity() go through the host as on a phone.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
    @RealObject LocalActivityManager realManager;
    /**
     * Keyed by the id given to startActivity; entries are never removed, so a child lives as long
     * as this manager.
     */
    private final Map<String, ActivityController<? extends Activity>> children =
            new HashMap<String, ActivityController<? extends Activity>>();

    @Implementation
    protected Window startActivity(String id, Intent intent) {
        ActivityController<? extends Activity> controller = children.get(id);
        if (controller == null) {
            Activity parent = ReflectionHelpers.getField(realManager, "mParent");
            Class<? extends Activity> cls;
            try {
                // The intent must name an explicit component; an unknown class fails the test as a
                // RuntimeException.
                cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
            controller = Robolectric.buildActivity(cls, intent);
            controller.create();
            // Set after create() but before start and resume; the real field backs getParent(),
            // and the shadow keeps its own parent.
            ReflectionHelpers.setField(Activity.class, controller.get(), "mParent", parent);
            org.robolectric.Shadows.shadowOf(controller.get()).setParent(parent);
            controller.start().postCreate(null).resume();
            children.put(id, controller);
        }
        return controller.get().getWindow();
    }

    @Implementation
    protected Activity getActivity(String id) {
        ActivityController<? extends Activity> c = children.get(id);
        return c == null ? null : c.get();
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return null;
    }
}
