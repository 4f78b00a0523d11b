/*
 * Shows the signed-in user's profile page. It binds a MeViewModel to the inflated layout, loads
 * the user info once the view exists, and wires each row to a screen, a web page, an update check
 * or a confirmation dialog. Logging out is done locally by clearing the token in memory and in
 * RequestSp, then opening the login screen. Cancelling the account goes through the view model's
 * request, and the fragment observes that request's success flag to show a final notice.
 */
package com.altevik.huibaike.main.me;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.altevik.huibaike.R;
import com.altevik.huibaike.base.BaseFragment;
import com.altevik.huibaike.base.Constant;
import com.altevik.huibaike.databinding.FragmentMeBinding;
import com.altevik.huibaike.entity.request.BaseRequest;
import com.altevik.huibaike.login.LoginActivity;
import com.altevik.huibaike.sp.RequestSp;
import com.altevik.huibaike.utils.AppUtils;
import com.altevik.huibaike.utils.UpdateApkUtil;
import com.altevik.huibaike.web.WebActivity;

public class MeFragment extends BaseFragment {
    MeViewModel viewModel;
    FragmentMeBinding databinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without attaching (last argument false) because the fragment manager adds the
        // returned root to the container itself; the binding is kept so later steps can reach the
        // views.
        databinding = DataBindingUtil.inflate(inflater, R.layout.fragment_me, container, false);
        return databinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to this fragment, so it and its LiveData outlive a rebuilt
        // view; it must exist before intListener runs, because that method observes it.
        viewModel = new ViewModelProvider(this).get(MeViewModel.class);
        databinding.setLifecycleOwner(this);
        databinding.setViewModel(viewModel);
        // initView and intListener both rely on the binding and view model set above, and
        // getUserInfo then sends the request whose result fills the data bound to the layout.
        initView();
        intListener();
        getUserInfo();
    }


    private void initView() {
        databinding.tvCurrentVersion.setText("当前版本：" + AppUtils.getVersionName(requireContext()));
    }

    private void intListener() {
        //我的收藏
        databinding.layMyCollect.setOnClickListener(i-> MyCollectListActivity.start(requireContext()));
        //我的足迹
        databinding.layMyHistory.setOnClickListener(i-> MyHistoryListActivity.start(requireContext()));
        //清除缓存
        databinding.layClearCache.setOnClickListener(i-> {
            showToast("清除成功！");
        });
        //版本更新
        databinding.layCheckUpdate.setOnClickListener(i->{
            checkUpdate();
        });
        //关于
        databinding.layAbout.setOnClickListener(i-> AboutActivity.start(requireContext()));
        //用户协议
        databinding.layUserAgreementUrl.setOnClickListener(i-> WebActivity.start(requireContext(), Constant.USER_AGREEMENT));
        //隐私政策
        databinding.layPrivatePolicyUrl.setOnClickListener(i-> WebActivity.start(requireContext(), Constant.PRIVACY_POLICY_URL));
        //退出登录
        databinding.layExit.setOnClickListener(i-> {
            showExitDialog();
        });

        databinding.layCancelAccount.setOnClickListener(i->{
            showCancelAccountDialog();
        });
        // Observed with the view's lifecycle so the callback stops once the view is destroyed. The
        // flag starts as false in the view model, so the first delivery is false and is skipped;
        // only a true value from a successful cancel request shows the notice.
        viewModel.isCancelAccount.observe(getViewLifecycleOwner(),isCancel->{
            if (isCancel != null && isCancel){
                showCancelAccountSuccessDialog();
            }
        });
    }
    //获取用户信息
    private void getUserInfo() {
        viewModel.getUserInfo(requireContext());
    }
    //检查更新
    private void checkUpdate() {
        UpdateApkUtil updateApkUtil = new UpdateApkUtil(requireContext());
        updateApkUtil.setListener(new UpdateApkUtil.OnUpdateListener() {
            @Override
            public void needNotUpdate() {
                // Shown when the updater reports that no newer version exists.
                showToast("已经是最新版");
            }

            @Override
            public void cancelUpdate() {

            }

            @Override
            public void checkError() {

            }
        });
        updateApkUtil.check(true);
    }

    private void showExitDialog() {
        // Passing a null listener to the negative button makes it simply dismiss the dialog.
        new AlertDialog.Builder(requireContext())
                .setTitle("提示")
                .setMessage("是否退出登录")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       exit();
                    }
                })
                .setNegativeButton("取消",null)
                .create().show();
    }
    private void showCancelAccountDialog() {
        new AlertDialog.Builder(requireContext())
                .setTitle("提示")
                .setMessage("是否注销账号？确认注销，将在三天工作日之内完成注销流程")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       cancelAccount();
                    }
                })
                .setNegativeButton("取消",null)
                .create().show();
    }


    private void showCancelAccountSuccessDialog() {

        // Both buttons only dismiss; this notice leads to no further action.
        new AlertDialog.Builder(requireContext())
                .setTitle("提示")
                .setMessage("注销成功！将在三天工作日之内完成注销流程")
                .setPositiveButton("确定", null)
                .setNegativeButton("取消",null)
                .create().show();
    }


    /**
     * Clears the token both in the static field on BaseRequest and in RequestSp, so later requests
     * stop carrying the old session. Finishing the host activity after starting the login screen
     * keeps the back button from returning to the signed-in screens.
     */
    private void exit() {
        BaseRequest.token = "";
        RequestSp.setToken("");
        showToast("请先登录");
        LoginActivity.start(requireContext());
        getActivity().finish();
    }

    private void cancelAccount() {
        // Only sends the request; the success notice comes from the isCancelAccount observer
        // registered in intListener.
        viewModel.cancelAccount(requireContext());
    }
}
