/*
 * Edits the text handed over in the application's UiBean. The user selects a range, then applies a
 * pixel text size from the seek bar or a foreground colour from ColorPickerDialog, and can set the
 * whole field's alignment. Styling works on msp, a SpannableString rebuilt from the field before
 * each span, so typed text is kept and spans accumulate. The bounds captured in startNum and endNum
 * decide where each span lands.
 * Confirming writes the current text and gravity back into the same UiBean for EditActivity (a new
 * one when none was handed over), while the back button finishes without writing.
 */
package activity.sps.com.sps.activity.edit;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.BaseActivity;
import activity.sps.com.sps.data.MyApplication;
import activity.sps.com.sps.entity.UiBean;
import activity.sps.com.sps.view.ColorPickerDialog;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

public class FontActivity extends BaseActivity{
	private Button bit_an;
	private Button color_sel;
	private EditText show_txt; //设置为可编辑，做文本框用，并支持修改
	private ColorPickerDialog dialog;
	private Button btn_right;
	private ImageButton btn_left;
	private TextView title;
	private MyApplication application;
	private final String UITEXTKEY="textfont";
	private LinearLayout  seek_lay_main,font_color_lay,zi_lay;
	private SeekBar seek;
	private int startNum, endNum;
	private int gravityType;
	private Button set_left,set_center,set_right;
	private PopupWindow popupWindow;
	/**
	 * Working copy that receives the size and colour spans. Each change is pushed back into
	 * show_txt with setText.
	 */
	SpannableString msp = null;
	
	public FontActivity() {
		// Taken from MyApplication's static accessor at construction, so it is ready before
		// onCreate runs.
		application=MyApplication.getMyApplation();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		bit_an=(Button)this.findViewById(R.id.bit_an);
		color_sel=(Button)this.findViewById(R.id.color_sel);
		show_txt=(EditText)this.findViewById(R.id.show_txt);
		btn_right=(Button)this.findViewById(R.id.btn_right);
		btn_right.setOnClickListener(this);
		btn_left =(ImageButton)this.findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);
		seek=(SeekBar)this.findViewById(R.id.seek);
		font_color_lay=(LinearLayout)this.findViewById(R.id.font_color_lay);
		seek_lay_main=(LinearLayout)this.findViewById(R.id.seek_lay_main);
		zi_lay=(LinearLayout)this.findViewById(R.id.zi_lay);
		
		title=(TextView)this.findViewById(R.id.title);
		title.setText("文字编辑");
		
		set_left=(Button)this.findViewById(R.id.set_left);
		set_center=(Button)this.findViewById(R.id.set_center);
		set_right=(Button)this.findViewById(R.id.set_right);
		set_left.setOnClickListener(this);
		set_center.setOnClickListener(this);
		set_right.setOnClickListener(this);
		
		color_sel.setOnClickListener(this);
		seek.setOnSeekBarChangeListener(new MyFontSeekBarChangeListener());
		
		initView();
		getDensity();
	
	}
	
	private void initView(){
		
		// When no bean was handed over, the layout's own text and gravity stay.
		if(application.getUiBean() != null){
			show_txt.setText(application.getUiBean().getMsp());
			show_txt.setGravity(application.getUiBean().getGravityType());
			gravityType=application.getUiBean().getGravityType();
		}
		
		// msp starts from the incoming text, and SpannableString copies that text's existing
		// spans, so earlier styling is kept.
		msp = new SpannableString(show_txt.getText());
		//修改字体和大小框显隐事件
		bit_an.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				seek_lay_main.setVisibility(View.VISIBLE);
				zi_lay.setVisibility(View.VISIBLE);
				// The selection is captured when the size panel opens, and later slider moves use
				// these bounds even if the selection changes afterwards.
				startNum=show_txt.getSelectionStart();
				endNum=show_txt.getSelectionEnd();
				
			}
		});
		show_txt.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Touching the text hides the size panel and shows the colour row. Returning false
				// lets the EditText still place the cursor.
				seek_lay_main.setVisibility(View.GONE);
				font_color_lay.setVisibility(View.VISIBLE);
				return false;
			}
		});
	}
	/* 
	 * 获得设备像素密度
	 * */
	
	private float getDensity(){
		DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int height = metric.heightPixels;   // 屏幕高度（像素）
        float density = metric.density;      // 屏幕密度（0.75 / 1.0 / 1.5）
        int densityDpi = metric.densityDpi;  // 屏幕密度DPI（120 / 160 / 240）
        return density;
	}
	
	@Override
	public void onClick(View v) {
	switch (v.getId()) {
	case R.id.set_left:
		show_txt.setGravity(Gravity.LEFT);
		gravityType=Gravity.LEFT;
		break;
	case R.id.set_center:
		show_txt.setGravity(Gravity.CENTER);
		gravityType=Gravity.CENTER;
		break;
	case R.id.set_right:
		show_txt.setGravity(Gravity.RIGHT);
		gravityType=Gravity.RIGHT;
		break;
	case R.id.color_sel:
		// The selection is captured again here, so a colour applies to what is selected at the
		// moment the picker opens.
		startNum=show_txt.getSelectionStart();
		endNum=show_txt.getSelectionEnd();
		dialog=new ColorPickerDialog(this,"",new ColorPickerDialog.OnColorChangedListener(){
			/**
		* color为透传过来的参数，就是点击的颜色值
		*/
		@Override
		public void colorChanged(int color){
			msp = new SpannableString(show_txt.getText());
			msp.setSpan(new ForegroundColorSpan(color), startNum, endNum, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			show_txt.setText(msp);
		}
	});
	dialog.setTitle("选择中心圆形确认颜色");
	dialog.show();
	break;
	case R.id.btn_right:
		// Rebuilding from the field's current text picks up typed edits along with all applied
		// spans.
		msp = new SpannableString(show_txt.getText());
		if(application.getUiBean() == null){
			application.setUiBean(new UiBean());
		}
		application.getUiBean().setMsp(msp);
		application.getUiBean().setGravityType(gravityType);
		// EditActivity matches on its request code 0x200, not on this result code.
		setResult(0x200);
		finish();
		break;
	case R.id.btn_left:
		finish();
		break;
	}
	}
	
	class MyFontSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener{
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// The span size is in pixels; for example, progress 30 gives 30-pixel text over
			// startNum..endNum.
			msp = new SpannableString(show_txt.getText());
			msp.setSpan(new AbsoluteSizeSpan(progress), startNum, endNum, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			show_txt.setText(msp);
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
		
	}
}
