/*
 * A bottom popup with album, camera and cancel buttons. The caller's single listener receives both
 * album and camera taps, so it has to tell them apart by the clicked view, while cancel only
 * dismisses the popup. The popup fills the screen width, wraps its content height, takes focus,
 * slides in with the AnimBottom style and is filled with the gray_light color.
 */
package activity.sps.com.sps.activity.shop;

import activity.sps.com.sps.R;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

public class PhotoPopupWindow extends PopupWindow{
	private View mMenuView;
	private Button albumButton,camButton,cancelButton;
	
    public PhotoPopupWindow(Context context,View.OnClickListener itemclick) {
        super();
        mMenuView = LayoutInflater.from(context).inflate(R.layout.choose_avatar, null);
        albumButton = (Button) mMenuView.findViewById(R.id.choose_album);
        camButton = (Button) mMenuView.findViewById(R.id.choose_cam);
        cancelButton = (Button) mMenuView.findViewById(R.id.choose_cancel);
        //cancel
        cancelButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dismiss();
			}        	
        });
        //album
        albumButton.setOnClickListener(itemclick);
        //camera
        camButton.setOnClickListener(itemclick);
        setContentView(mMenuView);
        //set popup width
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //set popup height
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //set popup can focus
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);//设置动画效果
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.gray_light));
        setBackgroundDrawable(dw);
        //dismiss when the touch is released above the menu
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				
				// The top of photo_layout inside the inflated view is the cutoff. On ACTION_UP
				// with y above it, for example y 120 against a top of 300, the popup closes.
				// Returning true consumes each touch event that reaches the root view.
				int height = mMenuView.findViewById(R.id.photo_layout).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}				
				return true;
			}
		});
    }	
}
