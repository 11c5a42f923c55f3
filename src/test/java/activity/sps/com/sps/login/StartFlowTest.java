/*
 * Checks the splash screen's two routes, chosen by the isFrist entry in the SPS preferences: on a
 * first run it opens the three-page guide, whose button on the last page writes the flag and goes
 * to login; on a later run, with the flag already "false", it goes straight to login.
 */
package activity.sps.com.sps.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import org.junit.Test;

import activity.sps.com.sps.AppTestBase;
import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.guide.GuideThreeActivity;
import activity.sps.com.sps.activity.guide.StartActivity;
import activity.sps.com.sps.activity.login.DefaultActivity;
import activity.sps.com.sps.activity.login.LoginActivity;

public class StartFlowTest extends AppTestBase {

    @Test
    public void firstRunShowsTheGuideWhoseButtonLeadsToLogin() {
        DefaultActivity splash = start(DefaultActivity.class, null);
        StartActivity guide = next(splash, StartActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // The third guide page is a child activity registered under "GuideThree" in the guide's
        // local activity manager.
        GuideThreeActivity three = (GuideThreeActivity) guide.getLocalActivityManager().getActivity("GuideThree");
        three.findViewById(R.id.come_on).performClick();
        // The button writes "false" so that later starts skip the guide.
        assertEquals("false", app().getSharedPreferences("SPS", 0).getString("isFrist", null));
        assertTrue(guide.isFinishing());
        next(guide, LoginActivity.class);
    }

    @Test
    public void laterRunGoesToLogin() {
        // Presetting the flag makes this run a later one.
        app().getSharedPreferences("SPS", 0).edit().putString("isFrist", "false").commit();
        DefaultActivity splash = start(DefaultActivity.class, null);
        // The splash starts login only after a delay, so the test waits until a start is queued.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        next(splash, LoginActivity.class);
    }
}
