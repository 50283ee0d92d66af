/*
 * Connects an external game SDK, reached through IGPApi, to the U8SDK framework as a singleton
 * that is created on first use. initSDK reads the app id, key and pay ratio and registers an
 * activity callback that forwards lifecycle events. It then obtains the IGPApi, through a callback
 * on Android 6.0 and later and directly on older versions, and starts its initialisation. A shared
 * SDKState, compared by ordinal, gates later calls: login needs at least StateInited and starts
 * initialisation itself when below it, while pay needs StateLogined. Outcomes go back to U8SDK as
 * integer codes with a message.
 */
package com.u8.sdk;

import android.content.Intent;
import android.os.Build;

import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPOpenCertWindowResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPQueryCertInfo;
import com.flamingo.sdk.access.GPQueryCertResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPOpenCertWindowObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPQueryCertInfoObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.u8.sdk.log.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONObject;

public class GuoPanSDK {

	/**
	 * States are declared in progress order, and login, pay and isInited compare ordinals, so
	 * inserting or reordering states changes which calls are allowed.
	 */
	enum SDKState {
		StateDefault,
		StateIniting,
		StateInited,
		StateLogin,
		StateLogined
	}
	
	private static GuoPanSDK _instance;
	
	/**
	 * Moves from Default to Initing, Inited, Login and Logined; a failed init falls back to
	 * Default and a failed login falls back to Inited.
	 */
	private SDKState state = SDKState.StateDefault;
	
	/**
	 * Set when login runs before initialisation has succeeded; a successful init callback clears
	 * it and calls login once.
	 */
	private boolean loginAfterInit = false;
	
	private String appID;
	private String appKey;
	/**
	 * The default of 10 holds only until parseSDKParams overwrites it with GuoPan_PayRatio; pay
	 * passes it to the SDK as the payment rate.
	 */
	private int payRatio = 10;
	
	/**
	 * Stays null until the factory supplies an instance, which on Android 6.0 and later happens
	 * inside a callback, so each lifecycle forwarder checks it first.
	 */
	private IGPApi gpApi;
	
	private GuoPanSDK() {
		super();
	}
	
    public static GuoPanSDK getInstance() {
    	if (_instance == null) {
    		_instance = new GuoPanSDK();
    	}
    	return _instance;
    }
    
    /**
     * 初始化SDK
     * 
     * @param params SDK参数
     * 
     */
    public void initSDK(SDKParams params) {
    	// Parameters are parsed first because initSDK passes appID and appKey straight to initSdk.
    	parseSDKParams(params);
    	initSDK();
    }
    
    private void parseSDKParams(SDKParams params) {
    	this.appID = params.getString("GuoPan_AppID");
    	this.appKey = params.getString("GuoPan_AppKey");
    	this.payRatio = params.getInt("GuoPan_PayRatio");
    }
    
    private void initSDK() {
    	
    	// Marks initialisation as in progress; the catch below resets it to StateDefault if
    	// anything throws before the SDK takes over.
    	this.state = SDKState.StateIniting;
    	
    	try {
    		
			// Forwards host activity lifecycle events to the SDK with the current context and
			// drops any that arrive while gpApi is still null. onCreate is empty because
			// gpApi.onCreate is called directly once the instance exists.
			ActivityCallbackAdapter callbackAdapter = new ActivityCallbackAdapter() {
		    	@Override
		    	public void onActivityResult(int requestCode, int resultCode, Intent data) {
					if (gpApi == null) {
						return;
					}
					// 界面返回的消息处理
					gpApi.onActivityResult(U8SDK.getInstance().getContext(), requestCode, resultCode, data);
		    	}	    		
		    	@Override
				public void onPause() {
					if (gpApi == null) {
						return;
					}
					gpApi.onPause(U8SDK.getInstance().getContext());
				}
		
		    	@Override
				public void onResume() {
		    		if (gpApi == null) {
						return;
					}
		    		gpApi.onResume(U8SDK.getInstance().getContext());
				}
		
		    	@Override
				public void onNewIntent(Intent newIntent) {
		    		if (gpApi == null) {
						return;
					}
					gpApi.onNewIntent(U8SDK.getInstance().getContext());
				}
		
		    	@Override
				public void onStop() {
		    		if (gpApi == null) {
						return;
					}
					gpApi.onStop(U8SDK.getInstance().getContext());
				}
		
		    	@Override
				public void onDestroy() {
		    		if (gpApi == null) {
						return;
					}
					gpApi.onDestroy(U8SDK.getInstance().getContext());
				}
		
		    	@Override
				public void onRestart() {
		    		if (gpApi == null) {
						return;
					}
					gpApi.onRestart(U8SDK.getInstance().getContext());
				}	
		    	@Override
		    	public void onCreate() { }
			};
			
	    	// Registered before an SDK instance exists, which is why every forwarder checks for a
	    	// null gpApi.
	    	U8SDK.getInstance().setActivityCallback(callbackAdapter);
	    	
	    	// android 6.0及以上通过回调异步获取gpsdk实例
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
	    		GPApiFactory.getGPApiForMarshmellow(U8SDK.getInstance().getContext(), new Callback() {
					
					@Override
					public void onCallBack(IGPApi igpApi) {
						gpApi = igpApi;
						// 关闭调试日志
				    	gpApi.setLogOpen(false);
				    	
						// onCreate runs before the observer is registered and before initSdk, in
						// the same order as the pre-6.0 branch.
						gpApi.onCreate(U8SDK.getInstance().getContext());
						
						// 添加账号切换及登出通知监听
						gpApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
							
							@Override
							public void onSdkSwitchAccount() {
								U8SDK.getInstance().onSwitchAccount();
							}
							
							@Override
							public void onSdkLogout() {
								U8SDK.getInstance().onLogout();
							}
						});
								
						gpApi.initSdk(U8SDK.getInstance().getContext(), appID, appKey, new IGPSDKInitObsv() {
	
							@Override
							public void onInitFinish(GPSDKInitResult result) {
								// Zero means success: state becomes StateInited, code 1 is
								// reported and any queued login runs. A nonzero code returns to
								// StateDefault and reports code 2, so a later login call retries
								// initialisation.
								if (result.mInitErrCode == 0) {
									state = SDKState.StateInited;
									U8SDK.getInstance().onResult(1, "init success");
									if (loginAfterInit) {
										loginAfterInit = false;
										login();
									}
								} else {
									state = SDKState.StateDefault;
									U8SDK.getInstance().onResult(2, "init failed.errcode:" + result.mInitErrCode);
								}
							}
						});
					}
				});				
	    	} else {
				// Before Android 6.0 the instance is returned synchronously, so the same setup
				// runs inline.
				this.gpApi = GPApiFactory.getGPApi();
		    	
		    	// 关闭调试日志
		    	gpApi.setLogOpen(false);
		    	
				gpApi.onCreate(U8SDK.getInstance().getContext());
	
				// 添加账号切换及登出通知监听
				gpApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
					
					@Override
					public void onSdkSwitchAccount() {
						U8SDK.getInstance().onSwitchAccount();
					}
					
					@Override
					public void onSdkLogout() {
						U8SDK.getInstance().onLogout();
					}
				});
						
				gpApi.initSdk(U8SDK.getInstance().getContext(), appID, appKey, new IGPSDKInitObsv() {

					@Override
					public void onInitFinish(GPSDKInitResult result) {
						if (result.mInitErrCode == 0) {
							state = SDKState.StateInited;
							U8SDK.getInstance().onResult(1, "init success");
							if (loginAfterInit) {
								loginAfterInit = false;
								login();
							}
						} else {
							state = SDKState.StateDefault;
							U8SDK.getInstance().onResult(2, "init failed.errcode:" + result.mInitErrCode);
						}
					}
				});
	    	}			
		} catch(Exception e) {
			
			// Only exceptions thrown synchronously land here; init failures reported later arrive
			// through onInitFinish instead.
			this.state = SDKState.StateDefault;
			
			e.printStackTrace();
			U8SDK.getInstance().onResult(2, e.getMessage());
		}
    }
    
    
    /**
     * Builds the JSON string passed to onLoginResult, with keys uin, token and username. If a put
     * fails, it is logged and the keys already set are still returned.
     */
    private String encodeLoginResult(String uin, String token, String name) {
    	
    	JSONObject result = new JSONObject();
    	try {
			result.put("uin", uin);
			result.put("token", token);
			result.put("username", name);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	return result.toString();
    }

    /**
     * 登录，未初始化时先初始化，初始化完成后再登录
     */
    public void login() {
    	
    	// Any state below StateInited, including StateIniting, queues the login and calls initSDK
    	// again; the init callback then calls login once more.
    	if (state.ordinal() < SDKState.StateInited.ordinal()) {
    		this.loginAfterInit = true;
    		this.initSDK();
    		return;
    	}
    	
    	// 检查网络是否链接
    	if (!SDKTools.isNetworkAvailable(U8SDK.getInstance().getContext())) {
    		// Offline, code 0 is reported and the state is left unchanged, so login can simply be
    		// called again.
    		U8SDK.getInstance().onResult(0, "The network now is unavailable");
    		return;
    	}
    	
    	try {
	    	// Set before the call so that isInited stays true while the login UI is open.
	    	this.state = SDKState.StateLogin;
	    	gpApi.login(U8SDK.getInstance().getContext(), new IGPUserObsv() {
				
				@Override
				public void onFinish(GPUserResult result) {
					// On success, code 4 carries only the uin, then onLoginResult receives the
					// full JSON. Any nonzero mErrCode returns to StateInited and reports code 5
					// with the code appended.
					if (result.mErrCode == 0) {
						state = SDKState.StateLogined;
						U8SDK.getInstance().onResult(4, gpApi.getLoginUin());
						
						String loginName = GPApiFactory.getGPApi().getAccountName();
						String loginResult = encodeLoginResult(gpApi.getLoginUin(), gpApi.getLoginToken(), loginName);
						U8SDK.getInstance().onLoginResult(loginResult);
					} else {
						state = SDKState.StateInited;
						U8SDK.getInstance().onResult(5, "login failed.code:" + result.mErrCode);
					}
				}
				
			});
    	} catch(Exception e) {
    		e.printStackTrace();
    		// A synchronous failure also returns to StateInited, so the next login goes straight
    		// to the SDK without initialising again.
    		this.state = SDKState.StateInited;
    		U8SDK.getInstance().onResult(5, e.getMessage());
    	}
    }

    public boolean isInited() {
    	// True for StateInited, StateLogin and StateLogined.
    	return state.ordinal() >= SDKState.StateInited.ordinal();
    }

    /**
     * 注销
     */
    public void logout() {
    	// Depends on gpApi having been set by initSDK; the state field is left as it is here.
    	gpApi.logout();
    }

    /**
     * 提交用户信息
     * 2 -- 创建角色
     * 3 -- 进入游戏
     * 4 -- 升级
     * 
     * @param data 角色及服务器信息
     */
    public void sendExtraData(UserExtraData data) {
 
    	GPSDKPlayerInfo playerInfo = new GPSDKPlayerInfo();
    	playerInfo.mGameLevel = data.getRoleLevel();
    	playerInfo.mPlayerId = data.getRoleID();
    	playerInfo.mPlayerNickName = data.getRoleName();
    	// Concatenating with an empty string gives the String form of the server id for the SDK
    	// field.
    	playerInfo.mServerId = "" + data.getServerID();
    	playerInfo.mServerName = data.getServerName();
    	playerInfo.mBalance = data.getMoneyNum();
    	playerInfo.mGameVipLevel = "1";
    	playerInfo.mPartyName = "";
    	
    	int dataType = data.getDataType();
    	// Data types 2, 3 and 4 map to SDK report types 102, 100 and 101. Any other type leaves
    	// mType at its default value but is still uploaded.
    	switch (dataType) {
    	case 2:
    		
    		playerInfo.mType = 102;
    		break;
    	case 3:
    		
    		playerInfo.mType = 100;
    		break;
    	case 4:
    		
    		playerInfo.mType = 101;
    		break;
    	}
    	
    	gpApi.uploadPlayerInfo(playerInfo, new IGPUploadPlayerInfoObsv() {
			
			@Override
			public void onUploadFinish(GPUploadPlayerInfoResult result) {
				// The result object is not inspected, so this line is logged for every finished
				// upload.
				Log.d("U8SDK", "guopan upload info success..."); 
			}
		});
    }

    /**
     * 退出SDK
     */
    public void exitSDK() {
        gpApi.exit(new IGPExitObsv() {
			
			@Override
			public void onExitFinish(GPExitResult r) {
				// Only result code 1 finishes the activity and ends the process; any other code
				// leaves the game running.
				if (r.mResultCode == 1) {
					U8SDK.getInstance().getContext().finish();
					System.exit(0);
				}
			}
		});
    }
    
    /**
     * 支付接口
     * 
     * @param params 支付参数
     */
    public void pay(PayParams params) {
    	
    	// Requires StateLogined; below it, code 2 is reported without contacting the SDK.
    	if (state.ordinal() < SDKState.StateLogined.ordinal()) {
    		U8SDK.getInstance().onResult(2, "The sdk is not logined.");
    		return;
    	}
    	
    	// 检查网络是否链接
    	if (!SDKTools.isNetworkAvailable(U8SDK.getInstance().getContext())) {
    		U8SDK.getInstance().onResult(0, "The network now is unavailable");
    		return;
    	}
    	
    	try {
    		GPSDKGamePayment payment = new GPSDKGamePayment();
            payment.mItemName           = params.getProductName();
            payment.mPaymentDes         = params.getProductName();
            
            //支付时候用的金额，单位是元
            DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)); 
            // The price is in yuan and is rounded to two decimals before parsing back, e.g. 6.5
            // formats as "6.50" and becomes 6.5f. The point is used whatever the device's locale.
            payment.mItemPrice          = Float.parseFloat(df.format(params.getPrice()));
            // The count is fixed at 1, so the item price is the whole order amount.
            payment.mItemCount          = 1;
            // The original price gets the same rounded value as mItemPrice.
            payment.mItemOrigPrice      = Float.parseFloat(df.format(params.getPrice()));
            payment.mItemId             = params.getProductId();
            //务必要保证此处的订单号唯一
            payment.mSerialNumber       = params.getOrderID();
            //务必要保证此处是当前 Activity 的实例
            payment.mCurrentActivity    = U8SDK.getInstance().getContext();
            //原样回传，透传参数
            payment.mReserved           = "";
            //需传入当前游戏的玩家的 ID 以及玩家名称
            payment.mPlayerId           = params.getRoleId();
            payment.mPlayerNickName     = params.getRoleName();
            //需传入当前游戏的服务器的 ID 以及服务器名称
            payment.mServerId           = params.getServerId();
            payment.mServerName         = params.getServerName();
            // Uses the ratio read from GuoPan_PayRatio during initSDK.
            payment.mRate				= this.payRatio;
            
            gpApi.buy(payment, new IGPPayObsv() {
    			
    			@Override
    			public void onPayFinish(GPPayResult result) {
    				
            		// Code 0 reports success as 10 and code 4 reports cancel as 33. Codes 1, 2 and
            		// every other value report failure 11 with the code appended.
            		switch (result.mErrCode) {
            		case 0:
                		U8SDK.getInstance().onResult(10, "pay success");
                		break;
            		case 1:
                		U8SDK.getInstance().onResult(11, "pay failed.code:" + result.mErrCode);
                		break;
            		case 2:
                		U8SDK.getInstance().onResult(11, "pay failed.code:" + result.mErrCode);
                		break;
            		case 4:
                		U8SDK.getInstance().onResult(33, "pay cancel");
                		break;
                	default:
                		U8SDK.getInstance().onResult(11, "pay failed.code:" + result.mErrCode);
                	}
    			}
    		});
    	} catch(Exception e) {
    		// Exceptions while building or submitting the payment are reported as failure 11, and
    		// the login state is unchanged.
    		U8SDK.getInstance().onResult(11, e.getMessage());
    	}
    }
    
    /**
     * Reports the queried age as a string under code 29; the queryResult status is not examined.
     */
    public void queryRealName() {
    	gpApi.queryCertInfo(new IGPQueryCertInfoObsv() {
			
			@Override
			public void onQueryCertInfoFinish(GPQueryCertResult queryResult, GPQueryCertInfo gpQueryCertInfo) {
				U8SDK.getInstance().onResult(29, gpQueryCertInfo.mAge + "");
			}
		});
    }
    
    /**
     * After the real-name window closes, queries the certificate again and reports the age under
     * code 27 instead of 29, so callers can tell which call produced it.
     */
    public void openRealName() {
    	gpApi.openCertWindow(new IGPOpenCertWindowObsv() {
			
			@Override
			public void onOpenCertWindowFinish(GPOpenCertWindowResult r) {
				// 实名窗口关闭后查询认证信息
				gpApi.queryCertInfo(new IGPQueryCertInfoObsv() {
					@Override
					public void onQueryCertInfoFinish(GPQueryCertResult queryResult, GPQueryCertInfo gpQueryCertInfo) {
						U8SDK.getInstance().onResult(27, gpQueryCertInfo.mAge + "");
					}
				});
			}
		});
    }
}
