/*
 * Shows a web page chosen by the Intent: when an "Orderurl" extra is present it loads that address
 * under an order-tracking title, otherwise it loads a fixed company page titled "About us". The
 * title bar's left button finishes the screen and the right button is removed. JavaScript is
 * enabled and pages use a single-column layout.
 */
package activity.sps.com.sps.activity.setting;

import activity.sps.com.sps.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class AboutusActivity extends Activity {

    private WebView webview;
    /**
     * Overwritten in onCreate by the Orderurl extra; null means no extra was passed.
     */
    private String weburl="";
    private TextView title;
    private ImageButton btn_left;
    private Button btn_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        // Must be read before initView, which uses weburl to pick both the title and the page.
        weburl=this.getIntent().getStringExtra("Orderurl");
        initView();
    }

    public void initView() {
        title=(TextView)findViewById(R.id.title);
        // Only null selects the About page; an empty string extra still takes the order-tracking
        // branch.
        if(weburl!=null){
            title.setText("跟踪订单");
        }else{
            title.setText("关于我们");
        }
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_right = (Button) findViewById(R.id.btn_right);
        btn_right.setVisibility(View.GONE);

        webview = (WebView) findViewById(R.id.webview);
        //加入支持javascript的配置
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Calling super returns false, so the WebView itself follows the link.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        //自适应大小
        WebSettings settings=webview.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if(weburl!=null){
            webview.loadUrl(weburl);
        }else{
            webview.loadUrl("http://it.service.example/Wap/Company/comwap.shtml");
        }
    }


}
