/*
 * Receives WeChat payment results and turns each one into a toast and delayed EventBus events.
 * Both onCreate and onNewIntent pass the current intent to the WeChat API, which calls onReq or
 * onResp on this activity. onResp reads the stored "temporary_gift" value and picks a ZhifuBean
 * status from the error code: 0 gives 1, -1 gives 2 and -2 gives 3. It posts the events one second
 * later through the Handler, shows a toast, then finishes the activity.
 */
package cn.cyvovan.wmlive.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.cyvovan.wmlive.entity.ZhifuBean;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	/**
	 * Bound to the looper of the thread that constructs the activity. The delayed runnables are
	 * never removed, so they still post after finish().
	 */
	Handler handler = new Handler();
    private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The api field must be set here before onNewIntent can use it.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Stores the new intent so that a later getIntent() returns it, not the launch intent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
        switch (req.getType()) {
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.getType()) {
		default:
			break;
		}
		
		// Read once and captured by the delayed runnables, so each event carries the value stored
		// when the response arrived.
		final String name = (String) SPUtils.get(this, "temporary_gift", "");
		
		// WeChat's BaseResp uses 0 for success, -1 for a general error and -2 for user cancel. Any
		// other code posts nothing and only finishes the activity.
		switch (resp.errCode) {
		case 0:
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// Success posts a ZhifuBean first, then one AnyEventType, then four
					// PostEventType messages in this fixed order.
					EventBus.getDefault().post(new ZhifuBean(2, 1, name));
					EventBus.getDefault().post(new  com.vellevik.geetionlib.event.AnyEventType(4104));
					PostEventType postEvent = new PostEventType(PostEventType.PostMsgType
	                        .POST_MSG_TYPE_PayForBuyChannle);//支付购买频道回调
	                EventBus.getDefault().post(postEvent);

	                postEvent = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_EnterLive);//进入直播回调
	                EventBus.getDefault().post(postEvent);

	                postEvent = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_Relay_Topic_PaySuccess);
	                EventBus.getDefault().post(postEvent);

	                postEvent = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_BUGENTERPRISE_PaySuccess);
	                EventBus.getDefault().post(postEvent);
				}
			}, 1000);
			
			ToastUtils.show(this, "支付成功");
			break;
		case -1:
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					EventBus.getDefault().post(new ZhifuBean(2, 2, name));
				}
			}, 1000);
			ToastUtils.show(this, "支付错误");
			break;
		case -2:
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					EventBus.getDefault().post(new ZhifuBean(2, 3, name));
				}
			}, 1000);
			ToastUtils.show(this, "用户取消");
			break;
		default:
			break;
		}

		// Runs for every error code, while the delayed posts are still pending.
		finish();
	}
}
