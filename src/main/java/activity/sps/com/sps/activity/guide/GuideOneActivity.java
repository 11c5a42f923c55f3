/*
 * Guide page that only inflates the guide_one layout on top of BaseActivity; it adds no behaviour
 * of its own.
 */
package activity.sps.com.sps.activity.guide;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.BaseActivity;

import android.os.Bundle;

public class GuideOneActivity extends BaseActivity {
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_one);
    }
}
