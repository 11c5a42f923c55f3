/*
 * Lets the user drag text, a button and added pictures around a layout, send the text to
 * FontActivity for styling, and fill a picture from the gallery or camera through a crop step.
 * Draggable views route their touches into touchevent, which moves them inside the screen bounds.
 * It also sets the shared flags islongtouch, canmove and isclick, which the click and long-click
 * listeners read to tell a tap from a drag. Styled text goes to and from FontActivity through the
 * application-wide UiBean rather than intent extras. Picture picking chains activity results:
 * gallery or camera, then CropImageActivity, then decoding into pubimg.
 */
package activity.sps.com.sps.activity.edit;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.MainActivity;
import activity.sps.com.sps.data.MyApplication;
import activity.sps.com.sps.entity.UiBean;
import activity.sps.com.sps.view.ColorPickerDialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbFileUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;

import java.io.File;

public class EditActivity extends AbActivity implements View.OnTouchListener , View.OnClickListener{
	private RelativeLayout outsideLayout;
	private TextView show_txt,title;
	private Button btn_right,contols_btn;
	private ImageButton btn_left;
	private int screenWidth;
	private int screenHeight;
	private int lastX;
	private int lastY;
	private Button btn1;
	private TextView  textview;
	/**
	 * Gesture state shared by every draggable view. islongtouch stays true until a move changes
	 * both axes. canmove is cleared by a long press to freeze the view. isclick records on release
	 * whether the gesture counted as a tap. touchevent sets or resets all three on ACTION_UP.
	 */
	private boolean islongtouch=true,isclick=false,canmove=true;
	private LinearLayout top_btn_lay;
	SpannableStringBuilder msp = null;
	private int textgravityType=Gravity.LEFT;
	/**
	 * Holds the UiBean handoff slot shared with FontActivity and is fetched once, when the
	 * activity object is constructed.
	 */
	final MyApplication application = MyApplication.getMyApplation();
	//文字控制FUNC:
	private SeekBar seek_controlsW,seek_controlsH;
	private LinearLayout con_lay;
	private ColorPickerDialog dialog;
	private int startNum, endNum;
	private UIHandler uiHandler;
	private UiBean uiBean;
	private ViewGroup.MarginLayoutParams marginLP=null;
	
	//图片添加区域:
	private ImageView pubimg=null;
	private static final int ITEM_ADDPIC = 1;
	private static final int ITEM_ADDPAGE= 2;
	private int PIC_COUNT=0;
	/**
	 * Request codes for the gallery, crop and camera steps. They differ from the 0x200 used for
	 * FontActivity, so onActivityResult can route each result to its own case.
	 */
	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	private static final int CAMERA_CROP_DATA = 3022;
	private static final int CAMERA_WITH_DATA = 3023;
	//用来生成选择设置头像对话框
	private View mAvatarView=null;
	//用来保存照相图片
	private String mFileName;
	/**
	 * Folder for camera shots. It stays null when no image download directory is available.
	 */
	private File PHOTO_DIR=null;
	private File mCurrentPhotoFile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mCurrentPhotoFile = (File) savedInstanceState.getSerializable("mCurrentPhotoFile");
		}
		setContentView(R.layout.activity_edit);
		uiHandler = new UIHandler();
		initView();
	}
	
	public void initView(){
		//获得屏幕分辨率
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		// The bottom drag limit is the display height minus 50 pixels; for example, a
		// 1920-pixel-high display lets a view's bottom edge reach 1870.
		screenHeight = dm.heightPixels-50;
		
		//图片选择初始化:
		btn_left = (ImageButton)this.findViewById(R.id.btn_left);
		btn_right = (Button)this.findViewById(R.id.btn_right);
		title = (TextView)this.findViewById(R.id.title);
		title.setText("图片编辑");
		String photo_dir = AbFileUtil.getImageDownloadDir(this);
		if(AbStrUtil.isEmpty(photo_dir)){
			AbToastUtil.showToast(this, "存储卡不存在");
		}else{
			PHOTO_DIR = new File(photo_dir);
		}
		//选择图片对话框
		mAvatarView = mInflater.inflate(R.layout.choose_avatar, null);
		Button albumButton = (Button) mAvatarView.findViewById(R.id.choose_album);
		Button camButton = (Button) mAvatarView.findViewById(R.id.choose_cam);
		Button cancelButton = (Button) mAvatarView.findViewById(R.id.choose_cancel);
		
		//从相册获取图片
		albumButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        AbDialogUtil.removeDialog(v.getContext());
		        try {
		        	Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		            intent.setType("image/*");
		        	// ACTION_GET_CONTENT with an image type lets any installed picker answer, and
		        	// its URI comes back under PHOTO_PICKED_WITH_DATA.
		        	startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		        }catch (ActivityNotFoundException e) {
		        	AbToastUtil.showToast(EditActivity.this, "没有找到照片");
		        }
			}
		});
		//调用照相机
		camButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        AbDialogUtil.removeDialog(v.getContext());
		        doPickPhotoAction();
			}
		});
		//取消选择图片
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        AbDialogUtil.removeDialog(v.getContext());
			}
		});
		//文字控制初始化*****************
		btn1=(Button)this.findViewById(R.id.btn);
		textview=(TextView)this.findViewById(R.id.textview);
		
		show_txt = (TextView)this.findViewById(R.id.show_txt);
		show_txt.setText("这是一段测试改变任意位置文字大小的测试，你可以通过选择一段文字修改它的样式，可以改变大小，字体颜色，字体前景色，对齐方式等");
		msp = new SpannableStringBuilder(show_txt.getText().toString());
		top_btn_lay=(LinearLayout)this.findViewById(R.id.top_btn_lay);
		
		// A long press on the text shows top_btn_lay and freezes dragging, but only while the
		// gesture has not moved on both axes. Returning true consumes the long press, so no click
		// fires on release.
		show_txt.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (islongtouch){
					top_btn_lay.setVisibility(View.VISIBLE);
					canmove=false; //防止移动
				}
				return true;
			}
		});
		show_txt.setOnClickListener(this);
		
		//文字控制
		contols_btn=(Button)this.findViewById(R.id.con_btn);
		seek_controlsW=(SeekBar)findViewById(R.id.seek_controlsW);
		seek_controlsH=(SeekBar)findViewById(R.id.seek_controlsH);
		con_lay=(LinearLayout)this.findViewById(R.id.con_lay);
	
		outsideLayout = (RelativeLayout) findViewById(R.id.outsideLayout);
	    outsideLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The background takes focus on every touch, so focus leaves whichever child held
				// it. Returning false lets the touch carry on to other handling.
				outsideLayout.setFocusable(true);
				outsideLayout.setFocusableInTouchMode(true);
				outsideLayout.requestFocus();
				return false;
			}
		});
		//按钮事件
		contols_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View clickedView) {
				con_lay.setVisibility(View.VISIBLE);
				View view=getWindow().peekDecorView();
				if (view!=null){
					// Hides the soft keyboard using the tapped button's window token once the
					// control panel is shown.
					InputMethodManager inputmanger=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(clickedView.getWindowToken(),0);
				}
			}
		});
	    
		// All five views share onTouch. It returns false, so each view's own click and long-click
		// detection still runs after it.
		btn_left.setOnTouchListener(this);
		btn_right.setOnTouchListener(this);
		btn1.setOnTouchListener(this);
		textview.setOnTouchListener(this);
		show_txt.setOnTouchListener(this);
		
		btn1.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (islongtouch){
					Toast.makeText(EditActivity.this, "长按了",Toast.LENGTH_SHORT).show();
					canmove=false; //防止移动
				}
				return false;
			}
		});
		//文字进度条控制
		seek_controlsH.setOnSeekBarChangeListener(new MyContolsSeekBarHChangeListener());
		seek_controlsW.setOnSeekBarChangeListener(new MyContolsSeekBarWChangeListener());
		getDensity();  //获得设备像素密度
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int ea=event.getAction();
		Log.i("TAG","Touch:"+ea);
		switch(v.getId()){
			case R.id.textview:
				touchevent(ea,event,textview);
				break;
			case R.id.btn:
				touchevent(ea,event,btn1);
				break;
			case R.id.show_txt:
				touchevent(ea,event,show_txt);
				break;
			case R.id.btn_left:
				// The back and confirm buttons both finish on the first touch event that reaches
				// them, without waiting for release.
				finish();
				break;
			case R.id.btn_right:
				finish();
				break;
			}
		return false;
	}
	/**
	 * Drags relative to the finger. ACTION_DOWN stores raw screen coordinates, and each
	 * ACTION_MOVE shifts the view by the change since the previous event, then clamps it inside
	 * 0..screenWidth and 0..screenHeight.
	 */
	public void touchevent(int eventAction, MotionEvent event, View v){
		switch (eventAction) {
		case MotionEvent.ACTION_DOWN: 
			lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
			lastY = (int) event.getRawY();
		
		    break;
		case MotionEvent.ACTION_MOVE:
			
			int dx =(int) event.getRawX() - lastX;
			int dy =(int) event.getRawY() - lastY;
			// Only a move that changes both x and y marks the gesture as a drag. A purely
			// horizontal or vertical move keeps islongtouch true, so the release still counts as a
			// tap.
			if (dx!=0&&dy!=0) islongtouch=false;
			int left = v.getLeft() + dx;
			int top = v.getTop() + dy; 
			int right = v.getRight() + dx;
			int bottom = v.getBottom() + dy;	
			// Each clamp keeps the view's size. For example, with screenWidth 1080 and a 200-wide
			// view, left 950 gives right 1150; that exceeds 1080, so right becomes 1080 and left
			// 880.
			if (left<0){
				left=0;
				right=left+v.getWidth();
			}
			if (right>screenWidth){
				right=screenWidth;
				left=right-v.getWidth();
			}
			if (top<0){
				top=0;
				bottom=top+v.getHeight();
			}
			if (bottom>screenHeight){
				bottom=screenHeight;
				top=bottom-v.getHeight();
			}
			
			// When a long press has cleared canmove, the bounds are still computed and lastX/lastY
			// still advance, but the view does not move.
			if (canmove==true)
				v.layout(left, top, right, bottom);//根据左上右下的宽度分配来分配元件
			Log.i("", "position："+ left + ", " + top + ", " + right + ", " + bottom );
			// Saving the raw position after every move makes the next delta relative to this event
			// rather than to the first press.
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			
			// The clamped position is written into the view's own margin params, so a later layout
			// pass places the view where layout() just put it instead of back at its old margins.
			marginLP=(ViewGroup.MarginLayoutParams) v.getLayoutParams();
			if (marginLP!= null){
				marginLP.topMargin=top;
				marginLP.leftMargin=left;
			}
			break;
			
		case MotionEvent.ACTION_UP:
			// On release, isclick captures whether the gesture stayed a tap, and the other two
			// flags reset for the next gesture. Android dispatches the click after ACTION_UP, so
			// onClick sees this value.
			if (islongtouch) isclick=true;
			else isclick=false;
			islongtouch=true;
			canmove=true;
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.show_txt:
			if (isclick){
				// A fresh UiBean carrying the current text and alignment is placed in the
				// application before FontActivity starts, and FontActivity reads it when it sets
				// up its views.
				application.setUiBean(new UiBean());
				application.getUiBean().setMsp(new SpannableString(show_txt.getText()));
				application.getUiBean().setGravityType(textgravityType);
				Intent  intent = new Intent();
				intent.setClass(this, FontActivity.class);
				startActivityForResult(intent, 0x200);
			}
			break;
		}
	}
	//用于获取密度信息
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
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("mCurrentPhotoFile", mCurrentPhotoFile);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Routes by request code only. The 0x200 case applies whatever UiBean is in the
		// application regardless of resultCode, so closing FontActivity with its back button puts
		// back the text that was sent.
		switch(requestCode){
			case 0x200:
				uiBean = application.getUiBean();
				if(uiBean != null){
					textgravityType=uiBean.getGravityType();
					show_txt.setText(uiBean.getMsp());
					show_txt.setGravity(textgravityType);
					// Clearing the slot after applying it keeps a stale bean from being applied
					// again.
					application.setUiBean(null);
				}
				break;
			case PHOTO_PICKED_WITH_DATA:
				if(resultCode == RESULT_OK){
				
					Uri uri = data.getData();
					// getPath returns null for a URI with no authority, which leads to the
					// not-found toast below.
					String currentFilePath = getPath(uri);
					
					if(!AbStrUtil.isEmpty(currentFilePath)){
						Intent intent = new Intent(this,CropImageActivity.class );
						intent.putExtra("PATH", currentFilePath);
						// The gallery and camera paths both pass a file path to CropImageActivity
						// under "PATH", and both come back as CAMERA_CROP_DATA.
						startActivityForResult(intent, CAMERA_CROP_DATA);
					}else{
						AbToastUtil.showToast(this, "未在存储卡中找到这个文件");
					}
				}
				break;
			
			case CAMERA_CROP_DATA:
				if(resultCode == RESULT_OK){
					 final String path = data.getStringExtra("PATH");
					 AbLogUtil.d(MainActivity.class,"裁剪后得到的图片的路径是 = " + path);
					 
					 // Decodes the cropped file whose path comes back under "PATH". When decoding
					 // yields null, the picture shows the empty placeholder instead.
					 Bitmap bitmap = AbFileUtil.getBitmapFromSD(new File(path), 1, -2, -2);
					 if(bitmap != null){
						 pubimg.setImageBitmap(bitmap);
					 }else{
						 pubimg.setImageResource(R.drawable.image_empty);
					 }
				}
				break;
				
			case CAMERA_WITH_DATA:
				if(resultCode == RESULT_OK){
					// doTakePhoto set mCurrentPhotoFile before the camera started, and the camera
					// saved its shot there through EXTRA_OUTPUT.
					AbLogUtil.d(MainActivity.class,"将要进行裁剪的图片的路径是 = " + mCurrentPhotoFile.getPath());
					String currentFilePath = mCurrentPhotoFile.getPath();
	                Intent intent = new Intent(this, CropImageActivity.class);
	                intent.putExtra("PATH", currentFilePath);
	                startActivityForResult(intent, CAMERA_CROP_DATA);
				}
				break;
				
			default:
				break;
		}
		
	}
	
	
	class MyContolsSeekBarHChangeListener implements SeekBar.OnSeekBarChangeListener{
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
			// The height in pixels is progress times 10; for example, progress 20 sets 200.
			show_txt.setHeight(progress*10);
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
		
	}
	class MyContolsSeekBarWChangeListener implements SeekBar.OnSeekBarChangeListener{
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
			// The width in pixels is progress times 7; for example, progress 20 sets 140.
			show_txt.setWidth(progress*7);
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
		
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// These item ids are the ones matched in onOptionsItemSelected.
    	menu.add(0, ITEM_ADDPIC, 0, "添加图片");
		menu.add(0, ITEM_ADDPAGE, 0, "添加一页");
        return true;
    }
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
  
            case ITEM_ADDPIC: {
            	Toast.makeText(this, "添加图片", Toast.LENGTH_SHORT).show();
				//动态创建ImgView
            	ImageView img=new ImageView(this);
				img.setImageResource(R.drawable.ic_launcher);
				img.setOnClickListener(new View.OnClickListener() { //单击监听选择图片
					@Override
					public void onClick(View v) {
						// A tap opens the picture chooser only when the gesture was not a drag,
						// and it remembers this view as the one the cropped result will fill.
						if (isclick){
							pubimg=(ImageView) v;
							AbDialogUtil.showFragment(mAvatarView);
						}
					}
				});
				
				img.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						if (islongtouch){
							Toast.makeText(EditActivity.this, "长按图片",Toast.LENGTH_SHORT).show();
							canmove=false; //防止移动
						}
						return true;
					}
				});
				img.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						touchevent(event.getAction(),event,img);
						return false;
					}	});
				
				RelativeLayout.LayoutParams lp =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.leftMargin=100;
				lp.topMargin=200;

				outsideLayout.addView(img, lp);
				
				PIC_COUNT++;
            	break;
            }
            case ITEM_ADDPAGE:
            	Toast.makeText(this, "添加一页", Toast.LENGTH_SHORT).show();
            	break;
            default:
            	break;
		}
	 // Returns true for every item, including ids not listed above.
	 return true;
	}
    
    private void doPickPhotoAction() {
    	
		// The camera is launched only when external storage is mounted, because the shot is saved
		// to a file in PHOTO_DIR.
		String status=Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)){ // 验证内存卡
        	doTakePhoto();
        } else {
        	AbToastUtil.showToast(this, "没有可用的存储卡");
        }
    }
    
    protected void doTakePhoto() {
        try {
            // Launch camera to take photo
            mFileName = System.currentTimeMillis() + ".jpg";
            mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
            
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(mCurrentPhotoFile));
            startActivityForResult(intent, CAMERA_WITH_DATA);
            
        } catch (Exception e) {
            AbToastUtil.showToast(this, "未找到系统相机程序");
        } 
    }
    
    public String getPath(Uri uri) {
		String path = null;
		// Queries the MediaStore DATA column and reads the first row. When the URI has no
		// authority it skips the query and returns null.
		if(!AbStrUtil.isEmpty(uri.getAuthority())){
	        String[] projection = { MediaStore.Images.Media.DATA };
	        Cursor cursor = managedQuery(uri, projection, null, null, null);
	        int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
	        if (column_index >= 0 && cursor.moveToFirst()) {
	        	path = cursor.getString(column_index);
	        }
		}
        return path;
    }
    
	/**
	 * Every message falls through to the default case and is ignored.
	 */
	public class UIHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}
	}
}
