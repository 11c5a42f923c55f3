/*
 * Shows a single message screen titled "Messages" with a back button that finishes it and a
 * removed right button. The customer-service button shows an "Online customer service" toast.
 */
package activity.sps.com.sps.activity.setting;

import activity.sps.com.sps.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class MessageItemActivity extends Activity {
    private ImageButton btn_left;
    private Button btn_right;
    private TextView title;
    private TextView msg_text;
    private Button cusbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messageitem);
        // initView runs after setContentView, since its findViewById calls need the inflated
        // layout.
        initView();
    }



    public void initView(){
        btn_left=(ImageButton) findViewById(R.id.btn_left);
        btn_right=(Button)findViewById(R.id.btn_right);
        // GONE takes the button out of the layout entirely, unlike INVISIBLE.
        btn_right.setVisibility(View.GONE);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title=(TextView) findViewById(R.id.title);
        title.setText("消息");
        // Only looked up; nothing in this class sets its text.
        msg_text=(TextView)findViewById(R.id.msg_text);
        cusbtn=(Button)findViewById(R.id.cusbtn);
        cusbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a short toast reading "Online customer service" and does nothing else.
                Toast.makeText(MessageItemActivity.this,"在线客服",Toast.LENGTH_SHORT).show();
            }
        });
    }

}
