/*
 * Lets a signed-in user change their name. onCreate binds the views and wires the back and go
 * buttons to onClick. onClick checks the trimmed input before setUserName sends it. setUserName
 * sends a GET with the stored token and the new name. On a returnResult of 200 it saves the
 * returned LoginEntity and closes the screen; otherwise it shows the server's detail text or a
 * network-error toast, and both callbacks stop the loading indicator.
 */
package com.zenvavel.shop.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.lzy.okhttputils.request.GetRequest;
import com.zenvavel.shop.R;
import com.zenvavel.shop.base.BaseActivity;
import com.zenvavel.shop.entity.LoginEntity;
import com.zenvavel.shop.utils.MyUtils;
import com.zenvavel.shop.utils.UserInfoUtil;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

//设置用户名
public class SetUserNameActivity extends BaseActivity implements
        View.OnClickListener {
    @BindView(R.id.title_back)
    RelativeLayout rl_back;
    @BindView(R.id.title_text)
    TextView tv_name;
    @BindView(R.id.et_username)
    EditText et_username;
    @BindView(R.id.img_go)
    ImageView img_go;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_user_name);
        // Binding must come after setContentView so the annotated views exist in the inflated
        // layout; initWork below relies on these fields being non-null.
        ButterKnife.bind(this);
        this.mContext = this;
        initData();
        initWork();
    }

    private void initData() {

    }

    private void initWork() {
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(this);
        tv_name.setText("设置用户名");
        tv_name.setVisibility(View.VISIBLE);
        img_go.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.img_go:
                // Trimming makes whitespace-only input count as empty, so "   " gets the
                // empty-name toast.
                String username = et_username.getText().toString().trim();
                if (username == null || "".equals(username)) {
                    showToast("请输入用户名");
                } else if (MyUtils.containsEmoji(username) || username.equals("null")) {
                    showToast("姓名不能包含非法字符");
                } else {
                    setUserName(username);
                }
                break;
        }
    }

    private void setUserName(String uname) {
        showLoading("");
        // The name goes as a query parameter next to the saved token, so the request only works
        // while a token is stored.
        GetRequest getRequest = OkHttpUtils.get("https://shop-api.example/OnlyBrotherWebServiceTwo/personal/userinfo/update")
                .params("token", UserInfoUtil.getToken(mContext))
                .params("name", uname);
        getRequest.execute(new StringCallback() {

            @Override
            public void onResponse(boolean b, String s, Request request, @Nullable Response response) {
                stopLoading();
                if (s == null || "".equals(s)) {
                    showToast("网络错误");
                } else {
                    LoginEntity login_entity = new Gson().fromJson(s,
                            LoginEntity.class);
                    if (login_entity != null && !"".equals(login_entity)) {
                        // 200 in returnResult is the server's success code; any other value shows
                        // returnDetail, with a trailing space appended.
                        if (login_entity.getReturnResult() == 200) {
                            // Storing the returned entity replaces the cached user info, so
                            // screens that read UserInfoUtil later see the new name.
                            UserInfoUtil.saveUserInfo(mContext, login_entity);
                            finish();
                            showToast("恭喜您，设置成功！");
                        } else {
                            showToast(login_entity.getReturnDetail() + " ");
                        }
                    } else {
                        showToast("网络错误");
                    }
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
