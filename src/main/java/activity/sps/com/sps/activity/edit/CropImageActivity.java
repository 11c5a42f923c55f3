/*
 * Crops an image file to a fixed aspect ratio. The activity decodes the file once and passes the
 * ratio and round flag to the embedded CropView. Each rotate button builds a rotated copy and
 * hands it back to the view, which recentres the crop box. CropView keeps the box in bitmap pixels
 * and converts to screen space only for drawing and touch, so OK can cut the same region straight
 * from the bitmap into a new JPEG.
 */
package activity.sps.com.sps.activity.edit;

import activity.sps.com.sps.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ab.util.AbFileUtil;
import com.ab.util.AbStrUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片裁剪：读入PATH指定的图片，可左右旋转，按surwWidth:surwHeight的比例（默认正方形）裁剪，
 * isMask为1时裁剪框显示为圆形。确定后把裁剪结果存成JPEG文件，路径放在返回的PATH里。
 */
public class CropImageActivity extends Activity implements View.OnClickListener {
	private CropView crop_image;
	private Button rotateLeft, rotateRight, okBtn, cancelBtn;
	private Bitmap mBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image);

		Intent intent = getIntent();
		String path = intent.getStringExtra("PATH");
		// Missing ratio extras default to 1, so when neither is sent the box is square.
		int surwWidth = intent.getIntExtra("surwWidth", 1);
		int surwHeight = intent.getIntExtra("surwHeight", 1);
		boolean isMask = intent.getIntExtra("isMask", 0) == 1;

		crop_image = (CropView) findViewById(R.id.crop_image);
		rotateLeft = (Button) findViewById(R.id.rotateLeft);
		rotateRight = (Button) findViewById(R.id.rotateRight);
		okBtn = (Button) findViewById(R.id.okBtn);
		cancelBtn = (Button) findViewById(R.id.cancelBtn);
		rotateLeft.setOnClickListener(this);
		rotateRight.setOnClickListener(this);
		okBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);

		mBitmap = BitmapFactory.decodeFile(path);
		// decodeFile returns null for an unreadable file; the screen then closes with
		// RESULT_CANCELED before the view ever gets a bitmap.
		if (mBitmap == null) {
			Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		// The ratio must be set before the bitmap, because setImageBitmap sizes the crop box from
		// it.
		crop_image.setRatio(surwWidth, surwHeight, isMask);
		crop_image.setImageBitmap(mBitmap);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rotateLeft:
			rotate(-90);
			break;
		case R.id.rotateRight:
			rotate(90);
			break;
		case R.id.okBtn:
			saveCrop();
			break;
		case R.id.cancelBtn:
			setResult(RESULT_CANCELED);
			finish();
			break;
		default:
			break;
		}
	}

	private void rotate(int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// Rotating by 90 swaps width and height, so an 800x600 image becomes 600x800. This is why
		// the view is given the new bitmap to recompute its box.
		mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(),
				mBitmap.getHeight(), matrix, true);
		crop_image.setImageBitmap(mBitmap);
	}

	/**
	 * 裁剪并保存成JPEG，返回文件路径
	 */
	private void saveCrop() {
		Bitmap cropBitmap = crop_image.getCropBitmap();
		String dir = AbFileUtil.getImageDownloadDir(this);
		// Falls back to the app cache directory when the download directory comes back empty.
		if (AbStrUtil.isEmpty(dir)) {
			dir = getCacheDir().getPath();
		}
		File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			cropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("PATH", file.getPath());
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 显示图片和裁剪框的视图，裁剪框居中、取图片内能放下的最大尺寸，可拖动
	 */
	public static class CropView extends View {
		private Bitmap bitmap;
		/**
		 * Aspect ratio of the crop box. Both must be non-zero, since setImageBitmap divides by
		 * each.
		 */
		private int ratioWidth = 1, ratioHeight = 1;
		private boolean round;
		/** 裁剪框，图片坐标 */
		private RectF cropRect = new RectF();
		/** 图片在视图中的缩放和位置 */
		private float scale, offsetX, offsetY;
		/**
		 * Finger position from the previous touch event, in view pixels, used to turn each move
		 * into a delta.
		 */
		private float lastX, lastY;
		private Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private Paint shadePaint = new Paint();

		public CropView(Context context, AttributeSet attrs) {
			super(context, attrs);
			framePaint.setStyle(Paint.Style.STROKE);
			framePaint.setStrokeWidth(3);
			framePaint.setColor(Color.WHITE);
			shadePaint.setColor(0x99000000);
		}

		public void setRatio(int width, int height, boolean round) {
			this.ratioWidth = width;
			this.ratioHeight = height;
			this.round = round;
		}

		/**
		 * Centres the largest box of the set ratio that fits. For an 800x600 bitmap at 1:1, w
		 * starts at 800; h=800 exceeds 600, so h=600 and w=600, giving the box (100, 0, 700, 600).
		 */
		public void setImageBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
			float w = bitmap.getWidth();
			float h = w * ratioHeight / ratioWidth;
			if (h > bitmap.getHeight()) {
				h = bitmap.getHeight();
				w = h * ratioWidth / ratioHeight;
			}
			float left = (bitmap.getWidth() - w) / 2;
			float top = (bitmap.getHeight() - h) / 2;
			cropRect.set(left, top, left + w, top + h);
			invalidate();
		}

		/**
		 * 按裁剪框从图片中取出的部分
		 */
		public Bitmap getCropBitmap() {
			// Rounds the box to whole pixels and trims width and height so the region stays inside
			// the bitmap. The Math.max calls keep each side at least 1 pixel, since createBitmap
			// rejects zero sizes.
			int x = Math.round(cropRect.left);
			int y = Math.round(cropRect.top);
			int w = Math.min(Math.round(cropRect.width()), bitmap.getWidth() - x);
			int h = Math.min(Math.round(cropRect.height()), bitmap.getHeight() - y);
			return Bitmap.createBitmap(bitmap, x, y, Math.max(w, 1), Math.max(h, 1));
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// Before layout the width is 0. Returning early also leaves scale at 0, which
			// onTouchEvent treats as not ready.
			if (bitmap == null || getWidth() == 0) {
				return;
			}
			// Fits the whole bitmap in the view. An 800x600 bitmap in a 400x400 view gives scale
			// min(0.5, 0.667)=0.5, offsetX 0 and offsetY (400-300)/2=50.
			scale = Math.min((float) getWidth() / bitmap.getWidth(),
					(float) getHeight() / bitmap.getHeight());
			offsetX = (getWidth() - bitmap.getWidth() * scale) / 2;
			offsetY = (getHeight() - bitmap.getHeight() * scale) / 2;
			RectF imageRect = new RectF(offsetX, offsetY, offsetX + bitmap.getWidth() * scale,
					offsetY + bitmap.getHeight() * scale);
			canvas.drawBitmap(bitmap, null, imageRect, null);

			RectF frame = new RectF(offsetX + cropRect.left * scale, offsetY + cropRect.top * scale,
					offsetX + cropRect.right * scale, offsetY + cropRect.bottom * scale);
			// 裁剪框外面变暗
			Path shade = new Path();
			// Even-odd filling leaves the area covered by both the image rectangle and the inner
			// shape unpainted, so only the part outside the box is dimmed.
			shade.setFillType(Path.FillType.EVEN_ODD);
			shade.addRect(imageRect, Path.Direction.CW);
			if (round) {
				shade.addOval(frame, Path.Direction.CW);
				canvas.drawPath(shade, shadePaint);
				canvas.drawOval(frame, framePaint);
			} else {
				shade.addRect(frame, Path.Direction.CW);
				canvas.drawPath(shade, shadePaint);
				canvas.drawRect(frame, framePaint);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (bitmap == null || scale == 0) {
				return false;
			}
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// 拖动裁剪框，不超出图片
				float dx = (event.getX() - lastX) / scale;
				float dy = (event.getY() - lastY) / scale;
				// Clamps the move so the box stays within the bitmap. With left 100, right 700 and
				// bitmap width 800, dx is held between -100 and 100.
				dx = Math.max(-cropRect.left, Math.min(dx, bitmap.getWidth() - cropRect.right));
				dy = Math.max(-cropRect.top, Math.min(dy, bitmap.getHeight() - cropRect.bottom));
				cropRect.offset(dx, dy);
				lastX = event.getX();
				lastY = event.getY();
				invalidate();
				break;
			default:
				break;
			}
			// Returning true, including for ACTION_DOWN, is what lets the view receive the move
			// events that follow.
			return true;
		}
	}
}
