/*
 * Form screen for adding a shipping address. The user enters a receiver name, a phone number and a
 * street detail, picks province, city and district in a bottom popup, and taps the title option to
 * save. onClick checks the form fields in order and, only when all pass, calls saveAddress, which
 * sends a GET request with the token and the region fields chosen in the popup. Those region
 * fields are shared state written only by the popup's confirm listener, so a save sends whatever
 * was last confirmed there. A reply with result code 200 closes the screen; every other outcome
 * shows a toast and leaves the form open.
 */
package com.zenvavel.shop.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenvavel.shop.R;
import com.zenvavel.shop.base.BaseActivity;
import com.zenvavel.shop.entity.VerifyCodeEntity;
import com.zenvavel.shop.net.AddressUtils;
import com.zenvavel.shop.utils.MyUtils;
import com.zenvavel.shop.utils.UserInfoUtil;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_text)
    TextView tv_name;
    @BindView(R.id.title_back)
    RelativeLayout rl_back;
    @BindView(R.id.title_option)
    TextView tv_setting;

    @BindView(R.id.et_take_name)
    EditText et_take_name;

    @BindView(R.id.et_take_num)
    EditText et_take_num;

    @BindView(R.id.rl_ssq)
    RelativeLayout rl_ssq;

    @BindView(R.id.tv_chooise)
    TextView tv_chooise;

    @BindView(R.id.et_deep_address)
    EditText et_deep_address;

    private Context context;

    /**
     * Trimmed copies of the form fields, refreshed on every save tap; ssq holds the region label
     * text shown in tv_chooise.
     */
    private String name;
    private String num;
    private String ssq;
    private String deepAddress;


    /**
     * Region parts from the popup. They stay null until a confirm with all three parts filled, and
     * a failed confirm leaves earlier values in place.
     */
    private String receiverState;
    private String receiverCity;
    private String receiverDistrict;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);

        context = this;
        initData();
        initWork();
    }

    private void initData() {


    }

    private void initWork() {
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(this);

        tv_name.setText("新增地址");
        tv_name.setVisibility(View.VISIBLE);

        tv_setting.setText("保存");
        tv_setting.setVisibility(View.VISIBLE);
        tv_setting.setOnClickListener(this);

        rl_ssq.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_option:

                //保存按钮
                name = et_take_name.getText().toString().trim();
                num = et_take_num.getText().toString().trim();
                ssq = tv_chooise.getText().toString().trim();
                deepAddress = et_deep_address.getText().toString().trim();

                // Checks run in form order and stop at the first failure, showing one toast for
                // it. For example, a filled name with an empty phone gives the phone prompt and
                // sends nothing. The name is also rejected if it holds emoji or equals the text
                // null.
                if (name != null && !"".equals(name)) {

                    if (MyUtils.containsEmoji(name)||"null".equals(name)){
                        //姓名是否包含表情
                        showToast("姓名不能包含非法字符");
                    }else {
                        if (num != null && !"".equals(num)) {
                            // MyUtils.isMobileNumber decides the format; a non-empty number it
                            // rejects gets the wrong-number toast.
                            if (MyUtils.isMobileNumber(num)) {
                                // The region is checked through the label text rather than the
                                // three region fields, because the label is what the popup confirm
                                // writes.
                                if (ssq != null && !"".equals(ssq)) {
                                    if (deepAddress != null && !"".equals(deepAddress)) {
                                        //请求网络
                                        saveAddress(name,num,deepAddress);
                                    }else {
                                        //没输入地址
                                        showToast("请输入详情地址");
                                    }
                                }else {
                                    showToast("请选择地址");
                                }
                            }else {
                                showToast("电话号码有误");
                            }
                        }else {
                            showToast("请输入收货人电话");
                        }
                    }


                }else {
                    //没输入名字
                    showToast("请输入收货人姓名");
                }

                break;

            case R.id.rl_ssq:
                //选择地址
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard before showing the popup so it does not stay open over
                // the bottom-anchored picker.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);


                // A new popup is built on every tap and stored in menuWindow, so itemsOnClick
                // reads the most recently shown picker.
                menuWindow = new SelectAddressPopupWindow(AddAddressActivity.this, itemsOnClick);
                //显示窗口
                menuWindow.showAtLocation((View) AddAddressActivity.this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置

                break;
            default:
                break;
        }
    }
    /**
     * Sends the address to the server; province, city and district come from the popup fields.
     */
    private void saveAddress(String name,String number,String deepAdd) {

        // Shows a loading indicator that both onResponse and onError stop.
        showLoading("");
        // Sends all fields as query parameters of a GET to BASE_URL plus the add-address path; the
        // token comes from UserInfoUtil for this context.
        OkHttpUtils.get(AddressUtils.BASE_URL + AddressUtils.ADD_ADDRESS)
                .params("token", UserInfoUtil.getToken(context))
                .params("receiverName",name)
                .params("receiverPhone",number)
                .params("receiverState",receiverState)
                .params("receiverCity",receiverCity)
                .params("receiverDistrict",receiverDistrict)
                .params("receiverAddress",deepAdd)
                .params("state","1")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        stopLoading();
                        // A null or empty body and a body Gson cannot parse both end in the same
                        // network-error toast. A parse failure is only printed and leaves the
                        // entity null.
                        if (s != null && !"".equals(s)) {
                            VerifyCodeEntity verifyCode_entity = null;
                            try {
                                verifyCode_entity = new Gson().fromJson(s, VerifyCodeEntity.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (verifyCode_entity != null && !"".equals(verifyCode_entity)) {
                                // Code 200 counts as success and closes the form; any other code
                                // shows the server's returnDetail text.
                                if (verifyCode_entity.getReturnResult() == 200) {
                                    showToast("感谢您，添加成功！");
                                    finish();
                                } else {
                                    showToast("" + verifyCode_entity.getReturnDetail());
                                }
                            } else {
                                showToast("网络错误");
                            }
                        } else {
                            showToast("网络错误");
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // Transport failures stop the loader and show the network-error toast
                        // without retrying.
                        super.onError(isFromCache, call, response, e);
                        stopLoading();
                        showToast("网络错误");
                    }
                });
    }
    //为弹出窗口选择收货地址省市区实现监听类
    SelectAddressPopupWindow menuWindow;
    /**
     * Confirm button of the region popup: copies the chosen province, city and district into the form
     * when all three are chosen.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                // Only the popup's confirm button, id btn_pick_photo, is handled; other ids
                // reaching this listener do nothing.
                case R.id.btn_pick_photo:

                    String state = menuWindow.getReceiverState();
                    String city = menuWindow.getReceiverCity();
                    String district = menuWindow.getReceiverDistric();

                    // Each part must be non-null, non-empty and not the literal text null. A
                    // failure at any level shows the same toast and dismisses the popup without
                    // changing the stored region.
                    if (state != null && !"".equals(state)&&!"null".equals(state)) {
                        if (city != null && !"".equals(city)&&!"null".equals(city)) {
                            if (district != null && !"".equals(district)&&!"null".equals(district)) {
                                receiverState = state;
                                receiverCity = city;
                                receiverDistrict = district;

                                // Parts are joined with no separator, so Guangdong, Shenzhen and
                                // Nanshan become GuangdongShenzhenNanshan in the label.
                                String address = receiverState + receiverCity + receiverDistrict;
                                tv_chooise.setText(address);
                                menuWindow.dismiss();
                            } else {
                                showToast("请完整选择省,市,区");
                                menuWindow.dismiss();
                            }
                        }else {
                            showToast("请完整选择省,市,区");
                            menuWindow.dismiss();
                        }
                    }else {
                        showToast("请完整选择省,市,区");
                        menuWindow.dismiss();
                    }

                    break;
                default:
                    break;
            }
        }

    };
}
