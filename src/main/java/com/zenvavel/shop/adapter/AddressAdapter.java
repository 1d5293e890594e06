/*
 * Shows the user's saved addresses as a list and handles two row actions. Each row marks whether
 * it is the default address and shows the name, phone and full address. Tapping the check icon
 * calls setMoRenAddress, which sends the user's token and the address id to the server and reports
 * the outcome in a toast. Tapping the edit icon opens ChangeAddressActivity with that address id.
 * The adapter's own list is never updated after the server call.
 */
package com.zenvavel.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenvavel.shop.R;
import com.zenvavel.shop.entity.AddressEntity;
import com.zenvavel.shop.entity.VerifyCodeEntity;
import com.zenvavel.shop.ui.activity.ChangeAddressActivity;
import com.zenvavel.shop.utils.UserInfoUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class AddressAdapter extends BaseQuickAdapter<AddressEntity.ReturnDataBean, BaseViewHolder> {
    private static final int FRIST = 1;
    private static final int ZERO = 0;
    private final List<AddressEntity.ReturnDataBean> bodyBeen;
    Context context;

    public AddressAdapter(Context context, List<AddressEntity.ReturnDataBean> bodyBeen) {
        super(bodyBeen);
        this.context = context;
        this.bodyBeen = bodyBeen;
        setMultiTypeDelegate(new MultiTypeDelegate<AddressEntity.ReturnDataBean>() {
            @Override
            protected int getItemType(AddressEntity.ReturnDataBean dataBean) {
                return FRIST;
            }
        });
        getMultiTypeDelegate().registerItemType(FRIST, R.layout.item_myaddress);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddressEntity.ReturnDataBean item) {
        switch (helper.getItemViewType()) {
            case FRIST:
                // A state of 0 marks the default address: the "default" label is shown and the
                // icon is checked. Any other value hides the label and unchecks the icon. Both
                // branches are set because rows are recycled.
                if (item.getState() == 0) {
                    helper.setVisible(R.id.tv_moren, true);
                    helper.setBackgroundRes(R.id.img_moren, R.drawable.icon_address_check_true);
                } else {
                    helper.setVisible(R.id.tv_moren, false);
                    helper.setBackgroundRes(R.id.img_moren, R.drawable.icon_address_check_false);
                }
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_num, item.getPhone());
                // Province, city, district and street are joined with no separators into a single
                // line.
                helper.setText(R.id.tv_address, item.getProvince() + item.getCity() + item.getDistrict() + item.getAddress());
                helper.setOnClickListener(R.id.img_moren, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // item is final so the listener captures this row's id. The listener is
                        // rebound on every bind, so a recycled row never sets the default for a
                        // previous item.
                        setMoRenAddress(item.getId());
                    }
                });
                helper.setOnClickListener(R.id.img_changeaddress, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ChangeAddressActivity.class);
                        // The id is passed as a String extra under "addressId", so the receiving
                        // activity must read it as a string.
                        intent.putExtra("addressId", "" + item.getId());
                        context.startActivity(intent);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Sends a GET request with the user's token and the address id as query parameters. The
     * callback turns the JSON reply into a VerifyCodeEntity and shows a toast. It does not return
     * a result and does not update the adapter's data.
     */
    public void setMoRenAddress(int addressId) {
        OkHttpUtils.get("https://shop.example/OnlyBrotherWebServiceTwo/personal/userinfo/setAddressDefault").params("token", UserInfoUtil.getToken(this.context)).params("addressId", "" + addressId).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String json, Request request, @Nullable Response response) {
                // A null or empty body is treated as a network error, so Gson never parses an
                // empty string.
                if (json == null || "".equals(json)) {
                    Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("pd设置默认地址", " " + json);
                VerifyCodeEntity verifyCode_Entity = new Gson().fromJson(json, VerifyCodeEntity.class);
                if (verifyCode_Entity == null || "".equals(verifyCode_Entity)) {
                    Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                } else if (verifyCode_Entity.getReturnResult() == 200) {
                    Toast.makeText(context, "设置成功，请刷新", Toast.LENGTH_SHORT).show();
                } else {
                    // For any other code, the server's returnDetail text is shown as-is. A null
                    // detail shows as "null" because of the string concatenation.
                    Toast.makeText(context, "" + verifyCode_Entity.getReturnDetail(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                // The base handling runs first, then a network-error toast is shown for any failed
                // request.
                super.onError(isFromCache, call, response, e);
                Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
