/*
 * Shows the color_select layout and has no other behavior.
 */
package activity.sps.com.sps.activity.weixiu;

import activity.sps.com.sps.R;

import android.app.Activity;
import android.os.Bundle;

public class ColorActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.color_select);
	}
}
