// Stand-in for the AndBase library's AbDialogUtil: showAlertDialog shows an AlertDialog with
// 确认/取消 buttons, showFragment shows a view as a dialog, removeDialog dismisses the dialog
// shown last.
package com.ab.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ab.fragment.AbAlertDialogFragment;

public class AbDialogUtil {

    private static Dialog dialog;

    public static void showAlertDialog(Context context, int icon, String title, String message,
            final AbAlertDialogFragment.AbDialogOnClickListener onClickListener) {
        dialog = new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onClickListener.onPositiveClick();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onClickListener.onNegativeClick();
                    }
                })
                .show();
    }

    public static void showFragment(View view) {
        // the same view may be shown again after a dismiss
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.show();
    }

    public static void removeDialog(Context context) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
