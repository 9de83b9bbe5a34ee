/*
 * Shows today's first-order messages for the saved account in a list. On create it asks the server
 * for messages when the network is up. A good reply is reshaped and written into the local order
 * database: the account is lowercased, each message is marked unread, and a title and JSON content
 * are built. Every outcome of the request, and the offline path, ends by reading today's list back
 * from that database. The activity then listens for database changes to refresh the list and marks
 * items read when tapped. On destroy it unregisters, cancels the request, and returns to
 * MainActivity if the user backed out.
 */
package com.mibedor.bigcalculate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mibedor.baselibrary.BaseActivity;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.baselibrary.util.NetUtil;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.adapter.BaseRecyclerViewAdapter;
import com.mibedor.bigcalculate.adapter.MessageCenterAdapter;
import com.mibedor.bigcalculate.customview.LoadingView;
import com.mibedor.bigcalculate.httpresponse.MessageCenterResponse;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;
import com.mibedor.bigcalculate.httputils.MyJsonListener;
import com.mibedor.bigcalculate.httputils.MyRequestParams;
import com.mibedor.bigcalculate.mqtt.bean.FirstOrderMessage;
import com.mibedor.bigcalculate.mqtt.db.FirstOrderDBListener;
import com.mibedor.bigcalculate.mqtt.manager.OrderDBManager;
import com.mibedor.bigcalculate.util.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenterActivity extends BaseActivity implements BaseRecyclerViewAdapter.OnItemClickListener, FirstOrderDBListener, MyJsonListener {
	/**
	 * JSON field names that getContent uses when it builds a message's stored content string.
	 */
	public static final String KEY_BRAND_NO = "brandNo";
	public static final String KEY_DATA = "data";
	public static final String KEY_DISCOUNT = "discount";
	public static final String KEY_GOODS_CATEGORY = "goodsCategory";
	public static final String KEY_GOODS_DISCOUNT = "goodsDiscount";
	public static final String KEY_GOODS_NAME = "goodsName";
	public static final String KEY_GOODS_PIC_URL = "goodsPicUrl";
	public static final String KEY_GOODS_PRICE = "goodsPrice";
	public static final String KEY_QUANTITY = "quantity";
	public static final String KEY_SALE_QUANTITY = "saleQuantity";
	public static final String KEY_SALES = "sales";
	public static final String KEY_SALE_STAFF = "saleStaff";
	public static final String KEY_STORE_NAME = "storeName";
	private RecyclerView message_rv;
	private LoadingView loading_view;
	private View no_data_view;
	private MessageCenterAdapter mMessageCenterAdapter;
	/**
	 * Set only when the user leaves through the back arrow or the back key; onDestroy reads it to
	 * decide whether to reopen MainActivity.
	 */
	private boolean isBack = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initStatusBar();
		setContentView(R.layout.activity_message_center);
		getWindow().setBackgroundDrawable(null);
		initHeadView();
		initViews();
		init();
		setListener();
	}

	private void initStatusBar() {
		SystemBarTintManager mTintManager = new SystemBarTintManager(this);
		mTintManager.setStatusBarTintEnabled(true);
		mTintManager.setStatusBarTintResource(R.color.head_bg);
	}

	@Override
	protected void initHeadView() {
		TextView title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(R.string.message_center);
		ImageView backIv = (ImageView) findViewById(R.id.back_ib);
		backIv.setVisibility(View.VISIBLE);
		backIv.setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		message_rv = (RecyclerView) findViewById(R.id.message_rv);
		message_rv.setLayoutManager(new LinearLayoutManager(MessageCenterActivity.this));
		loading_view = (LoadingView) findViewById(R.id.loading_view);
		no_data_view=findViewById(R.id.no_data_view);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void init() {
		 mMessageCenterAdapter = new MessageCenterAdapter(this, this);
		message_rv.setAdapter(mMessageCenterAdapter);
		// The adapter is attached before the load starts, so setData always has an adapter to
		// fill, whether data comes from the database or a callback.
		loadHttpData();
	}

	/**
	 * 加载网络数据
	 */
	void loadHttpData() {
		// The request carries the saved login account. With no network it skips the server and
		// shows whatever messages for today are already in the local database.
		MyRequestParams params = new MyRequestParams();
		params.putParam("Account", PreferenceUtils.getPrefString(MessageCenterActivity.this, "account", ""));
		if (NetUtil.isNetworkAvailable(MessageCenterActivity.this)) {
			HttpRequestUtils.getInstance(MessageCenterActivity.this).getMessageCenter(0, params, this);
		} else {
			loadLocalData();
		}
	}

	/**
	 * 加载本地数据
	 */
	void loadLocalData() {
		// Reads today's first orders from the database, so the list shows the stored rows rather
		// than the raw server reply. Registering afterwards lets onDBChange refresh the list on
		// later changes; onDestroy removes the registration.
		List<FirstOrderMessage> messageList = OrderDBManager.getInstance(MessageCenterActivity.this).queryTodayFirstOrderList();
		setData(messageList);
		OrderDBManager.getInstance(MessageCenterActivity.this).registerFirstOrderDBListener(this);
	}

	/**
	 * 设置数据
	 */
	void setData(List<FirstOrderMessage> messageList) {
		// An empty list only reveals the no-data view and leaves the adapter's current contents as
		// they are. A non-empty list hides that view and replaces the adapter's contents.
		if (messageList.size() <= 0) {
			if (no_data_view.getVisibility() != View.VISIBLE) {
				no_data_view.setVisibility(View.VISIBLE);
			}
		} else {
			no_data_view.setVisibility(View.GONE);
			mMessageCenterAdapter.setOrderMessageList(messageList);
			mMessageCenterAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void click(View view) {
		if (view.getId() == R.id.back_ib) {
			isBack = true;
			finish();
		}
	}

	@Override
	public void onItemClick(int position, View clickView) {
		// The tapped message is marked read in memory and in the database before
		// FirstOrderActivity opens, so the list redraws with its new read state.
		FirstOrderMessage mFirstOrderMessage = mMessageCenterAdapter.getFirstOrder(position);
		Intent mIntent = new Intent(MessageCenterActivity.this,FirstOrderActivity.class);
		mIntent.putExtra("firstOrder",mFirstOrderMessage);
		mFirstOrderMessage.setReadStatus(1);
		OrderDBManager.getInstance(this).makeFirstOrderRead(mFirstOrderMessage);
		mMessageCenterAdapter.notifyDataSetChanged();
		startActivity(mIntent);
	}

	@Override
	public void onDBChange() {
		// The order database calls this on change; it re-queries today's whole list instead of
		// patching the adapter.
		setData(OrderDBManager.getInstance(this).queryTodayFirstOrderList());
	}

	@Override
	public void onHttpStart(int httpTag) {
		// Shows the spinner while the request runs; onHttpFinish hides it.
		loading_view.display();
	}

	@Override
	public void onHttpSucceed(int httpTag, JSONObject response) {
		// A missing body, a result code other than 1, or an empty message list each fall back to
		// the local database, so the screen still shows cached messages.
		if(response==null){
			Logger.d(TAG, "onHttpSucceed response==null");
			loadLocalData();
			return;
		}
		MessageCenterResponse mMessageCenterResponse = new Gson().fromJson(response.toString(),MessageCenterResponse.class);
		if(mMessageCenterResponse.getResult()!=1){
			//失败
			Logger.d(TAG,"mMessageCenterResponse.getResult() != HttpConstants.HTTP_RESULT_SUCCESS");
			loadLocalData();
			return;
		}
		 if(mMessageCenterResponse.getmFirstOrderMessage().size()<=0){
			 Logger.d(TAG, "mMessageCenterResponse.getmFirstOrderMessage().size() <= 0");
			 loadLocalData();
		 }else{
			 int size = mMessageCenterResponse.getmFirstOrderMessage().size();
			 for(int i=0;i<size;i++){
				 // Each message is reshaped before storage. The saved account is lowercased, so
				 // "Shop01" becomes "shop01", and the read status is reset to 0. When a detail
				 // block exists, the title is the store name plus FirstOrderActivity's sale
				 // summary. The content is set to getContent's JSON.
				 ArrayList<FirstOrderMessage> list = mMessageCenterResponse.getmFirstOrderMessage();
				 FirstOrderMessage mFirstOrderMessage = list.get(i);
				 String account = PreferenceUtils.getPrefString(MessageCenterActivity.this, "account", "");
				 if(!TextUtils.isEmpty(account)){
				 	account = account.toLowerCase();
				 }
				 mFirstOrderMessage.setAccount(account);
				 mFirstOrderMessage.setReadStatus(0);
				 if(mFirstOrderMessage.getDetail()!=null){
					 mFirstOrderMessage.setTitle(mFirstOrderMessage.getDetail().getStoreName()+ FirstOrderActivity.getSaleInfo(mFirstOrderMessage,this));
				 }
				 mFirstOrderMessage.setContent(getContent(mFirstOrderMessage));
				 // Each message is stored one by one; the loadLocalData call after the loop then
				 // shows the stored rows.
				 OrderDBManager.getInstance(MessageCenterActivity.this).insertFirstOrder(mMessageCenterResponse.getmFirstOrderMessage().get(i));
			 }
			 loadLocalData();
		 }
	}

	/**
	 *  获取message的Content 的格式
	 * */
	public static String getContent(FirstOrderMessage mFirstOrderMessage){
		// Serialises the detail block into a JSON string: the store-level fields, plus a data
		// array with one object per goods item, all under the KEY_ names. A null message or detail
		// gives an empty string. If a put throws JSONException, the object built so far is still
		// returned.
		String str;
		if(mFirstOrderMessage !=null && mFirstOrderMessage.getDetail() != null){
			JSONObject contentObj=new JSONObject();
			try {
				contentObj.put(KEY_STORE_NAME,mFirstOrderMessage.getDetail().getStoreName());
				contentObj.put(KEY_SALE_QUANTITY,mFirstOrderMessage.getDetail().getSaleQuantity());
				contentObj.put(KEY_SALES,mFirstOrderMessage.getDetail().getSales());
				contentObj.put(KEY_DISCOUNT,mFirstOrderMessage.getDetail().getDiscount());
				contentObj.put(KEY_SALE_STAFF,mFirstOrderMessage.getDetail().getSaleStaff());
				JSONArray array = new JSONArray();
				int size = mFirstOrderMessage.getDetail().getDataList().size();
				// Items keep their list order: a detail with two goods items yields a data array
				// of two objects, first item first.
				for(int i = 0;i<size;i++){
					FirstOrderMessage.Detail.Data mData = mFirstOrderMessage.getDetail().getDataList().get(i);
					JSONObject data=new JSONObject();
					data.put(KEY_GOODS_NAME,mData.getGoodsName());
					data.put(KEY_GOODS_PIC_URL,mData.getGoodsPicUrl());
					data.put(KEY_BRAND_NO,mData.getBrandNo());
					data.put(KEY_GOODS_PRICE,mData.getGoodsPrice());
					data.put(KEY_GOODS_DISCOUNT,mData.getGoodsDiscount());
					data.put(KEY_QUANTITY,mData.getGoodsQuantity());
					data.put(KEY_GOODS_CATEGORY,mData.getGoodsCategory());
					array.put(data);
				}
				contentObj.put(KEY_DATA,array);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			str = contentObj.toString();
		}else{
			str="";
		}
		return str;
	}

	@Override
	public void onHttpFailed(int httpTag, String e) {
		//断网/失败
		Logger.d(TAG,"onHttpFailed response="+e);
		// Network errors and failed requests show the cached database list instead of an error.
		loadLocalData();
	}

	@Override
	public void onSessionSucceed(int httpTag) {
		// Once the session is re-established, the message request is sent again from the start.
		loadHttpData();
	}

	@Override
	public void onHttpFinish(int httpTag) {
		loading_view.hide();
	}

	@Override
	public void onBackPressed() {
		isBack = true;
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity as a database listener and cancels any outstanding message-center
		// request by its request path.
		OrderDBManager.getInstance(this).unRegisterFirstOrderDBListener(this);
		HttpRequestUtils.getInstance(this).cancelHttpRequest("mobile/bc/getMessageCenter.do");
		// MainActivity is started only when the user left through back; any other destruction just
		// closes this screen.
		if(isBack) {
			startActivity(new Intent(this, MainActivity.class));
		}
	}
}
