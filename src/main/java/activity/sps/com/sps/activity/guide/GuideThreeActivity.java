/*
 * Final guide page: it shows a rocket that plays the down_anim animation as soon as the page is
 * created, and a come_on button. Pressing that button stores isFrist as "false" in the private
 * "SPS" preferences and opens LoginActivity through the base class helper. The activity finishes
 * on every click it receives, whatever the view.
 */
package activity.sps.com.sps.activity.guide;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.BaseActivity;
import activity.sps.com.sps.activity.login.LoginActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

public class GuideThreeActivity extends BaseActivity {
	
	private ImageView three_img;
	private Button come_on;
	private ImageView rocket;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_three);
        
        three_img = (ImageView) findViewById(R.id.three_img);
        
        come_on = (Button) findViewById(R.id.come_on);
        // The activity itself is passed as the listener, so onClick below handles this button.
        come_on.setOnClickListener(this);
            
        rocket = (ImageView) findViewById(R.id.rocket);
        initRockt();
       
    }
    
    
    /**
     * Makes the rocket visible before starting the animation, so it is on screen while the
     * animation plays.
     */
    private void initRockt() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.down_anim);  
        rocket.setVisibility(View.VISIBLE);  
        rocket.startAnimation(animation);  
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    }
    
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.come_on:
		    // Uses the same "SPS" preferences file that HomeActivity reads; the flag is stored as
		    // the string "false", not as a boolean.
		    SharedPreferences sharedPreferences  = getSharedPreferences("SPS", Context.MODE_PRIVATE);  
		    SharedPreferences.Editor editor = sharedPreferences.edit(); 
		    editor.putString("isFrist", "false");
		    // commit writes the flag synchronously, so it is saved before the login screen starts.
		    editor.commit();
			startUtilAcitvity(LoginActivity.class, null);
			break;

		default:
			break;
		}
    	// Runs after the switch, so a click from any view closes this guide page.
    	finish();
    }
}
