/*
 * A picture-captcha dialog. Showing it fetches an image with its uuid, and the user types the
 * code. The server then checks uuid plus code: on a pass the uuid goes to the listener and the
 * dialog closes; on a rejection the input is cleared and a new image is fetched. mUUID links the
 * latest fetched image to the next validation, and each successful fetch replaces it. Tapping the
 * image fetches again, and the close icon dismisses without calling the listener. Network and
 * parse failures only show a toast and leave the dialog open.
 */
package com.altevik.huibaike.validcode;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.altevik.huibaike.R;
import com.altevik.huibaike.api.OtherServiceApi;
import com.altevik.huibaike.base.RXCallBack;
import com.altevik.huibaike.entity.request.BaseRequest;
import com.altevik.huibaike.entity.result.BaseResult;
import com.altevik.huibaike.utils.ResultUtil;
import com.altevik.huibaike.utils.RetrofitUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 图片验证码对话框：获取验证码图片（data 中的 uuid 和 base64 的 img），校验用户输入，
 * 通过后把 uuid 交给 onValidCodeListener 并关闭。点击图片换一张。
 */
public class ValidPictureCodeDialog extends Dialog {

    /**
     * Called once per accepted code, with the uuid the server accepted.
     */
    public interface onValidCodeListener {
        void validCodeSuccess(String UUID);
    }

    /**
     * Set once in the constructor and called without a null check, so callers must pass one.
     */
    onValidCodeListener mListener;
    ImageView mivPictureCode;
    EditText metCode;
    /**
     * Uuid of the image last fetched. It is empty until the first fetch succeeds and is
     * overwritten by each later successful fetch, so a typed code is checked against the newest
     * image.
     */
    String mUUID;

    public ValidPictureCodeDialog(@NonNull Context context, onValidCodeListener listener) {
        super(context);
        mListener = listener;
        init();
    }

    private void init() {
        // Outside taps do not close it; only the close icon, a passed check or the back key
        // dismiss it.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_valid_picture_code);
        // Wrap-content width and height size the window to the layout.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        mivPictureCode = findViewById(R.id.iv_picture_code);
        metCode = findViewById(R.id.et_code);
        // A tap on the image replaces it with a fresh one and a new uuid.
        mivPictureCode.setOnClickListener(v -> getPictureCode());
        findViewById(R.id.iv_close_dialog).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_valid).setOnClickListener(v -> validCode());
    }

    @Override
    public void show() {
        super.show();
        // Each show starts a fresh fetch, so reopening the dialog asks for a new image.
        getPictureCode();
    }

    private OtherServiceApi getService() {
        return RetrofitUtil.getInstance().create(OtherServiceApi.class);
    }

    // 获取验证码图片
    private void getPictureCode() {
        // Only the common fields of the base request bean are sent, turned into a string map; this
        // call adds nothing else.
        Map<String, String> map = JSONObject.parseObject(JSON.toJSONString(new BaseRequest()), new TypeReference<Map<String, String>>() {
        });
        getService().getPictureCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toast.makeText(getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String s = body.string();
                            BaseResult result = JSON.parseObject(s, BaseResult.class);
                            // The uuid and image are replaced only when ResultUtil.checkCode
                            // accepts the reply; otherwise the old ones stay.
                            if (ResultUtil.checkCode(getContext(), result)) {
                                // The body is parsed a second time as a loose JSONObject so the
                                // data fields can be read by name. A missing data object or img
                                // field throws here and ends in the retry toast.
                                JSONObject data = JSON.parseObject(s).getJSONObject("data");
                                mUUID = data.getString("uuid");
                                // img is plain base64 text; decodeByteArray returns null for bytes
                                // that do not form an image.
                                byte[] bytes = Base64.decode(data.getString("img"), Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                mivPictureCode.setImageBitmap(bitmap);
                            }
                        } catch (Exception e) {
                            Log.i("gao", "getPictureCode Exception:" + e.toString());
                            Toast.makeText(getContext(), "获取验证码失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    // 校验输入的验证码
    private void validCode() {
        // Trimmed, so a code made only of spaces counts as empty.
        String code = metCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getContext(), "请输入图片验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a uuid there is nothing to check against, so a new image is fetched and the
        // typed text stays for the next tap.
        if (TextUtils.isEmpty(mUUID)) {
            getPictureCode();
            return;
        }
        // Only uuid and code are sent, without the base request fields.
        Map<String, String> map = new HashMap<>();
        map.put("uuid", mUUID);
        map.put("code", code);
        getService().validPictureCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RXCallBack<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toast.makeText(getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String s = body.string();
                            Log.i("gao", "validPictureCode : " + s);
                            BaseResult result = JSON.parseObject(s, BaseResult.class);
                            if (ResultUtil.checkCode(getContext(), result)) {
                                // The listener gets the uuid before dismiss, while mUUID still
                                // holds the accepted value.
                                mListener.validCodeSuccess(mUUID);
                                dismiss();
                            } else {
                                // 校验失败换一张
                                metCode.setText("");
                                // The next attempt then pairs a new typed code with a new uuid.
                                getPictureCode();
                            }
                        } catch (Exception e) {
                            Log.i("gao", "validPictureCode Exception:" + e.toString());
                            Toast.makeText(getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
