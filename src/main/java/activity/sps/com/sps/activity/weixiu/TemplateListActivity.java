/*
 * Sets a plain TextView with a fixed title as its whole content; it loads no data and handles no
 * clicks.
 */
package activity.sps.com.sps.activity.weixiu;

import activity.sps.com.sps.activity.BaseActivity;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 模板列表（新增微秀）：微秀列表的添加按钮是隐藏的，没有页面会打开这里，也没有模板列表接口
 */
public class TemplateListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView textView = new TextView(this);
		textView.setText("模板列表");
		setContentView(textView);
	}
}
