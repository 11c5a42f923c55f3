/*
 * Message list screen built on BaseActivity. It has a header with a back button and a hidden right
 * button, and a ListView fed from an in-memory list of maps through SimpleAdapter. Tapping any row
 * opens MessageItemActivity.
 */
package activity.sps.com.sps.activity.setting;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息列表：每条显示标题和时间，点击进入消息详情
 */
public class MessageActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ImageButton btn_left;
	private Button btn_right;
	private TextView title;
	private ListView listview;
	/** 消息数据，每条有msg_title和msg_time */
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		initView();
	}

	private void initView() {
		btn_left = (ImageButton) findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);
		btn_right = (Button) findViewById(R.id.btn_right);
		btn_right.setVisibility(View.GONE);
		title = (TextView) findViewById(R.id.title);
		title.setText("消息");

		listview = (ListView) findViewById(R.id.listview);
		// The tv_data_null view replaces the list whenever the adapter reports no rows, which is
		// the case while the list is empty.
		listview.setEmptyView(findViewById(R.id.tv_data_null));
		// Keys and view ids pair by position: msg_title fills R.id.msg_title and msg_time fills
		// R.id.msg_time.
		listview.setAdapter(new SimpleAdapter(this, list, R.layout.activity_message_item,
				new String[] { "msg_title", "msg_time" },
				new int[] { R.id.msg_title, R.id.msg_time }));
		listview.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Starts the detail screen with no extras, so the same screen opens whichever row is
		// tapped.
		startActivity(new Intent(this, MessageItemActivity.class));
	}
}
