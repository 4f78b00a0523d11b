/*
 * Gives fragments the toast and loading-dialog helpers of BaseActivity, with the dialog tied to
 * the fragment's view: onDestroyView dismisses it and drops the reference. After the view is
 * recreated, a new dialog is built on the current context.
 */
package com.altevik.huibaike.base;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.altevik.huibaike.dialog.MyLoadingDialog;

/**
 * Fragment 基类：提示和加载框。
 */
public class BaseFragment extends Fragment {

    MyLoadingDialog mLoadingDialog;

    public void showToast(String msg) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingView() {
        // Checked before requireContext, which throws IllegalStateException when the fragment has
        // no host.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new MyLoadingDialog(requireContext());
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingView() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        dismissLoadingView();
        mLoadingDialog = null;
        super.onDestroyView();
    }
}
