/*
 * Shows a bottom popup where the user picks a purchase quantity for one commodity. On confirm it
 * asks the server to settle an immediate purchase and opens the order confirmation screen with the
 * result. The constructor inflates the layout, fills in the price, stock and spec labels, and
 * wires the plus, minus, outside-touch and confirm handlers. The quantity exists only as the input
 * label's text: the plus and minus handlers parse and rewrite it, and the confirm request reads
 * it. The confirm flow shares loadingDialog with showLoading and stopLoading, and it ends by
 * dismissing the popup through the handler.
 */
package com.zenvavel.shop.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenvavel.shop.R;
import com.zenvavel.shop.entity.QingSuanEntity;
import com.zenvavel.shop.utils.DialogUtil;
import com.zenvavel.shop.utils.UserInfoUtil;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ChoiseNumPopupWindow extends PopupWindow {

	private View mMenuView;
        private Context context;
	/**
	 * Closes the popup when a message with arg1 set to 1 arrives. The confirm callback posts that
	 * message after starting the next screen, so the dismiss runs from the handler's queue after
	 * the callback returns rather than inside it. The no-argument Handler is bound to the looper
	 * of the thread that constructs the window.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.arg1) {
				case 1:
					dismiss();
					break;
			}
		}
	};
	private TextView jia,jian;
	private TextView input;
	private ImageView pic;
	private TextView txt_price;
	private TextView txt_kc;
	private TextView txt_yx;
	private TextView tv_ok;
	/**
	 * Commodity id that the confirm request sends as commodityId and that is forwarded to the
	 * confirmation screen.
	 */
	private final String shopId;
	private TextView tv_gg;

	/**
	 * Last parsed settlement response. It is also put into the confirmation intent as an extra, so
	 * QingSuanEntity has to be Serializable or Parcelable for that call to compile.
	 */
	QingSuanEntity qingSuan_entity;
	/**
	 * Non-null only while a loading dialog is showing; showLoading and stopLoading keep that rule.
	 */
	protected Dialog loadingDialog = null;


	/**
	 * num is the stock count as text and caps the quantity. price is shown after a currency sign,
	 * and type is used both as the selected-spec line and as the spec chip.
	 */
	public ChoiseNumPopupWindow(final Activity context, final String shopId, String imgUrl, String price,
			final String num, String type) {
		super(context);


		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.dialog_change_num, null);
		this.shopId = shopId;
		this.context=context;
		//初始化数据
		tv_ok = (TextView) mMenuView.findViewById(R.id.tv_ok);
		jian = (TextView) mMenuView.findViewById(R.id.jian);
		jia = (TextView) mMenuView.findViewById(R.id.jia);
		input = (TextView) mMenuView.findViewById(R.id.input);
		pic = (ImageView) mMenuView.findViewById(R.id.pic);
		try {
			Log.e("pd加载图片：",""+imgUrl);
			pic.setImageResource(R.mipmap.logo);
		}catch (Exception e){
			Log.e("pd加载图片异常：",""+e);
		}
		txt_price = (TextView) mMenuView.findViewById(R.id.txt_price);
		txt_price.setText("¥"+price);
		txt_kc = (TextView) mMenuView.findViewById(R.id.txt_kc);
		txt_kc.setText("库存"+num+"件");
		txt_yx= (TextView) mMenuView.findViewById(R.id.txt_yx);
		txt_yx.setText("已选："+type);
		tv_gg = (TextView) mMenuView.findViewById(R.id.tv_gg);
		tv_gg.setText(" "+type+" ");


		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0555555);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// Coordinates are relative to mMenuView, so a release above the top edge of the
			// container child counts as a tap outside the visible sheet and closes the popup.
			// Every event is consumed by returning true.
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.container).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

		//加
		jia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Raises the quantity by one while it is below the stock count. With stock "3", an
				// input of "2" becomes "3", and a further tap leaves it at "3". If either the
				// input or num fails to parse as an integer, the input is reset to "1".
				String s = input.getText().toString();
				try {
					int c = Integer.parseInt(s);
					if (c<Integer.parseInt(num)){
						input.setText(c+1+"");
					}

				}catch (NumberFormatException e){
					input.setText("1");
				}
			}
		});
		jian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Lowers the quantity by one but never below 1, so "2" becomes "1" and "1" stays
				// "1". Text that cannot be parsed resets to "1".
				String s = input.getText().toString();
				try {
					int c = Integer.parseInt(s);
					if (c>1){
						input.setText(c-1+"");
					}

				}catch (NumberFormatException e){
					input.setText("1");
				}
			}
		});
		//确定
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dialog appears before the request. Both callbacks call stopLoading, so it
				// closes on success, on a server rejection and on a transport failure alike.
				showLoading();
				// Sends the session token, the commodity id and the quantity exactly as the input
				// label shows it.
				OkHttpUtils.get("https://api.example/OnlyBrotherWebServiceTwo/personal/shoppingCart/buyNow")
						.params("token", UserInfoUtil.getToken(context))
						.params("commodityId",shopId)
						.params("num", input.getText().toString())
						.execute(new StringCallback() {
					@Override
					public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
						stopLoading();
						Log.e("pd立即购买"," "+s);
						// A null or empty body is reported as a network error. A body that is
						// present is parsed, and its returnResult picks the branch, with 200
						// meaning the purchase can go ahead.
						if (s != null && !"".equals(s)) {
							qingSuan_entity = new Gson().fromJson(s, QingSuanEntity.class);

							if (qingSuan_entity.getReturnResult() == 200) {
								Intent intent = new Intent(context, QueRenDingDanActivity.class);
								intent.putExtra("qingSuan_entity", qingSuan_entity);
								intent.putExtra("url_orderInfoId","[]");

								intent.putExtra("commidityid",shopId);
								intent.putExtra("number",input.getText().toString());


								// The receiver id is turned into text by string concatenation, so
								// the extra is a String whatever type the id has.
								intent.putExtra("addressid",""+qingSuan_entity.getReturnData().getReceiverId());
								intent.putExtra("addressname",qingSuan_entity.getReturnData().getReceiverName());
								intent.putExtra("addressphone",qingSuan_entity.getReturnData().getReceiverPhone());
								// The four address parts are joined with no separator, in the
								// order state, city, district, street address.
								intent.putExtra("address",qingSuan_entity.getReturnData().getReceiverState()
										+qingSuan_entity.getReturnData().getReceiverCity()
										+qingSuan_entity.getReturnData().getReceiverDistrict()
										+qingSuan_entity.getReturnData().getReceiverAddress());
								context.startActivity(intent);
								Message msg = handler.obtainMessage();
								msg.arg1 = 1;
								handler.sendMessage(msg);
							} else {
								// Any other returnResult shows the server's returnDetail text and
								// keeps the popup open, so the user can change the quantity and
								// confirm again.
								Toast.makeText(context, "" + qingSuan_entity.getReturnDetail(), Toast.LENGTH_SHORT)
										.show();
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
		});


	}


	/**
	 * Creates and shows a dialog only when none exists, so repeated confirm taps do not stack
	 * dialogs.
	 */
	public void showLoading() {
		if (loadingDialog==null){
			loadingDialog=DialogUtil.createLoadingDialog(context,"");
			loadingDialog.show();
		}
	}

	/**
	 * Clears the field after dismissing, so the next showLoading builds a fresh dialog. Calling it
	 * when no dialog exists does nothing.
	 */
	public void stopLoading(){
		if (loadingDialog!=null){
			loadingDialog.dismiss();
			loadingDialog=null;
		}
	}
}
