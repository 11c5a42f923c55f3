// Stand-in for the AndBase library's AbAlertDialogFragment: only its listener interface,
// which AbDialogUtil.showAlertDialog calls from the dialog's 确认/取消 buttons.
package com.ab.fragment;

public class AbAlertDialogFragment {

    public interface AbDialogOnClickListener {

        void onPositiveClick();

        void onNegativeClick();
    }
}
