package com.zenvavel.shop.net;

/**
 * Endpoint paths here are relative and are appended to BASE_URL by callers, so BASE_URL must keep
 * its trailing slash and no path may start with one. GOUWUCHE_URL ends in "?" because callers
 * append a query string to it directly.
 */
public class AddressUtils {
	/** 微信平台应用appid */
	public static final String WEIXINAPPID = "YOUR_WEIXIN_APP_ID";
	/**
	 * 服务器地址
	 */
	public static final String BASE_URL = "https://api.example/OnlyBrotherWebServiceTwo/";
	/**
	 * 手机号码获取验证码
	 */
	public static final String PHONE_VERIFY_CODE = "send/sendPhoneNum";
	/**
	 * 注册
	 */
	public static final String REGEST = "user/personal/register";
	/**
	 * 登陆
	 */
	public static final String LOGIN = "user/personal/login";
	/**
	 * 购物车页面
	 */
	public static final String GOUWUCHE_URL = "pages/shopping.html?";

	/**
	 * 找回密码
	 */
	public static final String FINDBACK_PASSWORD = "user/personal/resetPassword";

	/**
	 * 系统消息
	 */
	public static final String MESSAGE = "message/pageDataList";
	/**
	 * 首页有效商品
	 */
	public static final String A_SHOP = "merchantshop/queryType/commodityListByTypeId";
	/**
	 * 首页Banner
	 */
	public static final String BANNER = "personal/home/bannerimage/query";
	/**
	 * 搜索
	 */
	public static final String SEARCH = "personal/home/search";

	/**
	 * 上传头像
	 */
	public static final String UP_IMGHEAD = "fileUpload";

	/**
	 * 验证token
	 */
	public static final String CHECKTOKEN = "personal/userinfo/query";
	/**
	 * 修改昵称
	 */
	public static final String UPDATE_NICKNAME = "personal/userinfo/update";
	/**
	 * 修改密码
	 */
	public static final String UPDATE_PASSEORD = "user/personal/updatePassword";
	/**
	 * 获取银行卡列表
	 */
	public static final String MYCARD = "personal/oneself/queryBankCard";
	/**
	 * 获取邀请码
	 */
	public static final String GETYAOQINGMA = "user/personal/defInvite";

	/**
	 * 删除银行卡
	 */
	public static final String DELETECARD = "personal/oneself/deleteBankCard";
	/**
	 * 我的余额
	 */
	public static final String MONEY = "wallet/homePage";
	/**
	 * 重置密碼
	 */
	public static final String RESETPASSWORD = "user/personal/resetPassword";
	/**
	 * 获取收货地址
	 */
	public static final String ADDRESS_SSQ = "personal/userinfo/getAddress";
	/**
	 * 提现
	 */
	public static final String TIXIAN = "wallet/confirmWithdrawals";
	/**
	 * 收货地址列表
	 */
	public static final String MYADDRESS = "personal/userinfo/getAddressList";
	/**
	 * 设置默认地址
	 */
	public static final String SETMORENADDRESS = "personal/userinfo/setAddressDefault";
	/**
	 * 删除收货地址
	 */
	public static final String DELETS_ADDRESS = "personal/userinfo/delAddress";
	/**
	 * 编辑收货地址地址
	 */
	public static final String CHANGE_ADDRESS = "personal/userinfo/editAddress";
	/**
	 * 新增收货地址地址
	 */
	public static final String ADD_ADDRESS = "personal/userinfo/addAddress";
	/**
	 * 订单列表
	 */
	public static final String ALL_ORDER = "personal/orderinfo/queryNew";
	/**
	 * 取消订单
	 */
	public static final String CANCLE_ORDER = "personal/orderinfo/updateStatus";
	/**
	 * 订单详情
	 */
	public static final String ORDERDETAIL = "personal/orderinfo/detail";
	/**
	 * 立即购买提交订单
	 */
	public static final String RIGHTBUY = "personal/shoppingCart/buyNow";
	/**
	 * 购物车下单
	 */
	public static final String XIADAN = "personal/shoppingCart/confirmOrder";
	/**
	 * 再来一单
	 */
	public static final String AGAINBUG = "personal/orderinfo/againSingleNew";
	/**
	 * 查看供货详情的物流
	 */
	public static final String WULIU = "personal/orderinfo/getExpressTrace";
	/**
	 * 发红包
	 */
	public static final String FAHONGBAO = "redEnvelop/addEnvelop";
	/**
	 * 添加银行卡验证码
	 */
	public static final String PERSONAL_YZM = "personal/oneself/resendSMSCode";
	/**
	 * 点击确认添加银行卡
	 */
	public static final String PERSONAL_SUBMIT = "personal/oneself/addBankCardVerify";
	/**
	 * 确认支付获取参数
	 */
	public static final String ZFBPAY = "personal/shoppingCart/confirmPayment";
	/**
	 * 确认添加银行卡
	 */
	public static final String ADDBANKCARD = "personal/oneself/addBankCard";
	/**
	 * 零钱明细
	 */
	public static final String MONEYDETAIL = "wallet/moneyDetail";
	/**
	 * 购物车结算
	 */
	public static final String JIESUAN = "personal/shoppingCart/confirmCart";
}
