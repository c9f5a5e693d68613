/*
 * Connects the CK SDK adapter to the UC game SDK. initSDK stores the activity, copies the UC game
 * id into UCSdkConfig, registers lifecycle hooks and starts UC init; the init callback installs
 * the logout listener when it succeeds. After a UC login succeeds, the session id goes to the
 * server through LoginHttpAsyncTask and the floating button is shown. Payment takes two steps: pay
 * stores its params and asks the server for an order, and parseOrderInfo turns the returned
 * orderId and callBackUrl into a UC PaymentInfo. Later callbacks read the stored activity, payment
 * params and role data, so initSDK, submitExtendData and pay must run before the steps that use
 * them.
 */
package com.ck.sdk;

import android.app.Activity;
import android.content.res.Configuration;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.exception.UCMissActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;
import cn.uc.gamesdk.open.UCOrientation;

import com.ck.sdk.adapter.CKSDKAdapter;
import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.bean.UserExtraData;
import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.utils.CommonUtil;
import com.ck.sdk.utils.LogUtil;
import com.ck.sdk.utils.net.RequestParamUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UCOnlineSDK extends CKSDKAdapter  {
	
	/**
	 * Created on the first getInstance call and then reused, so every caller shares the same
	 * activity, payment and role state.
	 */
	private static UCOnlineSDK instance =null;
	/**
	 * Set by initSDK and used for every runOnUiThread post and every UC call; login, exit and the
	 * float button helpers need it to be set first.
	 */
	private Activity context;
	// UC游戏ID
	private int UCGameId = 724445;
	/**
	 * Written by pay and read later by parseOrderInfo and payResultListener; a second pay before
	 * the first one finishes replaces it.
	 */
	private PayParams mParam;
	
	/**
	 * Replaced by each submitExtendData call; parseOrderInfo reads the role id and name from
	 * whichever object is current.
	 */
	UserExtraData extraData = new UserExtraData();
	
	private UCOnlineSDK() {
	}
	
	public static UCOnlineSDK getInstance(){
		if (null == instance) {
			instance = new UCOnlineSDK();
		}
		return instance;
	}

	/**
	 * Replaces the default id with the UCGameId entry and copies it into UCSdkConfig, where
	 * initUCSDK reads it, so this must run before initUCSDK.
	 */
	private void parseSDKParams(SDKParams params) {
		this.UCGameId = params.getInt("UCGameId");
		UCSdkConfig.gameId = this.UCGameId;

	}

	public void initSDK(Activity context,SDKParams params) {
		this.context = context;
		//保存配置参数
		parseSDKParams(params);
		//添加生命周期回调
		setActivityCallBack();
		//具体初始化
		initUCSDK(context);
		// Reports init to CKSDK straight away, without waiting for the UC init callback; a UC
		// failure arrives later through onResult.
		CKSDK.getInstance().onInitResult(new InitResult());
	}
	
	/**
	 * On destroy the float button is torn down; after a configuration change, such as a rotation,
	 * it is shown again.
	 */
	private void setActivityCallBack() {

		CKSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){

			@Override
			public void onDestroy() {
				super.onDestroy();
				ucSdkDestoryFloatButton();
			}

			@Override
			public void onConfigurationChanged(Configuration newConfig) {
				super.onConfigurationChanged(newConfig);
				ucSdkShowFloatButton();
			}

			
		});
		
	}

	/**
	 * Builds GameParamInfo from UCSdkConfig and takes the orientation from the current activity.
	 * The logout listener also calls this again when it gets code -10.
	 */
	private void initUCSDK(Activity context) {
		this.context = context;
		try {
			GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(UCSdkConfig.cpId);
			gpi.setGameId(UCSdkConfig.gameId);
			gpi.setServerId(UCSdkConfig.serverId);
			gpi.setEnablePayHistory(true);

			gpi.setEnableUserChange(false);
			if(CommonUtil.isLandscape(context)){
				gpi.setOrientation(UCOrientation.LANDSCAPE);
			}else{
				gpi.setOrientation(UCOrientation.PORTRAIT);
			}

			UCGameSdk.defaultSdk().initSdk(context, UCLogLevel.DEBUG,false,gpi, new UCCallbackListener<String>() {

				@Override
				public void callback(int code, String msg) {
					LogUtil.iT("UCGameSdk","UCGameSdk初始化接口返回数据 msg:"+msg+",code:"+code+",debug:"+UCSdkConfig.debugMode+"\n");
					// Code 0 registers logoutListener, which can only happen once init has
					// succeeded; -100 reports code 2 to CKSDK; any other code is only logged.
					switch (code) {
					case 0:
						try {
							UCGameSdk.defaultSdk().setLogoutNotifyListener(logoutListener);
						} catch (UCCallbackListenerNullException e) {
							e.printStackTrace();
						}
						LogUtil.iT("", "uc渠道初始化成功");
						break;
					case -100:
						CKSDK.getInstance().onResult(2, "uc渠道初始化失败");
						break;
					}

				}

			});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public void login() {
		// Posted to the UI thread; on success the callback sends the sid to the server and then
		// sets up the float button.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					LogUtil.iT("uc", "login调用了");
					UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {

						@Override
						public void callback(int code, String msg) {
							LogUtil.iT("UCGameSdk", "UCGameSdk登录接口返回数据:code=" + code+ ",msg=" + msg);
							
							switch (code) {
							// 登录成功
							case 0:
								LogUtil.iT("sid", UCGameSdk.defaultSdk().getSid());

								// The sid is wrapped as JSON, turned into a login RequestBean, and
								// posted by LoginHttpAsyncTask.
								JSONObject verifyInfo = new JSONObject();
								try {
									// 创建sid参数并存储sid
									verifyInfo.put("sid", UCGameSdk.defaultSdk().getSid());
								} catch (JSONException e) {
									e.printStackTrace();
								}

								RequestBean requestBean = RequestParamUtil.getLoginRequesBeanV1(verifyInfo);
								new LoginHttpAsyncTask(context).execute(requestBean);
								
								// Creation is queued before showing, and both run on the UI thread
								// in that order, so show always finds a button that already
								// exists.
								ucSdkCreateFloatButton();
								ucSdkShowFloatButton();
								break;
							case -10:
								LogUtil.iT("LOGIN_EXIT", "没有初始化就进行登录调用");
								break;
							case -600:
								LogUtil.iT("LOGIN_EXIT", "关闭登陆");
								break;

							default:
								break;
							}

						}
					};
					UCGameSdk.defaultSdk().login(loginCallbackListener);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}


	UCCallbackListener<String> logoutListener = new UCCallbackListener<String>() {
		@Override
		public void callback(int code, String msg) {
			String s = "游戏接收到用户退出通知。" + msg + code;
			LogUtil.iT("UCGameSdk", s);
			if (code == -10) {
				initUCSDK(context);
			}
			if (code == -11) {
				LogUtil.iT("UCGameSdk", "调用SDK登录接口");
			}

			if (code == 0) {
				ucSdkHideFloatButton();
				//回调
				CKSDK.getInstance().onLogout();
				LogUtil.iT("UCGameSdk", "注销成功");
			}

			if (code == -2) {
				LogUtil.iT("UCGameSdk", "退出账号失败");
			}
		}
	};

	public void logout() {
		UCGameSdk.defaultSdk().logout();
	}

	

	/**
	 * Stores param for the later payment callbacks, then requests an order from the server with
	 * the product, extension, price and notify url. parseOrderInfo, which receives the order
	 * result, reads the stored params.
	 */
	public void pay(Activity context,PayParams param) {
		this.mParam = param;
		//请求生成订单号接口
		LogUtil.i("uc", "请求订单信息");
		RequestBean requestBean = RequestParamUtil.getPayRequesBeanV1(null,param.getProductId(), 141, param.getExtension(), param.getPrice());
		requestBean.addParam("payNotifyUrl",mParam.getPayNotifyUrl());
		new GetOrderHttpAsyncTask(context, requestBean).execute(requestBean);
	}

	@Override
	public void parseOrderInfo(RequestBean requestBean, HashMap<String,String> result) {

		String orderId = result.get("orderId");
		String callBackUrl = result.get("callBackUrl");
		PaymentInfo pInfo = new PaymentInfo();
		/**实例化PaymentInfo对象并设置其对应属性*/
		pInfo.setTransactionNumCP(orderId);
		pInfo.setServerId(0);
		pInfo.setRoleId(extraData.getRoleID());
		pInfo.setRoleName(extraData.getRoleName());
		pInfo.setNotifyUrl(callBackUrl);
		// 金额以元为单位
		float price = (float) (mParam.getPrice() * 0.01);
		pInfo.setAmount(price);
		try {
			/**调用pay接口发起支付*/
			UCGameSdk.defaultSdk().pay(pInfo, payResultListener);
		} catch (UCCallbackListenerNullException e) {
		}
	}

	private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {
		@SuppressWarnings("deprecation")
		@Override
		public void callback(int statusCode, OrderInfo orderInfo) {
			switch (statusCode) {
			case 0:
				if (null != orderInfo) {
					onPaySuccess(mParam);
					String orderId = orderInfo.getOrderId();
					float orderAmount = orderInfo.getOrderAmount();
					int payWay = orderInfo.getPayWay();
					String payWayName = orderInfo.getPayWayName();
					LogUtil.iT("orderInfo", orderId + "," + orderAmount + ","
							+ payWay + "," + payWayName);
				}
				break;
			case -500:
				// 用户退出充值界面
				onPayFail("用户退出充值界面");
				break;
			default:
				break;
			}
		}
	};

	
	@Override
	public void exit(final ExitIAPListener exitIAPListener) {
		try { 
			UCGameSdk.defaultSdk().exitSDK(context, new UCCallbackListener<String>() {
				@Override
				public void callback(int statuscode, String data) {
					switch (statuscode) {
					case -702:{ 
						exitIAPListener.onFinish();
						break;
					} 
					case -703:{ 
						exitIAPListener.onCancle();
						break;}
					default:
						break;
					} 
				}
			});
		} catch (UCCallbackListenerNullException e) { 
			e.printStackTrace(); 
		} catch (UCMissActivityException e) {
			e.printStackTrace();
		}
	}
	
	
	public void submitExtendData(UserExtraData extraData) {
		// The role data is kept for later payments even if the UC submission below throws, because
		// it is assigned before the try block.
		this.extraData = extraData;
		LogUtil.iT("uc", "submitExtendData called");
		try {
			// 接口调用：loginGameRole
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", extraData.getRoleID());
			jsonExData.put("roleName", extraData.getRoleName());
			jsonExData.put("roleCTime", extraData.getRoleCTime());
			jsonExData.put("roleLevel", extraData.getRoleLevel());
			jsonExData.put("zoneId", extraData.getZoneId());
			jsonExData.put("zoneName", extraData.getZoneName());
			//接口调用 (角色传消息接口)
			UCGameSdk.defaultSdk().submitExtendData("loginGameRole", jsonExData);
		} catch (Exception e) {
		}
	}

	/**
	 * Each float button helper posts its UC call to the UI thread with the stored activity.
	 */
	private void ucSdkCreateFloatButton() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UCGameSdk.defaultSdk().createFloatButton(context);
			}
		});
	}

	private void ucSdkShowFloatButton() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Shows the button with the fixed values 100.0 and 50.0.
				UCGameSdk.defaultSdk().showFloatButton(context, 100.0, 50.0);
			}
		});
	}

	private void ucSdkHideFloatButton() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UCGameSdk.defaultSdk().hideFloatButton(context);
			}
		});
	}

	private void ucSdkDestoryFloatButton() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UCGameSdk.defaultSdk().destoryFloatButton(context);
			}
		});
	}

	
}
