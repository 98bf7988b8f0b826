/*
 * Main game activity: hosts the Cocos2d-x GL view for the native "game" library and sets up the
 * update, feedback, analytics, push and two billing SDKs in onCreate. Native code calls sendString
 * with a command, which opens feedback, starts an SMS order through pay, or shows the text as a
 * toast. SMS results return through IAPListener, and telecom results return through
 * onTransactionFinished. Both paths end in the native paymentCompleted. Static fields and
 * s_instance are shared by these paths, so onCreate must run before any static call.
 */
package mobi.zendanix.smrun;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.chinaMobile.MobileAgent;
import com.cmcc.aoe.sdk.AoiSDK;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import mm.sms.purchasesdk.SMSPurchase;

import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.billing.BillingSDKListener;
import mobi.zendanix.sdk.billing.PaymentMethod;
import mobi.zendanix.sdk.track.TrackerAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Smrun extends Cocos2dxActivity implements BillingSDKListener {
	/**
	 * Set in onCreate and read by every static method; a static call made before onCreate finds it
	 * null.
	 */
	private static Smrun s_instance;
	private ProgressDialog mProgressDialog;
	public YouTuiCallback cb;
	private AoiSDK aoi;

	static {
		// Loaded when the class is initialised, so the native paymentCompleted is bound before any
		// call to it.
		System.loadLibrary("game");
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		s_instance = this;
		
		//检测更新
		UmengUpdateAgent.update(this);

		agent = new FeedbackAgent(this);

		// pay
		IAPHandler iapHandler = new IAPHandler(this);
		mListener = new IAPListener(this, iapHandler);
		purchase = SMSPurchase.getInstance();
		// A setup failure is only printed and purchase stays assigned, so pay will still try to
		// place orders.
		try {
			purchase.setAppInfo(APPID, APPKEY);
			purchase.smsInit(this, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//shouka
		billingSDK = BillingSDK.getInstance(this);
		billingSDK.setBillingSDKListener(this);
		// Only the telecom method is enabled; its results arrive in onTransactionFinished and
		// onTransactionError.
		billingSDK.enablePaymentMethods(PaymentMethod.CHINA_TELECOM);

		// 隐藏系统栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow()
					.getDecorView()
					.setOnSystemUiVisibilityChangeListener(
							new View.OnSystemUiVisibilityChangeListener() {
								@Override
								public void onSystemUiVisibilityChange(
										int visibility) {
									// Reapplies the hidden bars every time the system reports a
									// visibility change.
									toggleHideyBar();
								}
							});
		}

		// youtui
		aoi = new AoiSDK();
		cb = new YouTuiCallback();
		cb.setContext(this);
		aoi.init(getApplicationContext(), APPID, cb);
		
		//移动热云
		MobileAgent.init(this, APPID, "MobileMarket");
	}

	private void showProgressDialog() {
		// The dialog is created once and reused, and it is not shown again while visible, so
		// repeated calls give one dialog.
		if (null == mProgressDialog) {
			mProgressDialog = new ProgressDialog(s_instance);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		// Does nothing if the dialog was never created or is already hidden, so IAPListener can
		// call it after every result.
		if (null != mProgressDialog && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Smrun should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobileAgent.onResume(this);	
		MobclickAgent.onResume(this);
		TrackerAgent.onResume(this);
		toggleHideyBar();

		// If purchase is null, repeats onCreate's SMS setup one second later. The retry stops
		// early if smsInit throws.
		if (purchase == null) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					//execute the task
					IAPHandler iapHandler = new IAPHandler(Smrun.s_instance);
					Smrun.mListener = new IAPListener(Smrun.s_instance, iapHandler);
					Smrun.purchase = SMSPurchase.getInstance();
					try {
						Smrun.purchase.setAppInfo(Smrun.APPID, Smrun.APPKEY);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						Smrun.purchase.smsInit(Smrun.s_instance, Smrun.mListener);
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					Smrun.purchase.setAppInfo(Smrun.APPID, Smrun.APPKEY, 2);
				}
			}, 1000);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobileAgent.onPause(this);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	public void toggleHideyBar() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Starting from 0, XOR of three distinct single-bit flags equals their OR, so all
			// three flags end up set.
			int newUiOptions = 0;

			// Hide the navigation and status bars in sticky immersive mode.
			newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION ^ View.SYSTEM_UI_FLAG_FULLSCREEN
					^ View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

			getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
		}
	}

	private static FeedbackAgent agent;
	final static String APPID = "YOUR_MM_APP_ID";
	final private static String APPKEY = "YOUR_MM_APP_KEY";
	private static IAPListener mListener;

	public static SMSPurchase purchase;
	
	private static BillingSDK billingSDK;

	/**
	 * The work runs on the UI thread because it shows toasts and starts activities. "pay1" to
	 * "pay6" order items 1–6, and "feed_back" opens feedback. The two ad commands do nothing, and
	 * any other text is shown as a toast.
	 */
	public static void sendString(final String content) {
		s_instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (content.equals("ad_list") || content.equals("ad_popup")) {

				} else if (content.equals("feed_back")) {
					agent.startFeedbackActivity();
				} else if (content.equals("pay1")) {
					Smrun.pay(1);
				} else if (content.equals("pay2")) {
					Smrun.pay(2);
				} else if (content.equals("pay3")) {
					Smrun.pay(3);
				} else if (content.equals("pay4")) {
					Smrun.pay(4);
				} else if (content.equals("pay5")) {
					Smrun.pay(5);
				} else if (content.equals("pay6")) {
					Smrun.pay(6);
				} else {
					Toast.makeText(s_instance, content, Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	


	private static void pay(int id) {
		// Ignored while purchase is null. Each id 1–6 orders the paycode that IAPListener maps
		// back to the same id, and other ids do nothing.
		if (Smrun.purchase != null) {
			switch (id) {
			case 1:
				try {
					purchase.smsOrder(s_instance, "30000825295501", mListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 2:
				try {
					purchase.smsOrder(s_instance, "30000825295502", mListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 3:
				try {
					purchase.smsOrder(s_instance, "30000825295503", mListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 4:
				try {
					purchase.smsOrder(s_instance, "30000825295504", mListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 5:
				try {
					purchase.smsOrder(s_instance, "30000825295505", mListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 6:
				try {
					purchase.smsOrder(s_instance, "30000825295506", mListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		}

	}

	// 获取签名的keyId hashcode
	public static String getKeyId() {
		// Returns the Base64 SHA digest of only the first signing certificate, with spaces and
		// newlines removed. keyId stays empty if the package or the algorithm is not found.
		String keyId = "";
		try {
			PackageInfo info = s_instance.getPackageManager()
					.getPackageInfo(s_instance.getPackageName(),
							PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md;

				md = MessageDigest.getInstance("SHA");

				md.update(signature.toByteArray());
				keyId = Base64.encodeToString(md.digest(), Base64.DEFAULT);
				keyId = keyId.replaceAll(" ", "");
				keyId = keyId.replaceAll("\n", "");

				break;
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}

		return keyId;
	}

	/**
	 * Implemented in the native library and called with item id 1–6 after a successful purchase
	 * from either billing path.
	 */
	public static native void paymentCompleted(int id);

	// shouka
	@Override
	public void onTransactionError(int code, String message) {
		// Every error code produces the same message, which sendString shows as a toast.
		Smrun.sendString("支付发生错误：服务器返回失败");
	}

	@Override
	public void onTransactionFinished(PaymentMethod paymentMethod,
			String transactionId, double price) {
		// Maps telecom transaction ids to the same item ids 1–6 as the SMS paycodes. An unmatched
		// id stays 0 and shows an error toast instead of granting.
		int id = 0;
		if (transactionId.equals("BID00000027")) {
			id = 1;
		} else if (transactionId.equals("BID00000028")) {
			id = 2;
		} else if (transactionId.equals("BID00000029")) {
			id = 3;
		} else if (transactionId.equals("BID00000030")) {
			id = 4;
		} else if (transactionId.equals("BID00000031")) {
			id = 5;
		} else if (transactionId.equals("BID00000032")) {
			id = 6;
		}

		if (id != 0) {
			Smrun.paymentCompleted(id);
			Smrun.sendString("支付成功");
		} else {
			Smrun.sendString("支付发生错误：未知id");
		}
		
	}

}
