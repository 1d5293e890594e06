/*
 * Bottom popup for picking a three-level address with an AddressSelector. The constructor requests
 * level 1 with parent "0". Choosing an item on tab 0 or 1 requests the next level using that
 * item's id, and each response fills cities1, cities2 or cities3 and shows it. Switching tabs
 * shows the cached list for that tab. The chosen names are kept for the caller to read through the
 * getters, and the confirm button runs the listener the caller supplied.
 */
package com.zenvavel.shop.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.norlavo.adressselectorlib.AddressSelector;
import com.norlavo.adressselectorlib.CityInterface;
import com.norlavo.adressselectorlib.OnItemClickListener;
import com.zenvavel.shop.R;
import com.zenvavel.shop.entity.City;
import com.zenvavel.shop.entity.ShengEntity;
import com.zenvavel.shop.utils.UserInfoUtil;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

public class SelectAddressPopupWindow extends PopupWindow {
    /**
     * Cached list for each level. cities1 is filled once from the constructor's request, while
     * cities2 and cities3 are replaced on each level 2 or level 3 response.
     */
    private ArrayList<City> cities1 = new ArrayList<>();
    private ArrayList<City> cities2 = new ArrayList<>();
    private ArrayList<City> cities3 = new ArrayList<>();
    private View mMenuView;
    private TextView btn_cancel;
    private TextView btn_confirm;
    private AddressSelector addressSelector;

    /**
     * Names chosen so far. Picking a higher level clears the lower ones, so a null city or
     * district means that level has not been chosen since.
     */
    private String receiverState;
    private String receiverCity;
    private String receiverDistric;

    private Context context;

    public SelectAddressPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The request goes out before addressSelector is looked up below. Its callback calls
        // addressSelector.setCities, so it depends on the response arriving after this constructor
        // finishes.
        getAddressSheng(context, 1, "0");
        //设置弹出窗体的View
        mMenuView = inflater.inflate(R.layout.alert_dialog, null);
        //初始化按钮
        btn_confirm = (TextView) mMenuView.findViewById(R.id.btn_pick_photo);

        btn_cancel = (TextView) mMenuView.findViewById(R.id.btn_cancel);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //设置按钮监听
        btn_confirm.setOnClickListener(itemsOnClick);
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.address_popup_anim);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0999999);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // Tap outside: on ACTION_UP, a y above the top of rl_cancle_go dismisses the
                // popup. For example, with that top at 600, a release at y 200 closes it.
                // Returning true consumes every touch on the root view.
                int height = mMenuView.findViewById(R.id.rl_cancle_go).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        addressSelector = (AddressSelector) mMenuView.findViewById(R.id.address);

        // Three tabs, matching request levels 1 to 3 and the three cached lists.
        addressSelector.setTabAmount(3);
        addressSelector.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemClick(AddressSelector selector, CityInterface city, int tabPosition) {
                switch (tabPosition) {
                    case 0://点击省
                        // Requests the children of the chosen item. The city and district are
                        // cleared because they belonged to the previous choice.
                        getAddressSheng(context, 2, city.getCityId());
                        receiverState = city.getCityName();
                        receiverCity = receiverDistric = null;
                        break;

                    case 1://点击市
                        // Requests level 3 for this item and clears only the district.
                        getAddressSheng(context, 3, city.getCityId());
                        receiverCity = city.getCityName();
                        receiverDistric = null;
                        break;

                    case 2://点击区
                        receiverDistric = city.getCityName();
                        break;

                }

            }
        });

        // Going back to an earlier tab shows the list cached for it instead of sending a new
        // request.
        addressSelector.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {

                switch (tab.getIndex()) {
                    case 0://切换了第一个标签（省）
                        selector.setCities(cities1);
                        break;
                    case 1://切换了第二个标签（市）
                        selector.setCities(cities2);
                        break;
                    case 2://切换了第三个标签（区）
                        selector.setCities(cities3);
                        break;
                }

            }

            @Override
            public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {
            }
        });


    }

    public String getReceiverState() {
        return receiverState;
    }

    public String getReceiverCity() {
        return receiverCity;
    }

    public String getReceiverDistric() {
        return receiverDistric;
    }

    /**
     * Fetches the entries of one level under parentid. The level passed in decides which cached
     * list the reply fills.
     */
    private void getAddressSheng(final Context context, final int level, String parentid) {
        OkHttpUtils.get("https://shop-api.example/OnlyBrotherWebServiceTwo/personal/userinfo/getAddress")
                .params("token", UserInfoUtil.getToken(context))
                .params("level", "" + level)
                .params("parentid", "" + parentid)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        if (s == null || "".equals(s)) {
                            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ShengEntity sheng_Entity = new Gson().fromJson(s, ShengEntity.class);
                        if (sheng_Entity.getReturnResult() == 200) {

                            // Cuts the first JSON array out of the raw body. For example,
                            // {"r":200,"d":[{"a":1},{"b":2}]} gives strs[1] = {"a":1},{"b":2}]},
                            // then str2s[0] = {"a":1},{"b":2}, and str3 = [{"a":1},{"b":2}]. This
                            // relies on the list being the body's first '[' and holding no nested
                            // brackets.
                            String[] strs = s.split("\\[");

                            String[] str2s = strs[1].split("\\]");

                            String str3 = "[" + str2s[0] + "]";


                            if (level == 1) {

                                // Level 1 appends without clearing; only the constructor requests
                                // this level.
                                try {
                                    JSONArray jsonArray = new JSONArray(str3);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        cities1.add(new Gson().fromJson(jsonArray.get(i).toString(), City.class));
                                    }
                                    addressSelector.setCities(cities1);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else if (level == 2) {
                                try {
                                    JSONArray jsonArray = new JSONArray(str3);
                                    // Cleared first so that picking another item on tab 0 replaces
                                    // the city list rather than extending it.
                                    cities2.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        cities2.add(new Gson().fromJson(jsonArray.get(i).toString(), City.class));
                                    }
                                    addressSelector.setCities(cities2);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if (level == 3) {
                                try {
                                    JSONArray jsonArray = new JSONArray(str3);
                                    // Cleared first so that picking another city replaces the
                                    // district list.
                                    cities3.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        cities3.add(new Gson().fromJson(jsonArray.get(i).toString(), City.class));
                                    }
                                    addressSelector.setCities(cities3);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }


                        } else {
                            Toast.makeText(context, "" + sheng_Entity.getReturnDetail(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // Failure only shows a toast; the cached lists and the selector keep what
                        // they had.
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
