/*
 * Edits or deletes a shipping address on the server. initData copies the address id and its parts
 * from Intent extras, and when the TAG extra equals "AddMyAddressActivity", initWork pre-fills the
 * form with them. The region row opens SelectAddressPopupWindow; its confirm button writes
 * province, city and district into receiverState, receiverCity and receiverDistrict and shows them
 * joined in tv_chooise. Saving validates the form, falls back to the passed-in parts for any
 * region the popup never set, and sends all fields to editAddress, while deleting sends only the
 * id. Both requests show a loading indicator, stop it on any reply, and close the screen only when
 * returnResult is 200.
 */
package com.zenvavel.shop.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

/**
 * 描述：修改地址
 */

public class ChangeAddressActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.title_back)
    RelativeLayout rl_back;
    @BindView(R.id.title_text)
    TextView tv_name;
    @BindView(R.id.title_option)
    TextView tv_setting;
    @BindView(R.id.rl_ssq)
    RelativeLayout rl_ssq;
    @BindView(R.id.tv_chooise)
    TextView tv_chooise;//选择地址
    @BindView(R.id.et_take_name)
    EditText et_take_name;//收货人姓名
    @BindView(R.id.et_take_num)
    EditText et_take_num;//收货人电话
    @BindView(R.id.et_deep_address)
    EditText et_deep_address;//详情地址
    @BindView(R.id.img_delete_address)
    ImageView img_delete_address;
    private Context context;
    /**
     * Set only by the popup's confirm button; until then they stay null and saving substitutes the
     * province, city and district from the extras.
     */
    private String receiverState,receiverCity,receiverDistrict;
    /**
     * Trimmed form values captured when the save button is tapped.
     */
    private String name,num,ssq,deepAddress;
    /**
     * Recreated each time the region row is tapped; itemsOnClick reads the selection from the most
     * recent instance.
     */
    SelectAddressPopupWindow menuWindow;
    /**
     * TAG decides whether the form is pre-filled. The other extras describe the address being
     * edited, and addressId identifies it to both requests.
     */
    String tag,addressId,addressName,addressNum,addressSheng,addressShi,addressQu,addressAD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_address);
        ButterKnife.bind(this);
        context = this;
        initData();
        initWork();
    }

    private void initData() {
        tag = getIntent().getStringExtra("TAG");
        addressId = getIntent().getStringExtra("addressId");
        addressName = getIntent().getStringExtra("addressName");
        addressNum = getIntent().getStringExtra("addressNum");
        addressSheng = getIntent().getStringExtra("addressSheng");
        addressShi = getIntent().getStringExtra("addressShi");
        addressQu = getIntent().getStringExtra("addressQu");
        addressAD = getIntent().getStringExtra("addressAD");
    }

    private void initWork() {
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(this);
        tv_name.setText("修改地址");
        tv_name.setVisibility(View.VISIBLE);
        tv_setting.setText("保存");
        tv_setting.setVisibility(View.VISIBLE);
        tv_setting.setOnClickListener(this);
        rl_ssq.setOnClickListener(this);//省市区
        img_delete_address.setOnClickListener(this);//删除地址

        if ("AddMyAddressActivity".equals(tag)) {
            et_take_name.setText(addressName);//收货人姓名
            et_take_num.setText(addressNum);//收货人电话
            // Joins the three parts with no separator; a missing extra appears as the text "null",
            // so a null province puts "null" at the start.
            tv_chooise.setText(addressSheng + addressShi + addressQu);//选择地址
            et_deep_address.setText(addressAD);//详情地址
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.title_option:
                // Values are trimmed, so input made only of spaces counts as empty and fails the
                // checks below.
                name = et_take_name.getText().toString().trim();
                num = et_take_num.getText().toString().trim();
                ssq = tv_chooise.getText().toString().trim();
                deepAddress = et_deep_address.getText().toString().trim();

                if (name == null ||"".equals(name)){
                    showToast("请输入收货人姓名");
                    return;
                }
                // MyUtils.isMobileNumber decides whether the phone number is valid. The checks run
                // in order and stop at the first failure, showing a single toast.
                if (!MyUtils.isMobileNumber(num)){
                    showToast("请正确输入收货人电话");
                    return;
                }
                if (ssq == null ||"".equals(ssq)){
                    showToast("请选择地址");
                    return;
                }
                if (deepAddress == null ||"".equals(deepAddress)){
                    showToast("请输入详情地址");
                    return;
                }
                // A region counts as unset when it is null, empty or the literal text "null". If
                // the user never opened the popup, all three revert to the values passed in the
                // extras.
                if (receiverState == null ||"".equals(receiverState) || "null".equals(receiverState)){
                    receiverState = addressSheng;
                }
                if (receiverCity == null ||"".equals(receiverCity) ||"null".equals(receiverCity)){
                    receiverCity = addressShi;
                }
                if (receiverDistrict == null ||"".equals(receiverDistrict) ||"null".equals(receiverDistrict)){
                    receiverDistrict = addressQu;
                }
                // saveAddress reads the three region values from the activity fields rather than
                // taking them as arguments.
                saveAddress(addressId,name,num,deepAddress);
                break;
            case R.id.rl_ssq://选择省市区
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard so it does not cover the popup shown at the bottom of the
                // screen.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                //实例化SelectAddressPopupWindow
                menuWindow = new SelectAddressPopupWindow(this, itemsOnClick);
                //显示窗口
                menuWindow.showAtLocation((View) ChangeAddressActivity.this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            case R.id.img_delete_address://删除地址
                deleteAddress(addressId);
                break;
        }
    }

    /**
     *  删除地址
     */
    private void deleteAddress(String addressId) {
        // Shown before the request; each callback path calls stopLoading first, so the indicator
        // is cleared on success, failure and error.
        showLoading("");
        OkHttpUtils.get("https://shop.example/OnlyBrotherWebServiceTwo/personal/userinfo/delAddress")
                .params("addressId",addressId)
                .params("token",UserInfoUtil.getToken(context))
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        stopLoading();
                        if (s != null && !"".equals(s)){
                            VerifyCodeEntity verifyCode_entity = new Gson().fromJson(s, VerifyCodeEntity.class);
                            if (verifyCode_entity == null || "".equals(verifyCode_entity)){
                                showToast("网络错误");
                                return;
                            }
                            // Only 200 counts as success; other codes show the server's
                            // returnDetail and keep the screen open.
                            if (verifyCode_entity.getReturnResult() == 200){
                                showToast("删除成功！");
                                finish();
                            }else {
                                showToast(verifyCode_entity.getReturnDetail()+"");
                            }
                        }else {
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

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener(){

        // Only btn_pick_photo is handled. It copies the popup's three selected parts into the
        // fields that saveAddress sends and shows them joined without separators.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_pick_photo:
                    receiverState = menuWindow.getReceiverState();
                    receiverCity = menuWindow.getReceiverCity();
                    receiverDistrict = menuWindow.getReceiverDistric();
                    String address = receiverState + receiverCity + receiverDistrict;
                    tv_chooise.setText(address);
                    // Closes the popup once its selection has been copied into the fields.
                    menuWindow.dismiss();
                default:
                    break;
            }

        }
    };

    /*
    保存地址
     */
    private void saveAddress(String addressId, String name, String num, String deepAddress) {
        // Every field is sent as a query parameter of a GET, including the fixed state value "1".
        showLoading("");
        OkHttpUtils.get("https://shop.example/OnlyBrotherWebServiceTwo/personal/userinfo/editAddress")
                .params("id",addressId)
                .params("token",UserInfoUtil.getToken(context))
                .params("receiverName",name)
                .params("receiverPhone",num)
                .params("receiverState",receiverState)
                .params("receiverCity",receiverCity)
                .params("receiverDistrict",receiverDistrict)
                .params("receiverAddress",deepAddress)
                .params("state","1")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        stopLoading();
                        if (s != null && !"".equals(s)){
                            VerifyCodeEntity verifyCode_entity = new Gson().fromJson(s, VerifyCodeEntity.class);
                            if (verifyCode_entity == null || "".equals(verifyCode_entity)){
                                showToast("网络错误");
                                return;
                            }
                            // A 200 result closes the screen after the success toast; any other
                            // result shows returnDetail, where a null detail appears as "null".
                            if (verifyCode_entity.getReturnResult() == 200){
                                showToast("恭喜您，修改成功！");
                                finish();
                            }else {
                                showToast(verifyCode_entity.getReturnDetail()+"");
                            }
                        }else {
                            showToast("网络错误");
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // The base error handling runs first, then the loading indicator is
                        // cleared.
                        super.onError(isFromCache, call, response, e);
                        stopLoading();
                        showToast("网络错误");
                    }
                });
    }
}
