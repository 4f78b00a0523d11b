/*
 * Shows a bottom dialog that asks the user to accept the privacy policy and the user agreement.
 * Construction inflates the binding, sizes the window to full width at the bottom, and builds the
 * tip text. In that text, two bracketed titles are coloured and clickable, and each opens
 * WebActivity with its own URL constant. The agree and decline buttons then report true or false
 * to the listener passed in. The dialog never dismisses itself, so the listener decides what
 * follows either choice.
 */
package com.altevik.huibaike.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.altevik.huibaike.R;
import com.altevik.huibaike.base.Constant;
import com.altevik.huibaike.databinding.DialogShowAgreementBinding;
import com.altevik.huibaike.web.WebActivity;

public class AgreementDialog extends Dialog {
    /**
     * This must be non-null, because both button clicks call it without a check.
     */
    OnAgreementListener listener;

    DialogShowAgreementBinding databinding;

    public AgreementDialog(@NonNull Context context, OnAgreementListener listener) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
        init(context);
    }

    private void init(Context context) {
        // Neither the back key nor a tap outside closes the dialog, so the user leaves it through
        // the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        databinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_show_agreement, null, false);
        View view = databinding.getRoot();
        setContentView(view);
        // The window is set to full width and content height, and it is pinned to the bottom after
        // the content view is set.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);

        initView(context);
        initListener();
    }

    private void initView(Context context) {
        String string = "感谢您使用慧百科！慧百科非常重视对您的个人信息保护，在您使用慧百科提供的服务之前，请您仔细阅读"
                +"《隐私政策》"+"和"+"《用户协议》"+"。请您务必充分阅读和理解协议的全部内容。若您同意，请点击下方按钮开始接受我们的服务。";
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(string);
        // With EXCLUSIVE_INCLUSIVE, text inserted at a span's end would take on its style; the
        // text is not edited after the spans are set.
        int spannableFlag = Spanned.SPAN_EXCLUSIVE_INCLUSIVE;

        ForegroundColorSpan privacySpan = new ForegroundColorSpan(Color.parseColor("#00CF83"));
        ForegroundColorSpan agreementSpan = new ForegroundColorSpan(Color.parseColor("#00CF83"));

        ClickableSpan privacyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(context, Constant.PRIVACY_POLICY_URL);
            }
        };
        ClickableSpan agreementClickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(context, Constant.USER_AGREEMENT);
            }
        };

        // The start comes from indexOf on the same string appended to the builder, so offsets
        // match. The end is the start plus the title's length. indexOf takes the first match, so
        // the string must contain each title.
        int privacyIndexOf = string.indexOf("《隐私政策》");
        ssb.setSpan(privacySpan, privacyIndexOf, privacyIndexOf+"《隐私政策》".length(), spannableFlag);
        // The colour span and the click span cover the same range, so the coloured words are
        // exactly the tappable ones.
        ssb.setSpan(privacyClickSpan, privacyIndexOf, privacyIndexOf+"《隐私政策》".length(), spannableFlag);

        int agreementIndexOf = string.indexOf("《用户协议》");
        ssb.setSpan(agreementSpan, agreementIndexOf, agreementIndexOf+"《用户协议》".length(), spannableFlag);
        ssb.setSpan(agreementClickSpan, agreementIndexOf, agreementIndexOf+"《用户协议》".length(), spannableFlag);

        databinding.tvTip.setText(ssb);
        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpan onClick
        // handlers.
        databinding.tvTip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initListener() {
        databinding.tvAgree.setOnClickListener(v-> listener.onAgreement(true));
        databinding.tvNotAgree.setOnClickListener(v-> listener.onAgreement(false));
    }


    public interface OnAgreementListener {
        void onAgreement(boolean isAgree);
    }
}
