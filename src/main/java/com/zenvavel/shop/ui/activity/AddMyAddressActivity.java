/*
 * Shows the signed-in user's saved addresses in a pull-to-refresh list fetched from the server
 * with the stored token, and lets the user add, edit or mark one as the default. onCreate reads
 * the launch extra, wires the views and the adapter, then starts the first load. Each successful
 * load copies the server list into the adapter's list and installs the row click listener. Adding
 * and editing both go through startActivityForResult with request code 1, and onActivityResult
 * reloads the whole list when either screen returns. When launched with the selection extra,
 * tapping a row hands that address back to the caller with result code 2 and closes the screen.
 */
package com.zenvavel.shop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenvavel.shop.R;
import com.zenvavel.shop.base.BaseActivity;
import com.zenvavel.shop.entity.AddressEntity;
import com.zenvavel.shop.entity.VerifyCodeEntity;
import com.zenvavel.shop.utils.UserInfoUtil;
import com.zenvavel.shop.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class AddMyAddressActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    /**
     * Request code for the add and edit screens; it is set to 1 before each launch, and
     * onActivityResult matches on that value.
     */
    private int requestCode;

    @BindView(R.id.title_back)
    RelativeLayout rl_back;
    @BindView(R.id.title_text)
    TextView tv_name;
    @BindView(R.id.img_add_address)
    ImageView img_add_address;
    @BindView(R.id.recyclerView)
    RecyclerView recycleListView;
    @BindView(R.id.refreshLayout)
    MySwipeRefreshLayout mySwipeRefreshLayout;

    /**
     * Latest list parsed from the server response; it can be null when the response carries no
     * data, hence the null checks before clearing it.
     */
    private List<AddressEntity.ReturnDataBean> addressList = new ArrayList<>();
    /**
     * List given to the adapter; it is only changed in place with clear and addAll, never
     * reassigned, so the adapter keeps the same object and only needs notifyDataSetChanged.
     */
    private List<AddressEntity.ReturnDataBean> addressLists = new ArrayList<>();
    private AddressAdapter addressAdapter;


    /**
     * Launch extra; when it equals the string "isgwc" the screen acts as an address picker (see
     * initOnclick), and when the extra is absent it is null and picking stays off.
     */
    private String isgwc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_my_address);
        // Binding must run before initWork, which touches the bound views, and initData runs first
        // so isgwc is set before any row can be tapped.
        ButterKnife.bind(this);
        context = this;

        initData();
        initWork();
        initNetData();
    }

    private void initData() {
        isgwc = getIntent().getStringExtra("isgwc");
    }

    private void initWork() {
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(this);
        tv_name.setText("地址管理");
        tv_name.setVisibility(View.VISIBLE);
        img_add_address.setOnClickListener(this);

        addressAdapter = new AddressAdapter(context, addressLists);
        addressAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        recycleListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycleListView.setAdapter(addressAdapter);

        mySwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);//设置进度动画的颜色
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * Empties both lists and redraws before reloading, so stale rows disappear while the request
     * is in flight; used by pull-to-refresh and after a default address is set.
     */
    public void refresh() {
        addressLists.clear();
        if (addressList != null) {
            addressList.clear();
        }
        addressAdapter.notifyDataSetChanged();
        initNetData();
    }


    private void initNetData() {
        OkHttpUtils.get("https://shop.example/OnlyBrotherWebServiceTwo/personal/userinfo/getAddressList")
                .params("token", UserInfoUtil.getToken(context))
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // Stopping the spinner first ends it on every response branch, including
                        // the error toasts below.
                        mySwipeRefreshLayout.stopRefreshing();
                        Log.e("pd地址管理 ", " " + s);
                        if (s != null && !"".equals(s)) {
                            AddressEntity address_entity = new Gson().fromJson(s, AddressEntity.class);
                            if (address_entity == null || "".equals(address_entity)) {
                                showToast("网络错误");
                                return;
                            }
                            // 200 is the success code; any other value shows the server's
                            // returnDetail text. If returnData is null, the list stays as it was
                            // before this response.
                            if (address_entity.getReturnResult() == 200) {
                                addressList = address_entity.getReturnData();
                                if (addressList != null) {
                                    addressLists.clear();
                                    addressLists.addAll(addressList);
                                    addressAdapter.notifyDataSetChanged();
                                    // The row click listener is installed after each successful
                                    // load rather than during setup.
                                    initOnclick();
                                }
                            } else {
                                showToast("" + address_entity.getReturnDetail());
                            }
                        } else {
                            showToast("网络错误");
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // Failed requests also stop the spinner so a pull-to-refresh never stays
                        // stuck.
                        mySwipeRefreshLayout.stopRefreshing();
                        Log.e("pd地址管理", "" + e);
                        showToast("网络错误");
                    }
                });
    }

    @Override
    public void onClick(View v) {
    switch (v.getId()) {
        case R.id.title_back:
            finish();
            break;
        case R.id.img_add_address:
            // Returning from the add screen lands in onActivityResult under this code, which
            // triggers a reload.
            requestCode = 1;
            Intent intentadd = new Intent(context, AddAddressActivity.class);
            startActivityForResult(intentadd, requestCode);
            break;
    }
    }

    /**
     * Row taps do anything only in picker mode; otherwise the listener ignores them.
     */
    private void initOnclick() {
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When opened for address selection, hand the chosen address back to the caller
                if ("isgwc".equals(isgwc)) {
                    Intent intent = new Intent();
                    // The numeric id is turned into a string by appending an empty string, so the
                    // caller reads it as a String extra.
                    intent.putExtra("daddressid", addressLists.get(position).getId() + "");
                    intent.putExtra("daddressname", addressLists.get(position).getName());
                    intent.putExtra("daddressphone", addressLists.get(position).getPhone());
                    // The parts are joined with no separator, e.g. province "A", city "B",
                    // district "C" and address "D" give "ABCD".
                    intent.putExtra("daddress", addressLists.get(position).getProvince() + addressLists.get(position).getCity() + addressLists.get(position).getDistrict() + addressLists.get(position).getAddress());
                    // Result code 2 is what the caller receives for a picked address.
                    setResult(2, intent);
                    showToast("选择成功");
                    finish();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 (add or edit) is handled, and the list reloads whatever the
        // resultCode or data, so a cancelled add or edit also triggers a fetch.
        switch (requestCode) {
            case 1:
                addressLists.clear();
                if (addressList != null) {
                    addressList.clear();
                }
                addressAdapter.notifyDataSetChanged();
                initNetData();
                break;
        }
    }
    /**
     * Adapter over the activity's addressLists; each row shows name, phone and the joined address
     * and has two tap targets, one for setting the default and one for editing.
     */
    class AddressAdapter extends BaseQuickAdapter<AddressEntity.ReturnDataBean,BaseViewHolder> {
        private static final int ZERO = 0;
        private static final int FRIST = 1;

        Context context;

        private final List<AddressEntity.ReturnDataBean> bodyBeen;

        public AddressAdapter(Context context, List<AddressEntity.ReturnDataBean> data) {
            super(data);
            this.context = context;
            bodyBeen = data;
            // The delegate maps every item to FRIST, so every row uses the item_myaddress layout.
            setMultiTypeDelegate(new MultiTypeDelegate<AddressEntity.ReturnDataBean>() {
                @Override
                protected int getItemType(AddressEntity.ReturnDataBean dataBean) {
                    return FRIST;
                }
            });
            getMultiTypeDelegate()
                    .registerItemType(FRIST, R.layout.item_myaddress);
        }

        @Override
        protected void convert(BaseViewHolder helper, final AddressEntity.ReturnDataBean item) {
            switch (helper.getItemViewType()) {
                case FRIST:

                    // State 0 marks the default address, which shows the default label and the
                    // checked icon; any other value hides the label and shows the unchecked icon.
                    if (item.getState() == 0) {
                        helper.setVisible(R.id.tv_moren, true);
                        helper.setBackgroundRes(R.id.img_moren, R.drawable.icon_address_check_true);
                    } else {
                        helper.setVisible(R.id.tv_moren, false);
                        helper.setBackgroundRes(R.id.img_moren, R.drawable.icon_address_check_false);
                    }
                    helper.setText(R.id.tv_name, item.getName());
                    helper.setText(R.id.tv_num, item.getPhone());
                    helper.setText(R.id.tv_address, item.getProvince() + item.getCity() + item.getDistrict() + item.getAddress());
                    helper.setOnClickListener(R.id.img_moren, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the check icon makes this row's address the default on the
                            // server.
                            setMoRenAddress(item.getId());
                        }
                    });
                    helper.setOnClickListener(R.id.img_changeaddress, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses request code 1 like the add button, so coming back from the
                            // edit screen reloads the list in onActivityResult.
                            requestCode = 1;
                            Intent intent = new Intent(AddressAdapter.this.context, ChangeAddressActivity.class);
                            intent.putExtra("TAG", "AddMyAddressActivity");
                            // Each field goes as its own string extra; the id is turned into a
                            // string the same way as in the picker result.
                            intent.putExtra("addressId", item.getId() + "");
                            intent.putExtra("addressName", item.getName());
                            intent.putExtra("addressNum", item.getPhone());
                            intent.putExtra("addressSheng", item.getProvince());
                            intent.putExtra("addressShi", item.getCity());
                            intent.putExtra("addressQu", item.getDistrict());
                            intent.putExtra("addressAD", item.getAddress());
                            startActivityForResult(intent, requestCode);
                        }
                    });
                    break;
                case ZERO:
                default:
                    break;
            }
        }

        /**
         * Asks the server to make addressId the default, showing the activity's loading indicator
         * until a response or error arrives.
         */
        public void setMoRenAddress(int addressId) {
            AddMyAddressActivity.this.showLoading("");
            OkHttpUtils.get("https://shop.example/OnlyBrotherWebServiceTwo/personal/userinfo/setAddressDefault")
                    .params("token", UserInfoUtil.getToken(context))
                    .params("addressId", addressId + "")
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                            // The loading indicator is stopped before any branch so it ends on
                            // every outcome.
                            stopLoading();
                            if (s != null && !"".equals(s)) {
                                Log.e("pd设置默认地址", " " + s);
                                VerifyCodeEntity verifyCode_Entity = new Gson().fromJson(s, VerifyCodeEntity.class);
                                if (verifyCode_Entity == null || "".equals(verifyCode_Entity)) {
                                    Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                                } else if (verifyCode_Entity.getReturnResult() == 200) {
                                    Toast.makeText(context, "恭喜您，设置成功", Toast.LENGTH_SHORT).show();
                                    // On success the whole list is fetched again so each row's
                                    // state flag, and thus its checked icon, reflects the new
                                    // default.
                                    refresh();
                                } else {
                                    Toast.makeText(context, verifyCode_Entity.getReturnDetail() + "", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                            super.onError(isFromCache, call, response, e);
                            stopLoading();
                            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    });
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
