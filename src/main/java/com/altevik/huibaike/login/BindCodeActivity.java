/*
 * Shows the screen where a user binds a captain by ID or invite code, with BindCodePresent doing
 * the network work. On creation it attaches the presenter and asks for the current teacher. A
 * successful answer either shows that teacher's portrait, nickname, ID and code, or, when the data
 * is null, shows an input box and a skip link. Submitting a code sends an InviteCodeRequest, and a
 * successful reply opens a dialog whose button goes to MainActivity and closes this screen.
 * Skipping does the same without a dialog. The presenter is attached before any request and
 * detached in onDestroy.
 */
package com.altevik.huibaike.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.altevik.huibaike.R;
import com.altevik.huibaike.application.MyApplication;
import com.altevik.huibaike.base.BaseActivity;
import com.altevik.huibaike.entity.been.TeacherBeen;
import com.altevik.huibaike.entity.request.BaseRequest;
import com.altevik.huibaike.entity.request.InviteCodeRequest;
import com.altevik.huibaike.entity.result.BaseResult;
import com.altevik.huibaike.entity.result.InviteCodeResult;
import com.altevik.huibaike.entity.result.TeacherResult;
import com.altevik.huibaike.main.MainActivity;
import com.altevik.huibaike.utils.ResultUtil;

public class BindCodeActivity extends BaseActivity implements IBindCodeView{

    @BindView(R.id.tv_activity_title)
    TextView mtvTitle;
    @BindView(R.id.lay_body)
    View mViewBody;
    @BindView(R.id.lay_has_code)
    View mLayHasCode;
    @BindView(R.id.iv_head)
    ImageView mivHead;
    @BindView(R.id.tv_name)
    TextView mtvName;
    @BindView(R.id.tv_ID)
    TextView mtvID;
    @BindView(R.id.tv_code)
    TextView mtvCode;

    @BindView(R.id.lay_has_no_code)
    View mLayHasNoCode;
    @BindView(R.id.et_code)
    EditText metCode;
    @BindView(R.id.tv_next_time)
    TextView mtvNextTime;
    /**
     * Created and attached in init and detached in onDestroy. Its results come back through the
     * IBindCodeView methods below.
     */
    BindCodePresent mBindCodePresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_bind_code);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Starts this screen, where a newly registered user binds a captain.
     */
    public static void start(Context context){
        Intent intent=new Intent(context,BindCodeActivity.class);
        context.startActivity(intent);
    }

    private void init() {
        mtvTitle.setText("绑定队长");
        mBindCodePresent=new BindCodePresent();
        mBindCodePresent.attachView(this);
        // An empty BaseRequest is serialized as the body, so the lookup carries only what
        // BaseRequest itself holds. The answer arrives in showTeacherResult.
        mBindCodePresent.getTeacherInfo(JSON.toJSONString(new BaseRequest()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with attachView in init. The presenter's callbacks check getView() for null
        // before touching this activity.
        mBindCodePresent.detachView();
    }

    @OnClick(R.id.btn_update_code)
    void updateCode(){
        // Only an empty field is rejected here. The typed text is sent unchanged, whether it is a
        // captain ID or an invite code.
        String code=metCode.getText().toString();
        if (TextUtils.isEmpty(code)){
            showToast("请输入队长ID或者邀请码");
            return;
        }
        InviteCodeRequest request = new InviteCodeRequest();
        request.setCode(code);
        mBindCodePresent.inputInviteCode(JSON.toJSONString(request));
    }

    /**
     * Both the button and the text link skip binding. Finishing keeps this screen off the back
     * stack once MainActivity is open.
     */
    @OnClick({R.id.btn_next_time,R.id.tv_next_time})
    void goNext(){
        MainActivity.start(this);
        finish();
    }

    /**
     * 警告 特殊逻辑
     * 如果 绑定时  teacherBeen  只显示绑定队长人的具体信息， 否则展示绑定队长的 输入框
     * @param teacherBeen
     */
    void showView(TeacherBeen teacherBeen){
        // A non-null teacher means a captain is already bound. Null switches the screen to the
        // entry form and the skip link.
        boolean isBindCode=teacherBeen!=null;

        // The body is made visible only here, which runs only after showTeacherResult has passed
        // the result check.
        mViewBody.setVisibility(View.VISIBLE);

        if (isBindCode){
            mLayHasCode.setVisibility(View.VISIBLE);
            mLayHasNoCode.setVisibility(View.GONE);
            mtvNextTime.setVisibility(View.GONE);

            // Loaded with the application's shared request options from getCircleOptions into the
            // head image view.
            Glide.with(this)
                    .load(teacherBeen.getPortrait())
                    .apply(MyApplication.getInstance().getCircleOptions())
                    .into(mivHead);
            // Each label is built by string concatenation, so a null field shows as the text null
            // after its prefix.
            mtvName.setText("昵称："+teacherBeen.getNick());
            mtvID.setText("ID："+teacherBeen.getId());
            mtvCode.setText("邀请码："+teacherBeen.getCode());
        }else {
            mLayHasCode.setVisibility(View.GONE);
            mLayHasNoCode.setVisibility(View.VISIBLE);
            mtvNextTime.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTeacherResult(TeacherResult result) {
        // ResultUtil.checkCode decides success. On failure nothing here changes, so the body keeps
        // its previous visibility.
        if (ResultUtil.checkCode(this,result)){
            showView(result.getData());
        }
    }

    @Override
    public void showUpdateResult(BaseResult result) {
        if (ResultUtil.checkCode(this,result)){
            // The server message is shown as is. Only the dialog's button moves on to
            // MainActivity, so cancelling the dialog another way leaves this screen open.
            new AlertDialog .Builder(this)
                    .setTitle("提示")
                    .setMessage(result.getMsg())
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MainActivity.start(BindCodeActivity.this);
                            finish();
                        }
                    }).create().show();
        }
    }

    @Override
    public void showInputCodeResult(InviteCodeResult result) {
        if (ResultUtil.checkCode(this,result)){
            // Same flow as showUpdateResult, here for the invite-code submission made in
            // updateCode.
            new AlertDialog .Builder(this)
                    .setTitle("提示")
                    .setMessage(result.getMsg())
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //跳转到主页
                            MainActivity.start(BindCodeActivity.this);
                            finish();
                        }
                    }).create().show();
        }
    }
}
