/*
 * Guide page that inflates guide_two; unlike the other guide pages, it extends the plain Activity
 * rather than BaseActivity.
 */
package activity.sps.com.sps.activity.guide;

import activity.sps.com.sps.R;

import android.app.Activity;
import android.os.Bundle;

public class GuideTwoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_two);
    }
}
