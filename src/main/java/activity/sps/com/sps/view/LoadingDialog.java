/*
 * Replaces ProgressDialog's own content with the dialoglayout view and puts the chosen drawable
 * into its dl_logo image. The rotate_repeat animation restarts each time the dialog starts.
 */
package activity.sps.com.sps.view;

import activity.sps.com.sps.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * 加载中对话框：只显示一个不停旋转的图标
 */
public class LoadingDialog extends ProgressDialog {

    private int drawable;
    private ImageView imageView;

    public LoadingDialog(Context context, int drawable) {
        super(context, R.style.PublicDialogLoading);
        this.drawable = drawable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialoglayout);
        imageView = (ImageView) findViewById(R.id.dl_logo);
        // onCreate runs on the first show, so a drawable chosen before then is applied here.
        imageView.setImageResource(drawable);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart follows onCreate, so imageView is already set at this point.
        imageView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_repeat));
    }

    /**
     * 设置旋转的图标
     */
    public void setImage(int drawable) {
        this.drawable = drawable;
        // Before onCreate the view does not exist; the stored id is then applied when the view is
        // created.
        if (imageView != null) {
            imageView.setImageResource(drawable);
        }
    }
}
