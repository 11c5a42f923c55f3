/*
 * Inflates the confirm_dialog layout in onCreate and fills its title text and two buttons from the
 * strings given to the constructor. Each button click goes to the listener set with
 * setClicklistener. Neither click dismisses the dialog here, so the callback must close it if
 * needed.
 */
package activity.sps.com.sps.view;

import activity.sps.com.sps.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 确认对话框：一段内容和两个按钮，第一个按钮回调 doConfirm，第二个回调 doCancel
 */
public class ConfirmDialog extends Dialog {

    private String content;
    private String btnConfirmText;
    private String btnCancelText;
    /**
     * Read at click time, so it may be set before or after the dialog is shown; while it is null,
     * clicks do nothing.
     */
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }

    public ConfirmDialog(Context context, String content, String btnConfirmText, String btnCancelText) {
        super(context);
        this.content = content;
        this.btnConfirmText = btnConfirmText;
        this.btnCancelText = btnCancelText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content string goes into the view with id title; the layout has no separate message
        // view here.
        setContentView(R.layout.confirm_dialog);
        ((TextView) findViewById(R.id.title)).setText(content);
        Button confirm = (Button) findViewById(R.id.confirm);
        Button cancel = (Button) findViewById(R.id.cancel);
        // Button texts come only from the constructor and are applied once, when the dialog is
        // first created.
        confirm.setText(btnConfirmText);
        cancel.setText(btnCancelText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doConfirm();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doCancel();
                }
            }
        });
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
