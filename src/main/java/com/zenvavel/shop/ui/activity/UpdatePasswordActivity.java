/*
 * Lets a signed-in user change their password. onClick checks the old and new passwords locally,
 * then updatePassword sends the token, the old password and the new password in one GET request.
 * When the server answers 200, the screen closes and the stored user info is cleared. A loading
 * indicator covers the request and is dismissed in both the success and the error callback.
 */
package com.zenvavel.shop.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenvavel.shop.R;
import com.zenvavel.shop.base.BaseActivity;
import com.zenvavel.shop.entity.VerifyCodeEntity;
import com.zenvavel.shop.utils.MyUtils;
import com.zenvavel.shop.utils.UserInfoUtil;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener{

    private Context mContext;
    @BindView(R.id.title_back)
    RelativeLayout rl_back;
    @BindView(R.id.title_text)
    TextView tv_name;
    @BindView(R.id.et_old_password)
    EditText et_old_password;
    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.img_go)
    ImageView img_go;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        ButterKnife.bind(this);
        mContext=this;
        initData();
        initWork();
    }

    private void initData() {

    }

    private void initWork() {
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(this);

        tv_name.setText("设置密码");
        tv_name.setVisibility(View.VISIBLE);

        img_go.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_go:

                // Both values are trimmed first, so leading or trailing spaces neither count
                // toward the length nor get sent.
                String old_password = et_old_password.getText().toString().trim();
                String new_password = et_new_password.getText().toString().trim();
                // Lengths 6 to 16 pass, both inclusive. For example, "abc12" (5 characters) is
                // rejected and "abc123" (6) passes.
                if (old_password == null ||"".equals(old_password) || old_password.length() < 6 || old_password.length() > 16){
                    showToast("请正确输入6～16位原密码");
                }else if (new_password == null || "".equals(new_password) || new_password.length() < 6 || new_password.length() > 16){
                    showToast("请正确输入6～16位新密码");
                }else if(MyUtils.containsEmoji(new_password) || "null".equals(new_password)){
                    showToast("密码不能包含非法字符");
                }else {
                    updatePassword(old_password,new_password);
                }
                break;
            case R.id.title_back:
                finish();

                break;
        }
    }

    private void updatePassword(String oldpassword, String newpassword) {
        // Shown before the request; both onResponse and onError call stopLoading, so neither
        // outcome leaves it up.
        showLoading("");

        OkHttpUtils.get("https://api.example/OnlyBrotherWebServiceTwo/user/personal/updatePassword")
                .params("token", UserInfoUtil.getToken(mContext))
                .params("password", oldpassword)
                .params("newPassword", newpassword)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        stopLoading();

                        if (s != null && !"".equals(s)) {
                            Log.e("pd修改密码", " " + s);
                            VerifyCodeEntity xerifyCode_Entity = new Gson().fromJson(s, VerifyCodeEntity.class);


                                    if (xerifyCode_Entity != null && !"".equals(xerifyCode_Entity)) {

                                        // 200 means the change was accepted; any other code shows
                                        // the server's returnDetail and keeps the screen open for
                                        // another try.
                                        if (xerifyCode_Entity.getReturnResult() == 200) {
                                            finish();
                                            showToast("修改成功，请重新成功！");
                                            // Drops the locally stored user info once the server
                                            // has accepted the new password.
                                            UserInfoUtil.clearUserInfo(mContext);

                                        } else {
                                            showToast(xerifyCode_Entity.getReturnDetail() + " ");

                                        }

                                    } else {
                                        showToast("网络错误");

                                    }

                                } else {
                                    // A null or empty body is shown as a network error.
                                    showToast("网络错误");
                                }

                            }



                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);

                        stopLoading();
                        showToast("网络错误");
                    }
                });
    }
}
