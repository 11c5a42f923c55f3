/*
 * Shows the registration service agreement as a web page under a title bar whose left button
 * closes the screen and whose right button is hidden. The page loads from a fixed address, and
 * links tapped in it open in the same WebView.
 */
package activity.sps.com.sps.activity.login;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.BaseActivity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class ShowPactActivity extends BaseActivity{
    private ImageButton btn_left;
    private WebView pact_web;
    private TextView title;
    private Button btn_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_pact);
        // The lookups below only work after setContentView has inflated the layout, so it must
        // come first.
        pact_web = (WebView) this.findViewById(R.id.pact_web);
        pact_web.loadUrl("http://api.service.example/tpl/App/wdpService.html");
        pact_web.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps link navigation inside this
                // WebView instead of handing it to an outside browser.
                view.loadUrl(url);
                return true;
            }
        });
        title = (TextView) findViewById(R.id.title);
        title.setText("注册服务协议");
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_right = (Button) findViewById(R.id.btn_right);
        // INVISIBLE, unlike GONE, still reserves the button's space in the layout.
        btn_right.setVisibility(View.INVISIBLE);
    }
}
