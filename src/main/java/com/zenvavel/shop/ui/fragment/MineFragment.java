/*
 * Shows the shop's account page and switches it between a guest layout and a signed-in layout. On
 * every resume, onResume reads the stored token. With no token it shows the login and register
 * controls. Otherwise checkToken asks the server for user info: a 200 result fills in the invite
 * count from the response and the name, mobile and avatar from local storage, while any other
 * result clears the stored user info, empties the token field and offers to open the login screen.
 * The token field is the state onClick reads: most entries send a user without a token to
 * LoginActivity before opening their page.
 */
package com.zenvavel.shop.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenvavel.shop.R;
import com.zenvavel.shop.base.BaseFragment;
import com.zenvavel.shop.entity.PeoplesEntity;
import com.zenvavel.shop.ui.activity.AddMyAddressActivity;
import com.zenvavel.shop.ui.activity.ChoiseHBTypeActivity;
import com.zenvavel.shop.ui.activity.LoginActivity;
import com.zenvavel.shop.ui.activity.MyCardActivity;
import com.zenvavel.shop.ui.activity.MyWellatActivity;
import com.zenvavel.shop.ui.activity.OrderManagerActivity;
import com.zenvavel.shop.ui.activity.RegistActivity;
import com.zenvavel.shop.ui.activity.SettingActivity;
import com.zenvavel.shop.utils.UserInfoUtil;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Registers itself as the one click listener for every interactive view, and onClick tells the
 * sources apart by view id.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.title_text)
    TextView tv_title;
    @BindView(R.id.title_option_img)
    ImageView img_setting;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_regist)
    TextView tv_regist;
    @BindView(R.id.textView)
    TextView textView;

    @BindView(R.id.rl_order)
    RelativeLayout rl_order;
    @BindView(R.id.ll_daifukuan)
    LinearLayout ll_daifukuan;
    @BindView(R.id.ll_daifahuo)
    LinearLayout ll_daifahuo;
    @BindView(R.id.ll_yifahuo)
    LinearLayout ll_yifahuo;
    @BindView(R.id.ll_yiwancheng)
    LinearLayout ll_yiwancheng;
    @BindView(R.id.ll_shouhou)
    LinearLayout ll_shouhou;
    @BindView(R.id.rl_wellat)
    RelativeLayout rl_wellat;
    @BindView(R.id.rl_myadress)
    RelativeLayout rl_myadress;
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.img_headback_right)
    ImageView img_headback_right;
    @BindView(R.id.rl_card)
    RelativeLayout rl_card;
    @BindView(R.id.rl_hongbao)
    RelativeLayout rl_hongbao;
    @BindView(R.id.tv_peoples)
    TextView tv_peoples;
    @BindView(R.id.tv_gosetting)
    TextView tv_gosetting;

    /**
     * Copy of the stored login token, refreshed on each onResume and set to empty when the server
     * rejects it; onClick treats null and empty the same, as signed out.
     */
    private String token;
    /**
     * Host activity, captured in initView; Glide, Toasts, the dialog, Intents and UserInfoUtil all
     * use it, so it stays null until initView has run.
     */
    private Context mContext;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
        // Fills every @BindView field through MineFragment_ViewBinding; initData and onResume use
        // these fields, so binding has to happen before either of them runs.
        ButterKnife.bind(this, view);
        mContext = getActivity();
    }

    @Override
    protected void initData() {
        // Sets the page title, shows the settings icon in the title bar, and routes clicks from
        // every tappable view to onClick.
        tv_title.setText("我的");
        img_setting.setBackgroundResource(R.drawable.icon_setting);
        img_setting.setVisibility(View.VISIBLE);
        img_setting.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_regist.setOnClickListener(this);
        rl_order.setOnClickListener(this);
        ll_daifukuan.setOnClickListener(this);
        ll_daifahuo.setOnClickListener(this);
        ll_yifahuo.setOnClickListener(this);
        ll_yiwancheng.setOnClickListener(this);
        ll_shouhou.setOnClickListener(this);
        rl_wellat.setOnClickListener(this);
        rl_myadress.setOnClickListener(this);
        img_head.setOnClickListener(this);
        img_headback_right.setOnClickListener(this);
        rl_card.setOnClickListener(this);
        rl_hongbao.setOnClickListener(this);
        tv_gosetting.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the token on each resume, not just once, means a login or logout done on another
        // screen shows up when the user comes back to this page.
        token = UserInfoUtil.getToken(mContext);
        // Null and empty both count as signed out; the guest layout hides the name, mobile, arrow
        // and settings link and resets the avatar to the default drawable.
        if (token == null || "".equals(token)) {//未登录 显示登录注册界面
            tv_login.setVisibility(View.VISIBLE);
            tv_regist.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.drawable.icon_head)
                    .placeholder(R.drawable.icon_head)
                    .into(img_head);
            tv_name.setVisibility(View.GONE);
            tv_num.setVisibility(View.GONE);
            img_headback_right.setVisibility(View.GONE);
            tv_gosetting.setVisibility(View.GONE);
        } else {//已登录 隐藏登录注册控件 ，显示用户信息
            // The signed-in layout appears only after the server accepts the token, so until the
            // response arrives the views keep whatever state they last showed.
            checkToken(token);
        }
    }

    /**
     * Sends the token as a query parameter and makes all the UI changes in the callback. Success
     * is judged by getReturnResult() == 200 in the parsed body, not by the HTTP status.
     */
    private void checkToken(String token) {
        OkHttpUtils.get("https://shop.example/OnlyBrotherWebServiceTwo/personal/userinfo/query")
                .params("token", token)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        Log.e("pdtoken", " " + s);
                        // A null or empty body shows a network-error toast and leaves the layout
                        // as it is.
                        if (s != null && !"".equals(s)) {
                            PeoplesEntity peoplesEntity = new Gson().fromJson(s, PeoplesEntity.class);
                            if (peoplesEntity != null && !"".equals(peoplesEntity)) {
                                if (peoplesEntity.getReturnResult() == 200) {
                                    // Concatenating with an empty string turns the invite count
                                    // into text before it goes to setText.
                                    tv_peoples.setText(peoplesEntity.getReturnData().getInviteNum()+"");
                                    tv_login.setVisibility(View.GONE);
                                    tv_regist.setVisibility(View.GONE);
                                    textView.setVisibility(View.GONE);
                                    // Only the invite count comes from this response; the avatar
                                    // URL, name and mobile are read from what UserInfoUtil has
                                    // stored.
                                    Glide.with(mContext)
                                            .load(UserInfoUtil.getHeadUrl(mContext))
                                            .placeholder(R.drawable.icon_head)
                                            .into(img_head);
                                    tv_name.setVisibility(View.VISIBLE);
                                    tv_name.setText(UserInfoUtil.getName(mContext));
                                    tv_num.setText(UserInfoUtil.getMobile(mContext));
                                    tv_num.setVisibility(View.VISIBLE);
                                    img_headback_right.setVisibility(View.VISIBLE);
                                    tv_gosetting.setVisibility(View.VISIBLE);
                                } else {
                                    // Any result other than 200 is treated as the session having
                                    // ended on another device. The guest layout is restored, the
                                    // stored user info is cleared and the cached token is emptied,
                                    // so later taps in onClick go to login.
                                    tv_login.setVisibility(View.VISIBLE);
                                    tv_regist.setVisibility(View.VISIBLE);
                                    textView.setVisibility(View.VISIBLE);
                                    Glide.with(mContext).load(R.drawable.icon_head)
                                            .placeholder(R.drawable.icon_head)
                                            .into(img_head);
                                    tv_name.setVisibility(View.GONE);
                                    tv_num.setVisibility(View.GONE);
                                    img_headback_right.setVisibility(View.GONE);
                                    tv_gosetting.setVisibility(View.GONE);
                                    UserInfoUtil.clearUserInfo(mContext);
                                    // The qualifier is needed because the checkToken parameter
                                    // named token hides the field; a bare assignment would change
                                    // only the parameter.
                                    MineFragment.this.token = "";
                                    // The confirm button opens LoginActivity and the back button
                                    // only closes the dialog; either way the page stays in the
                                    // guest layout.
                                    new AlertDialog.Builder(mContext)
                                            .setTitle("下线通知")
                                            .setMessage("你的账号已在其他设备登录。如非本人操作，则密码可能已泄露，建议立即修改密码。")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent in = new Intent(mContext, LoginActivity.class);
                                                    startActivity(in);
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .show();
                                    UserInfoUtil.clearUserInfo(mContext);
                                }
                            } else {
                                toastShow("网络错误");
                            }
                        } else {
                            Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        Log.e("pdtoken", " onError");
                        toastShow("网络错误");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Each gated entry follows the same rule: with no cached token it shows a sign-in prompt
        // and opens LoginActivity in place of its target. Register, login, the avatar arrow and
        // the settings link open their screens with no check.
        switch (v.getId()) {
            case R.id.rl_card:
                if (token == null || "".equals(token)) {
                    toastShow("请先登录哦！");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, MyCardActivity.class));
                }
                break;
            case R.id.rl_order:
                if (token == null || "".equals(token)) {
                    toastShow("请先登录哦！");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, OrderManagerActivity.class));
                }
                break;
            case R.id.tv_regist:
                startActivity(new Intent(mContext, RegistActivity.class));
                break;
            case R.id.tv_login:

                startActivity(new Intent(mContext, LoginActivity.class));
                break;
            case R.id.img_headback_right:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.tv_gosetting:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.ll_daifukuan:
                if (token == null || "".equals(token)) {
                    toastShow("请先登录哦！");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    // The four order-status entries pass currentId as 1, 2, 3 and 4 in turn;
                    // rl_order opens the same activity with no extra.
                    Intent intent = new Intent(mContext, OrderManagerActivity.class);
                    intent.putExtra("currentId", 1);
                    startActivity(intent);
                }
                break;
            case R.id.ll_daifahuo:
                if (token == null || "".equals(token)) {
                    toastShow("请先登录哦！");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    Intent intent1 = new Intent(mContext, OrderManagerActivity.class);
                    intent1.putExtra("currentId", 2);
                    startActivity(intent1);
                }
                break;
            case R.id.ll_yifahuo:
                if (token == null || "".equals(token)) {
                    toastShow("请先登录哦！");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    Intent intent2 = new Intent(mContext, OrderManagerActivity.class);
                    intent2.putExtra("currentId", 3);
                    startActivity(intent2);
                }
                break;
            case R.id.ll_yiwancheng:
                if (token == null || "".equals(token)) {
                    toastShow("请先登录哦！");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    Intent intent3 = new Intent(mContext, OrderManagerActivity.class);
                    intent3.putExtra("currentId", 4);
                    startActivity(intent3);
                }
                break;
            case R.id.ll_shouhou:
                if (token == null || "".equals(token)) {
                    toastShow("请先登录哦！");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    // Signed-in users only get a toast here; no screen opens.
                    toastShow("售后开发中");
                }
                break;
            case R.id.rl_wellat:
                if (token == null || "".equals(token)) {
                    toastShow("请先登录哦！");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, MyWellatActivity.class));
                }
                break;
            case R.id.rl_myadress:
                if (token == null || "".equals(token)) {
                    toastShow("请先登录哦！");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, AddMyAddressActivity.class));
                }
                break;
            case R.id.rl_hongbao:
                if (token == null || "".equals(token)) {
                    toastShow("请先登录哦！");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, ChoiseHBTypeActivity.class));
                }
                break;
            case R.id.title_option:
                if (token == null || "".equals(token)) {
                    toastShow("请先登录哦！");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, SettingActivity.class));
                }
                break;
            // The title-bar settings icon, bound as img_setting, needs a token before
            // SettingActivity opens, whereas the avatar arrow and the settings link open it
            // without one.
            case R.id.title_option_img:
                if (token == null || "".equals(token)) {
                    toastShow("请先登录哦！");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, SettingActivity.class));
                }
                break;
            default:
                break;
        }
    }
}
