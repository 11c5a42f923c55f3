/*
 * Hosts four order-status tabs (not paid, not delivered, delivered, finished) in a FragmentTabHost
 * whose own tab bar is hidden, with a RadioGroup acting as the visible tab bar. initView registers
 * the four fragment classes under tags, opens the not-paid tab and checks its radio button. When
 * the checked button changes, onCheckedChanged detaches each tab fragment it finds by tag, then
 * adds or attaches the chosen one. It then switches the tab host to that tag and calls
 * changeTabBg, which gives the chosen button its highlighted icon and text color and the other
 * three their plain ones.
 */
package activity.sps.com.sps.activity.shop;

import activity.sps.com.sps.R;
import activity.sps.com.sps.data.MyApplication;
import activity.sps.com.sps.entity.OrderManagementItem;
import activity.sps.com.sps.view.LoadingDialog;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OrderManagementActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener{
	private ImageButton btn_left;
	private Button btn_right;
	private TextView title;
	private RadioGroup radioGroup;
	private FragmentTabHost mTabHost;
	private RadioButton radio_notdelivery;
	private RadioButton radio_delivery;
	private RadioButton radio_notpayed;
	private RadioButton radio_finished;
	private List<OrderManagementItem> orderList=new ArrayList<OrderManagementItem>();
	private MyApplication myApplication;
	private LoadingDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_management);
		initView();
	}
	
	public void initView(){
		title=(TextView) this.findViewById(R.id.title);
		title.setText("订单管理");
		btn_left=(ImageButton) this.findViewById(R.id.btn_left);
		btn_left.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				OrderManagementActivity.this.finish();			
			}
		});
		btn_right=(Button) this.findViewById(R.id.btn_right);
		// Only the left back button is used on this screen; it closes the activity, and the right
		// button is hidden.
		btn_right.setVisibility(View.GONE);
		mTabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
		// setup has to run before addTab. R.id.realtabcontent is the container the tab fragments
		// are placed in, the same id that onCheckedChanged adds fragments to.
		mTabHost.setup(this,getSupportFragmentManager(),R.id.realtabcontent);
		// The tab host's own tab widget is hidden because the RadioGroup buttons stand in for it.
		mTabHost.getTabWidget().setVisibility(View.GONE);
        // onCheckedChanged looks up fragments with findFragmentByTag using these same tags, so the
        // two places must use the same strings.
        mTabHost.addTab(mTabHost.newTabSpec("notpayed").setIndicator("NotPayed"),NotPayedFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("notdelivery").setIndicator("notDelivery"),NotDeliveryFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("delivery").setIndicator("Delivery"),DeliveryFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("finished").setIndicator("Finished"),FinishedFragment.class, null);
        mTabHost.setCurrentTabByTag("notpayed");
        RadioButton rBtn = (RadioButton) findViewById(R.id.radio_notpayed);
        // The button is checked before the listener is registered on the next lines, so
        // onCheckedChanged does not run for this initial state.
        rBtn.setChecked(true);
        radioGroup=(RadioGroup) findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(this);
        radio_notdelivery=(RadioButton) findViewById(R.id.radio_notdelivery);
        radio_delivery=(RadioButton) findViewById(R.id.radio_delivery);
        radio_notpayed=(RadioButton) findViewById(R.id.radio_notpayed);
        radio_finished=(RadioButton) findViewById(R.id.radio_finished);
        // This call must follow the four findViewById calls above, because changeTabBg reads those
        // fields; flag 1 selects the not-paid styling to match the tab that was opened.
        changeTabBg(1);
	}
	
	/**
	 * Finds all four tab fragments by tag and queues a detach for each one that exists. For the
	 * checked button it then queues either an add of a new instance or an attach of the existing
	 * one, so the chosen fragment is the only one attached in this transaction.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FragmentManager fm = getSupportFragmentManager();
		NotPayedFragment notpayed = (NotPayedFragment)fm.findFragmentByTag("notpayed");
		NotDeliveryFragment notdelivery = (NotDeliveryFragment)fm.findFragmentByTag("notdelivery");
		DeliveryFragment delivery = (DeliveryFragment)fm.findFragmentByTag("delivery");
		FinishedFragment finished = (FinishedFragment)fm.findFragmentByTag("finished");
		FragmentTransaction ft = fm.beginTransaction();
		if(notpayed != null) ft.detach(notpayed);
		if(notdelivery != null) ft.detach(notdelivery);
		if(delivery != null) ft.detach(delivery);
		if(finished != null) ft.detach(finished);
		// A checked id other than the four radio buttons leaves the transaction with only the
		// detaches, and changes neither the current tab nor the styling.
		switch (checkedId) {
		case R.id.radio_notpayed:
			if(notpayed == null) {
				ft.add(R.id.realtabcontent,new NotPayedFragment(),"notpayed");
			} else {
				ft.attach(notpayed);
			}
			// The tab host switches to the same tag the fragment is added under. The flag passed
			// to changeTabBg follows the order 1 not paid, 2 not delivered, 3 delivered, 4
			// finished.
			mTabHost.setCurrentTabByTag("notpayed");
			changeTabBg(1);
			break;
		case R.id.radio_notdelivery:
			if(notdelivery == null) {
				ft.add(R.id.realtabcontent,new NotDeliveryFragment(),"notdelivery");
			} else {
				ft.attach(notdelivery);
			}
			mTabHost.setCurrentTabByTag("notdelivery");
			changeTabBg(2);
			break;
		case R.id.radio_delivery:
			if( delivery == null) {
				ft.add(R.id.realtabcontent,new DeliveryFragment(),"delivery");
			} else {
				ft.attach(delivery);
			}
			mTabHost.setCurrentTabByTag("delivery");
			changeTabBg(3);
			break;
		case R.id.radio_finished:
			if(finished == null) {
				ft.add(R.id.realtabcontent,new FinishedFragment(),"finished");
			} else {
				ft.attach(finished);
			}
			mTabHost.setCurrentTabByTag("finished");
			changeTabBg(4);
			break;
		}
	}
	
	/**
	 * Restyles all four radio buttons for one selected tab; any flag outside 1 to 4 changes
	 * nothing. The selected button gets its on-state top icon and text color #ff8f4f, and the
	 * other three get their plain icon and #5d646f.
	 */
	@SuppressWarnings("deprecation")
	public void changeTabBg(int flag){
		switch(flag){
		case 1:
			// drawable is declared in case 1 and reused by the later cases, which share the
			// switch's scope. setCompoundDrawables draws nothing until bounds are set, so each
			// icon is first bounded to its minimum width and height.
			Drawable drawable= getResources().getDrawable(R.drawable.zp_ddgl_dfh_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
			radio_notdelivery.setCompoundDrawables(null, drawable, null, null);
			// Each button's text color is reset along with its icon, so the previous selection
			// loses its highlight whichever tab was selected before.
			radio_notdelivery.setTextColor(Color.parseColor("#5d646f"));
			
			drawable= getResources().getDrawable(R.drawable.zp_ddgl_yfh_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
			radio_delivery.setCompoundDrawables(null, drawable, null, null);
			radio_delivery.setTextColor(Color.parseColor("#5d646f"));
			
			// For not paid, the selected icon is zp_ddgl_wfkon_icon; cases 2 to 4 use
			// zp_ddgl_wfk_icon for the plain state.
			drawable= getResources().getDrawable(R.drawable.zp_ddgl_wfkon_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
			radio_notpayed.setCompoundDrawables(null, drawable, null, null);
			radio_notpayed.setTextColor(Color.parseColor("#ff8f4f"));
			
			drawable= getResources().getDrawable(R.drawable.ddgl_ywc_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
			radio_finished.setCompoundDrawables(null, drawable, null, null);
			radio_finished.setTextColor(Color.parseColor("#5d646f"));
			break;
		case 2:
			// Flag 2: not delivered gets zp_ddgl_dfh_on_icon and the highlight color, while cases
			// 1, 3 and 4 give it zp_ddgl_dfh_icon.
			drawable= getResources().getDrawable(R.drawable.zp_ddgl_dfh_on_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
			radio_notdelivery.setCompoundDrawables(null, drawable, null, null);
			radio_notdelivery.setTextColor(Color.parseColor("#ff8f4f"));
			
			drawable= getResources().getDrawable(R.drawable.zp_ddgl_yfh_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
			radio_delivery.setCompoundDrawables(null, drawable, null, null);
			radio_delivery.setTextColor(Color.parseColor("#5d646f"));
			
			drawable= getResources().getDrawable(R.drawable.zp_ddgl_wfk_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
			radio_notpayed.setCompoundDrawables(null, drawable, null, null);
			radio_notpayed.setTextColor(Color.parseColor("#5d646f"));
			
			drawable= getResources().getDrawable(R.drawable.ddgl_ywc_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
			radio_finished.setCompoundDrawables(null, drawable, null, null);
			radio_finished.setTextColor(Color.parseColor("#5d646f"));
			break;
		case 3:
			drawable= getResources().getDrawable(R.drawable.zp_ddgl_dfh_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
			radio_notdelivery.setCompoundDrawables(null, drawable, null, null);
			radio_notdelivery.setTextColor(Color.parseColor("#5d646f"));
			
			// Flag 3, as after the delivered button is checked: only radio_delivery switches to
			// zp_ddgl_yfhon_icon with #ff8f4f text, and the rest keep their plain icons.
			drawable= getResources().getDrawable(R.drawable.zp_ddgl_yfhon_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
			radio_delivery.setCompoundDrawables(null, drawable, null, null);
			radio_delivery.setTextColor(Color.parseColor("#ff8f4f"));
			
			drawable= getResources().getDrawable(R.drawable.zp_ddgl_wfk_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
			radio_notpayed.setCompoundDrawables(null, drawable, null, null);
			radio_notpayed.setTextColor(Color.parseColor("#5d646f"));
			
			drawable= getResources().getDrawable(R.drawable.ddgl_ywc_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
			radio_finished.setCompoundDrawables(null, drawable, null, null);
			radio_finished.setTextColor(Color.parseColor("#5d646f"));
			break;
		case 4:
			drawable= getResources().getDrawable(R.drawable.zp_ddgl_dfh_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
			radio_notdelivery.setCompoundDrawables(null, drawable, null, null);
			radio_notdelivery.setTextColor(Color.parseColor("#5d646f"));
			
			drawable= getResources().getDrawable(R.drawable.zp_ddgl_yfh_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
			radio_delivery.setCompoundDrawables(null, drawable, null, null);
			radio_delivery.setTextColor(Color.parseColor("#5d646f"));
			
			drawable= getResources().getDrawable(R.drawable.zp_ddgl_wfk_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
			radio_notpayed.setCompoundDrawables(null, drawable, null, null);
			radio_notpayed.setTextColor(Color.parseColor("#5d646f"));
			
			// Flag 4: finished uses ddgl_ywc_on_icon here and ddgl_ywc_icon under every other
			// flag.
			drawable= getResources().getDrawable(R.drawable.ddgl_ywc_on_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
			radio_finished.setCompoundDrawables(null, drawable, null, null);
			radio_finished.setTextColor(Color.parseColor("#ff8f4f"));
			break;
		}		
	}
	
	
}
