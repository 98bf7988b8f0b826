/*
 * Runs an ad client as one shared instance: start records the requested ad types, then either
 * initializes against the server at once or waits for connectivity through a registered receiver.
 * Initialization moves the static STATE from NOT_INITIALIZED through INITIALIZING to INITIALIZED
 * and stores the banner interval, push times and device id. prepareAdvertise then fetches each
 * requested ad list, drops installed apps and keeps the lists in fields. The report methods send
 * view, click, detail, download and install events, with view reports deduplicated by ad id.
 * showPush posts the newest push item as a notification, and destory clears the lists and resets
 * STATE.
 */
package mobi.zendanix.sdk.ad;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.ad.coverscreen.CoverScreenLauncher;
import mobi.zendanix.sdk.ad.object.AdvertiseItem;
import mobi.zendanix.sdk.ad.object.AdvertiseResponse;
import mobi.zendanix.sdk.ad.object.InitResponse;
import mobi.zendanix.sdk.ad.push.PushService;
import mobi.zendanix.sdk.ad.recommend.RecommendAppsActivity;
import mobi.zendanix.sdk.ad.request.RequestFactory;
import mobi.zendanix.sdk.ad.ui.DetailActivity;
import mobi.zendanix.sdk.drawable.ResourceAsync;
import mobi.zendanix.sdk.drawable.ResourceListeners;
import mobi.zendanix.sdk.device.DeviceManager;
import mobi.zendanix.sdk.notification.NotificationCompat;
import mobi.zendanix.sdk.server.AsyncRequest;
import mobi.zendanix.sdk.server.ServerCallback;
import mobi.zendanix.sdk.server.ServerResponse;
import mobi.zendanix.sdk.util.LocalStorage;
import mobi.zendanix.sdk.util.LogUtil;
import mobi.zendanix.sdk.util.MetaDataUtil;
import mobi.zendanix.sdk.util.StringUtil;

public class ADSDK {
	/**
	 * STATE is static, so every caller sees the same value until destory resets it; init reads it
	 * to decide whether to contact the server.
	 */
	public static State STATE = State.NOT_INITIALIZED;

	private static ADSDK instance;

	private Context context;
	private int memberId;
	private String deviceId;
	private int appId;

	private List<AdvertiseItem> banners;
	private List<AdvertiseItem> coverScreens;
	private List<AdvertiseItem> exitAds;
	private List<AdvertiseItem> appWall;

	/**
	 * Set from the init response; stays 0 until the first successful init.
	 */
	private int bannerInterval;

	/**
	 * Set from the init response; stays null until the first successful init.
	 */
	private String pushTimeList;
	
	private NetworkReceiver networkReceiver;
	/**
	 * Requested ad type codes in the order first given, without duplicates; prepareAdvertise acts
	 * on 1 to 5 and ignores any other value.
	 */
	private List<Integer> adTypes = new ArrayList<Integer>(7);

	// the advertise which has already reported view
	// bind to its id
	// prevent each advertise is reported twice
	private SparseBooleanArray reportedViews;

	private ADSDK(Context context) {
		this.context = context;
		this.reportedViews = new SparseBooleanArray();
		// Member and app ids come from manifest metadata, defaulting to 1 and 0; the device id is
		// restored from a previous init, and an empty one makes init take the server's.
		this.memberId = MetaDataUtil.getInt(context, "MEMBER_ID", 1);
		this.appId = MetaDataUtil.getInt(context, "APP_ID", 0);
		this.deviceId = LocalStorage.getInstance(context).getString("device_id",
				"");
	}

	public static synchronized ADSDK getInstance(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("context cannot be null!");
		}

		if (instance == null) {
			// The singleton keeps the application context rather than the caller's; only the first
			// call creates the instance.
			instance = new ADSDK(context.getApplicationContext());
		}

		return instance;
	}

	public State getState() {
		return STATE;
	}

	public String getURL() {
		// The scheme follows ZendaNixSDK.ENABLE_SSL at each call, so changing the flag takes
		// effect on the next call.
		return (ZendaNixSDK.ENABLE_SSL ? "https" : "http") + "://ad.sdk.example/";

	}

	public Context getContext() {
		return context;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public int getMemberId() {
		return memberId;
	}

	public int getAppId() {
		return appId;
	}

	public List<AdvertiseItem> getBanners() {
		return banners;
	}

	public List<AdvertiseItem> getCoverScreens() {
		return coverScreens;
	}

	public List<AdvertiseItem> getExitAds() {
		return exitAds;
	}

	public List<AdvertiseItem> getAppWall() {
		return appWall;
	}

	public int getBannerInterval() {
		return bannerInterval;
	}

	public String getPushTimeList() {
		return pushTimeList;
	}

	/**
	 * 启动广告SDK
	 */
	public void start(final Integer... adTypes) {
		// New types are merged into the saved list instead of replacing it: start(1, 2) and then
		// start(2, 4) leaves [1, 2, 4], and the network receiver later passes this whole list back
		// to start.
		if(adTypes != null){
			for(int adType : adTypes){
				if(!this.adTypes.contains(adType)){
					this.adTypes.add(adType);
				}
			}
		}

		if (DeviceManager.isNetworkAvaliable(context)) {
			init(new InitListener() {
				@Override
				public void onInit(boolean isInitialized) {
					if (isInitialized) {
						// The ready broadcast is sent before any ad list is requested, so
						// receivers may see it while the lists are still null.
						context.sendBroadcast(new Intent("com.910app.action.sdk.ready"));
						
						prepareAdvertise();
					}
				}
			});
		} else {
			// With no network, at most one connectivity receiver is registered; it calls start
			// again when the network returns, and a successful init unregisters it.
			if (networkReceiver == null) {
				networkReceiver = new NetworkReceiver();
				context.registerReceiver(networkReceiver, new IntentFilter(
						ConnectivityManager.CONNECTIVITY_ACTION));
			}
		}
	}

	/**
	 * 初始化
	 */
	public void init(final InitListener initListener) {
		if (STATE == State.INITIALIZED) {
			// When already initialized the listener is told at once and no request is sent; while
			// INITIALIZING neither branch runs, so only the listener of the request already in
			// flight is ever called.
			initListener.onInit(true);
		}

		if (STATE == State.NOT_INITIALIZED) {
			LogUtil.d("init");
			// Set before sending so that calls made while the request is pending do not start a
			// second one.
			STATE = State.INITIALIZING;

			// 尚未初始化时，从服务器获取初始化信息
			AsyncRequest.makeRequest(RequestFactory.createInitRequest(this),
					new ServerCallback<InitResponse>() {
						@Override
						public void onResonse(InitResponse t) {
							handleInit(t);
						}

						public void handleInit(InitResponse response) {
							if (ServerResponse.isOK(response)) {
								bannerInterval = response.getBannerInterval();
								pushTimeList = response.getPushTimeList();
								// The server's device id is used only when none was stored, so a
								// persisted id stays the same across later inits.
								if (StringUtil.isEmpty(deviceId)) {
									deviceId = response.getDeviceId();
									LocalStorage.getInstance(context).putString(
											"device_id", deviceId);
								}

								STATE = State.INITIALIZED;

								if (networkReceiver != null) {
									// Unregistering and clearing the field once initialized lets a
									// later start register a fresh receiver if the network is down
									// again.
									context.unregisterReceiver(networkReceiver);
									networkReceiver = null;
								}
							} else {
								// A failed response puts the state back so that a later start or
								// init can try again.
								STATE = State.NOT_INITIALIZED;
							}

							if (initListener != null) {
								initListener.onInit(STATE == State.INITIALIZED);
							}
						}
					});
		}
	}
	
	
	/**
	 * 弹出插屏
	 */
	public void coverScreen(Activity activity){
		CoverScreenLauncher.show(this, activity);
	}
	
	
	/**
	 * 显示推荐应用
	 * @param activity
	 */
	public void showRecommendApps(Activity activity){
		if (STATE == State.INITIALIZED) {
			// Does nothing unless init has finished and the app wall list has items, which needs
			// prepareAdvertise to have run with type 4.
			if (appWall != null && appWall.size() > 0) {
				activity.startActivity(new Intent(activity,
						RecommendAppsActivity.class));
			}
		}
	}

	/**
	 * 报告广告展示
	 */
	public void reportView(final AdvertiseItem advertiseItem) {
		try {
			// An id is marked only in the response callback, so the map holds ids whose report got
			// a response; after destory the map is null and no view reports are sent.
			if (advertiseItem != null && reportedViews != null && reportedViews.get(advertiseItem.getId()) != true) {
				AsyncRequest.makeRequest(RequestFactory.createViewReport(this, advertiseItem),
						new ServerCallback<ServerResponse>() {
						
							@Override
							public void onResonse(ServerResponse t) {
								if (reportedViews != null) {
									reportedViews.put(advertiseItem.getId(), true);
								}
								LogUtil.d(advertiseItem.getAppName()+" view reported.");
							}
						});
			}
		} catch (Exception ex) {
			LogUtil.e(ex);
		}
	}

	/**
	 * 报告广告点击
	 */
	public void reportClick(final AdvertiseItem advertiseItem) {
		if (advertiseItem != null) {
			try {
				// Unlike view reports, clicks are not deduplicated: each call sends a request.
				AsyncRequest.makeRequest(RequestFactory.createClickReport(this, advertiseItem),
						new ServerCallback<ServerResponse>() {

							@Override
							public void onResonse(ServerResponse t) {
								LogUtil.d(advertiseItem.getAppName()+" click reported.");
							}
						});
			} catch (Exception ex) {
				LogUtil.e(ex);
			}
		}
	}
	
	

	/**
	 * 报告广告点击的详情页面
	 */
	public void reportDetailPageShow(final AdvertiseItem advertiseItem) {
		if (advertiseItem != null) {
			try {
				AsyncRequest.makeRequest(RequestFactory.createDetailPageReport(this, advertiseItem),
						new ServerCallback<ServerResponse>() {

							@Override
							public void onResonse(ServerResponse t) {
								LogUtil.d(advertiseItem.getAppName()+" detail page reported.");
							}
						});
			} catch (Exception ex) {
				LogUtil.e(ex);
			}
		}
	}

	/**
	 * 报告广告下载
	 */
	public void reportDownload(final AdvertiseItem advertiseItem) {
		if (advertiseItem != null) {
			AsyncRequest.makeRequest(RequestFactory.createDownloadReport(this, advertiseItem),
					new ServerCallback<ServerResponse>() {

						@Override
						public void onResonse(ServerResponse t) {
							LogUtil.d(advertiseItem.getAppName()+" download reported.");
						}
					});
		}
	}

	/**
	 * 报告广告下载完成
	 */
	public void reportDownloadComplete(final AdvertiseItem advertiseItem) {
		if (advertiseItem != null) {
			AsyncRequest.makeRequest(RequestFactory.createDownloadCompleteReport(this, advertiseItem),
					new ServerCallback<ServerResponse>() {

						@Override
						public void onResonse(ServerResponse t) {
							LogUtil.d(advertiseItem.getAppName()+" download complete reported.");
						}
					});
		}
	}

	/**
	 * 报告应用安装完成
	 */
	public void reportInstall(final AdvertiseItem advertiseItem) {
		if (advertiseItem != null) {
			AsyncRequest.makeRequest(RequestFactory.createInstallReport(this, advertiseItem),
					new ServerCallback<ServerResponse>() {

						@Override
						public void onResonse(ServerResponse t) {
							LogUtil.d(advertiseItem.getAppName()+" install reported.");
						}
					});
		}
	}

	/**
	 * 释放资源
	 */
	public void destory() {
		// Nulling the lists makes the next prepareAdvertise request all of them again.
		if (banners != null) {
			banners.clear();
			banners = null;
		}

		if (coverScreens != null) {
			coverScreens.clear();
			coverScreens = null;
		}

		if (exitAds != null) {
			exitAds.clear();
			exitAds = null;
		}

		if (appWall != null) {
			appWall.clear();
			appWall = null;
		}

		if (reportedViews != null) {
			reportedViews.clear();
			reportedViews = null;
		}

		if (networkReceiver != null) {
			context.unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}
		// Resetting STATE lets the next start or init contact the server again.
		STATE = State.NOT_INITIALIZED;
	}

	/**
	 * 推送消息
	 */
	public void showPush() {
		// 获取上次推送消息的Id
		String lastId = LocalStorage.getInstance(context).getString(
				"last_push_id", "0");

		// The last stored push id, or "0" before any push was stored, goes into the push request.
		AsyncRequest.makeRequest(RequestFactory.createPushRequest(this, lastId),
				new ServerCallback<AdvertiseResponse>() {

					@Override
					public void onResonse(AdvertiseResponse t) {
						handlePush(t);
					}

					public void handlePush(AdvertiseResponse advertise) {
						if (ServerResponse.isOK(advertise)
								&& advertise.getAdvertiseItems() != null
								&& advertise.getAdvertiseItems().size() != 0) {
							// Only the first returned item is used, and its id is saved before the
							// install check, so an item for an installed app is still recorded as
							// the last push but never shown.
							final AdvertiseItem push = advertise
									.getAdvertiseItems().get(0);
							// 保存最后一个Push Id
							LocalStorage
									.getInstance(context)
									.putString("last_push_id",String.valueOf(push.getId()));

							if (!DeviceManager.isApkInstalled(context,
									push.getPackageName())) {
								// 显示Push消息

								ResourceAsync.loadDrawable(context,
										push.getImg(),
										new ResourceListeners.DrawableListener() {

											@Override
											public void onDrawableLoaded(
													Drawable drawable) {
												// The cast requires the loaded drawable to be a
												// BitmapDrawable; another drawable type would throw
												// here.
												Bitmap icon = ((BitmapDrawable) drawable)
														.getBitmap();

												NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(
														context)
														.setSmallIcon(
																android.R.drawable.ic_dialog_email)
														.setContentTitle(
																push.getAppName())
														.setContentText(
																push.getDescription());

												if (icon != null) {
													nBuilder.setLargeIcon(icon);
												}

												Intent intent = new Intent(
														context,
														DetailActivity.class);
												intent.putExtra("item", push);
												// Using the push id as the request code together
												// with FLAG_UPDATE_CURRENT gives each push its own
												// PendingIntent, and the extras are replaced if the
												// same id is posted again.
												PendingIntent pi = PendingIntent
														.getActivity(
																context,
																push.getId(),
																intent,
																PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

												nBuilder.setContentIntent(pi);
												nBuilder.setAutoCancel(true);

												NotificationManager notificationManager = (NotificationManager) context
														.getSystemService(Context.NOTIFICATION_SERVICE);
												// The notification id is the push id, so the same
												// push posted again replaces the earlier
												// notification instead of adding another.
												notificationManager.notify(
														push.getId(),
														nBuilder.build());

												// The view is reported only after the notification
												// has been posted.
												reportView(push);
											}
										});
							}
						}
					}
				});
	}

	/**
	 * 准备各类型的广告
	 */
	public void prepareAdvertise() {
		// Types are handled in the order they were first requested, and each list is fetched only
		// when missing, so repeated calls reuse lists already loaded.
		for (int adType : adTypes) {
			if (adType == 1) {
				// 获取Banner广告
				if (banners == null || banners.size() == 0) {
					AsyncRequest.makeRequest(RequestFactory.createBannerRequest(this),
							new ServerCallback<AdvertiseResponse>() {
								@Override
								public void onResonse(AdvertiseResponse t) {
									handleBanner(t);
								}

								public void handleBanner(
										AdvertiseResponse advertise) {
									LogUtil.d("BANNER:" + advertise);
									if (ServerResponse.isOK(advertise)) {
										filterAdvertise(advertise);

										banners = advertise.getAdvertiseItems();

										context.sendBroadcast(new Intent(
												"com.910app.action.banner.ready"));
									}
								}
							});
				} else {
					// Cached banners still trigger the ready broadcast, so listeners hear it on
					// every prepare.
					context.sendBroadcast(new Intent("com.910app.action.banner.ready"));
				}

			} else if (adType == 2) {
				// 获取CoverScreen广告
				if (coverScreens == null) {
					AsyncRequest.makeRequest(RequestFactory.createCoverScreenRequest(this),
							new ServerCallback<AdvertiseResponse>() {
								@Override
								public void onResonse(AdvertiseResponse t) {
									handleCoverScreen(t);
								}

								public void handleCoverScreen(
										AdvertiseResponse advertise) {
									LogUtil.d("CoverScreen:" + advertise);
									if (ServerResponse.isOK(advertise)) {
										filterAdvertise(advertise);

										coverScreens = advertise
												.getAdvertiseItems();
									}
								}
							});
				}
			} else if (adType == 3) {
				// 获取Exit广告
				if (exitAds == null) {
					AsyncRequest.makeRequest(RequestFactory.createExitRequest(this),
							new ServerCallback<AdvertiseResponse>() {
								@Override
								public void onResonse(AdvertiseResponse t) {
									handleExit(t);
								}

								public void handleExit(
										AdvertiseResponse advertise) {
									LogUtil.d("EXIT:" + advertise);
									if (ServerResponse.isOK(advertise)) {
										filterAdvertise(advertise);

										exitAds = advertise.getAdvertiseItems();
									}
								}
							});
				}
			} else if (adType == 4) {
				// 获取Wall广告
				if (appWall == null || appWall.size() == 0) {
					AsyncRequest.makeRequest(RequestFactory.createAppWallRequest(this),
							new ServerCallback<AdvertiseResponse>() {
								@Override
								public void onResonse(AdvertiseResponse t) {
									handleWall(t);
								}

								public void handleWall(
										AdvertiseResponse advertise) {
									LogUtil.d("WALL:" + advertise);
									if (ServerResponse.isOK(advertise)) {
										// App wall items are filtered without prefetching their
										// images, unlike the other ad types.
										filterAdvertise(advertise,false);

										appWall = advertise.getAdvertiseItems();
									}
								}
							});
				}
			} else if (adType == 5) {
				// 推送广告
				LogUtil.d("Start push...");
				// Type 5 starts the push service again on every prepareAdvertise call.
				context.startService(new Intent(context, PushService.class));
			}
		}
	}

	/**
	 * 过滤广告
	 */
	private void filterAdvertise(AdvertiseResponse advertise) {
		filterAdvertise(advertise, true);
	}
	
	/**
	 * 过滤广告：移除已安装的应用，并可预加载图片
	 */
	private void filterAdvertise(AdvertiseResponse advertise,boolean preload) {
		// Items are removed from the response's own list, which then becomes the stored field.
		// Given [A with urlType 1 and installed, B with urlType 2 and installed, C not installed],
		// A is removed and B and C stay, with their images prefetched when preload is true.
		if (advertise != null && advertise.getAdvertiseItems() != null) {
			Iterator<AdvertiseItem> itr = advertise.getAdvertiseItems()
					.iterator();
			while (itr.hasNext()) {
				AdvertiseItem item = itr.next();

				if (item.getUrlType() == 1
						&& DeviceManager.isApkInstalled(context,
								item.getPackageName())) {
					// The iterator's remove avoids the ConcurrentModificationException that
					// removing from the list directly would raise.
					itr.remove();
				} else {
					if(preload){
						ResourceAsync.prefetch(context, item.getImg());
					}
				}
			}
		}
	}

	/**
	 * 网络变化接收器
	 * 
	 */
	private class NetworkReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Retries only while not yet initialized, passing the saved type list, so start adds
			// nothing new to it.
			if (DeviceManager.isNetworkAvaliable(context)
					&& STATE != State.INITIALIZED) {
				start(adTypes.toArray(new Integer[adTypes.size()]));
			}
		}
	}

	/**
	 * SDK初始化回调
	 * 
	 */
	public interface InitListener {
		void onInit(boolean isInitialized);
	}

	/**
	 * 初始化状态
	 */
	public enum State {
		NOT_INITIALIZED, // 未初始化
		INITIALIZING, // 正在初始化
		INITIALIZED; // 已经初始化
	}
}
