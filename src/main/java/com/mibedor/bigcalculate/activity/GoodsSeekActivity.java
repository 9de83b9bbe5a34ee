/*
 * Lets the user search goods by keyword and reopen goods from a saved history. The history list is
 * loaded at start, kept newest first with at most ten entries, and saved again after every change.
 * Pressing send or Enter with a non-empty keyword sends a request that carries the brand and org
 * codes from preferences. The HTTP callbacks then drive the loading view, the hint view and the
 * result list. Tapping a history or result row opens GoodsDataActivity and updates the history.
 * Touch dispatch decides whether a tap hides the keyboard or switches to the search layout.
 */
package com.mibedor.bigcalculate.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mibedor.baselibrary.BaseActivity;
import com.mibedor.baselibrary.util.FileCacheUtil;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.baselibrary.util.NetUtil;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.adapter.GoodsSeeAdapter;
import com.mibedor.bigcalculate.customview.HintView;
import com.mibedor.bigcalculate.customview.LoadingView;
import com.mibedor.bigcalculate.httpresponse.GoodsSeekResponse;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;
import com.mibedor.bigcalculate.httputils.MyJsonListener;
import com.mibedor.bigcalculate.httputils.MyRequestParams;
import com.mibedor.bigcalculate.util.CommonUtils;
import com.mibedor.bigcalculate.util.HistoryListUtil;
import com.mibedor.bigcalculate.util.StringUtil;
import com.mibedor.bigcalculate.util.SystemBarTintManager;

import java.util.List;

import org.json.JSONObject;

/**
 * 商品查询
 */
public class GoodsSeekActivity extends BaseActivity implements MyJsonListener,
		AdapterView.OnItemClickListener, TextView.OnEditorActionListener,
		DialogInterface.OnClickListener {

	private ImageView ivBack, ivDelete, etDel;
	private EditText etSeek;
	private TextView tvCencel, tvTitle, tvResultHint;
	private HintView mHintView;
	private LoadingView loadingView;
	private View viewHistory, viewResult;
	private ListView lvHistory, lvResult;

	/**
	 * The history adapter is built on listHistoryGoods, so every change to that list is made in
	 * place and followed by notifyDataSetChanged; the result adapter is rebuilt for each
	 * successful response.
	 */
	private GoodsSeeAdapter goodsHistoryAdapter, goodsSeekAdapter;
	private HistoryListUtil listGoodsSave;
	private List<GoodsSeekResponse.GoodsSeek> listHistoryGoods, listSeekGoods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initStatusBar();
		setContentView(R.layout.activity_seek);
		// This must come before init(), which reads the saved history through it.
		listGoodsSave = new HistoryListUtil(this, "seekHistoryGoods");
		// Call order matters: initHeadView assigns tvTitle, which initViews then sets, and
		// setListener runs after every view it registers has been found.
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
		ivBack = (ImageView) findViewById(R.id.back_ib);
		ivBack.setVisibility(View.VISIBLE);
		tvTitle = (TextView) findViewById(R.id.title_tv);
	}

	@Override
	protected void initViews() {
		ivDelete = (ImageView) findViewById(R.id.seek_del_iv);
		etSeek = (EditText) findViewById(R.id.seek_search);
		etDel = (ImageView) findViewById(R.id.seek_et_del);
		tvCencel = (TextView) findViewById(R.id.seek_cencel);
		TextView tvHint = (TextView) findViewById(R.id.seek_hint);
		viewHistory = findViewById(R.id.seek_history);
		lvHistory = (ListView) findViewById(R.id.seek_list);
		viewResult = findViewById(R.id.seek_result);
		tvResultHint = (TextView) findViewById(R.id.seek_result_hint);
		lvResult = (ListView) findViewById(R.id.seek_result_list);
		loadingView = (LoadingView) findViewById(R.id.goods_seek_loading);
		loadingView.setTexts(res.getStringArray(R.array.loading_text));
		mHintView = (HintView) findViewById(R.id.hintview);
		mHintView.setEnabled(false);
		tvTitle.setText(R.string.goods_seek);
		etSeek.setHint(R.string.seek_goods_hint);
		tvHint.setHint(R.string.seek_hint_goods);
	}

	@Override
	protected void setListener() {
		ivBack.setOnClickListener(this);
		tvCencel.setOnClickListener(this);
		ivDelete.setOnClickListener(this);
		lvHistory.setOnItemClickListener(this);
		lvResult.setOnItemClickListener(this);
		etSeek.setOnEditorActionListener(this);
		etDel.setOnClickListener(this);
		etSeek.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear button beside the field is shown only while the field holds text.
				if (s.length() == 0) {
					etDel.setVisibility(View.GONE);
				} else {
					etDel.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	protected void init() {
		listHistoryGoods = listGoodsSave.getGoodsDataList("seekHistoryGoods");
		goodsHistoryAdapter = new GoodsSeeAdapter(this, listHistoryGoods);
		lvHistory.setAdapter(goodsHistoryAdapter);
		// The history block is made visible only when there are saved entries.
		if (!listHistoryGoods.isEmpty()) {
			viewHistory.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void click(View view) {
		switch (view.getId()) {
			case R.id.seek_et_del:
				etSeek.setText("");
				break;
			case R.id.seek_cencel:
				etSeek.setText("");
				etSeek.clearFocus();
				// Making the field unfocusable here leaves the history layout in place until a tap
				// inside the field runs setPageLayout(false), which makes it focusable again.
				etSeek.setFocusable(false);
				setPageLayout(true);
				mHintView.hint();
				break;
			case R.id.back_ib:
				finish();
				break;
			case R.id.seek_del_iv:
				// The confirmation dialog appears only when there is history to clear; OK routes
				// to onClick(DialogInterface, int), while Cancel has no listener and only
				// dismisses.
				if (listHistoryGoods.size() > 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("确定要清空历史吗?");
					builder.setNegativeButton(android.R.string.cancel, null);
					builder.setPositiveButton(android.R.string.ok, this);
					AlertDialog mAlertDialog = builder.create();
					mAlertDialog.setCanceledOnTouchOutside(true);
					mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					mAlertDialog.show();
				}
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		Intent intent;
		// History rows: the image extra points to the local backup file when
		// CommonUtils.isExistSDCard finds one for this goods code, otherwise to the remote icon
		// URL.
		if (parent.getId() == R.id.seek_list) {
			intent = new Intent(this, GoodsDataActivity.class);
			GoodsSeekResponse.GoodsSeek historyGoods = listHistoryGoods.get(position);
			intent.putExtra("goodsNo", historyGoods.getGoodsCode());
			if (CommonUtils.isExistSDCard(historyGoods.getGoodsCode(), this)) {
				intent.putExtra("goodsUrl", "file:///" + FileCacheUtil.getGoodsImageBackupPath(PreferenceUtils.getPrefString(this, "currentBrandCode", ""), historyGoods.getGoodsCode()));
			} else {
				intent.putExtra("goodsUrl", historyGoods.getIconUrl());
			}
			intent.putExtra("goodsBrand", historyGoods.getGoodsBrand());
			intent.putExtra("clothingType", Integer.parseInt(historyGoods.getGoodsClothType()));
			intent.putExtra("sex", historyGoods.getGoodsSex());
			startActivity(intent);
			// The tapped entry is moved to the top 500 ms later, after the detail screen has been
			// started; position is final so the runnable can read it.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// 更新data
					updataHistory(position);
				}
			}, 500);
		}
		// Result rows open the same screen with the same extras, then add the goods to the
		// history.
		if (parent.getId() == R.id.seek_result_list) {
			intent = new Intent(this, GoodsDataActivity.class);
			GoodsSeekResponse.GoodsSeek goodsSeek = listSeekGoods.get(position);
			intent.putExtra("goodsNo", goodsSeek.getGoodsCode());
			if (CommonUtils.isExistSDCard(goodsSeek.getGoodsCode(), this)) {
				intent.putExtra("goodsUrl", "file:///" + FileCacheUtil.getGoodsImageBackupPath(PreferenceUtils.getPrefString(this, "currentBrandCode", ""), goodsSeek.getGoodsCode()));
			} else {
				intent.putExtra("goodsUrl", goodsSeek.getIconUrl());
			}
			intent.putExtra("goodsBrand", goodsSeek.getGoodsBrand());
			intent.putExtra("clothingType", Integer.parseInt(goodsSeek.getGoodsClothType()));
			intent.putExtra("sex", goodsSeek.getGoodsSex());
			startActivity(intent);
			// 更新data
			addGoodsToHistory(listSeekGoods.get(position));
		}
	}

	/**
	 * 加入历史记录
	 */
	private void addGoodsToHistory(GoodsSeekResponse.GoodsSeek goodsSeek) {
		// Removes the first entry that GoodsSeek.equals matches, so re-adding an existing goods
		// moves it to the front instead of duplicating it.
		for (int i = 0; i < listHistoryGoods.size(); i++) {
			if (goodsSeek.equals(listHistoryGoods.get(i))) {
				listHistoryGoods.remove(i);
				break;
			}
		}
		listHistoryGoods.add(0, goodsSeek);
		// At most one entry is added per call, so dropping index 10 keeps the cap: with 10 entries
		// and a new goods, the size becomes 11 and the oldest entry is removed.
		if (listHistoryGoods.size() > 10) {
			listHistoryGoods.remove(10);
		}
		listGoodsSave.setGoodsDataList("seekHistoryGoods",
				listHistoryGoods);
		goodsHistoryAdapter.notifyDataSetChanged();
	}

	/**
	 * 删除历史记录
	 */
	private void deleatHistory() {
		listHistoryGoods.clear();
		listGoodsSave.setGoodsDataList("seekHistoryGoods", listHistoryGoods);
		goodsHistoryAdapter.notifyDataSetChanged();
		viewHistory.setVisibility(View.GONE);
	}

	private void updataHistory(int position) {
		// remove returns the entry, which is reinserted at index 0. For example, [A,B,C] with
		// position 2 becomes [C,A,B].
		listHistoryGoods.add(0, listHistoryGoods.remove(position));
		listGoodsSave.setGoodsDataList("seekHistoryGoods", listHistoryGoods);
		goodsHistoryAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// The soft keyboard's send action arrives with a null event. A hardware Enter arrives as
		// separate key events.
		if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			// 软键盘的发送键不带KeyEvent，按抬起处理
			switch (event != null ? event.getAction() : KeyEvent.ACTION_UP) {
				// Only key-up, or a send with no event, starts the search. This keeps one key
				// press from searching twice.
				case KeyEvent.ACTION_UP:
					String keyWord = v.getText().toString().trim();
					if (!keyWord.equals("")) {
						getGoodsSeekData(keyWord);
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						if (imm != null) {
							imm.hideSoftInputFromWindow(etSeek.getWindowToken(), 0);
						}
					} else {
						showToast("搜索内容不能为空");
					}
					handled = true;
					break;
				// Other key actions are still reported as handled, so Enter is not passed on to
				// the field.
				default:
					handled = true;
					break;
			}
		}
		return handled;
	}

	public void showFailMsg(int tag, String msg) {
		loadingView.hide();
		loadingView.setVisibility(View.GONE);
		viewResult.setVisibility(View.GONE);
		// Known library messages are replaced by shorter texts; any other message is shown
		// unchanged. Either way the loading and result views are hidden first.
		switch (msg) {
			case "请求超时啦~再下拉刷新试试":
				msg = "请求超时,请重试";
				break;
			case "页面出错啦~再下拉刷新试试":
				msg = "请求异常,请重试";
				break;
			case "网络不稳定，请检查网络或刷新":
				msg = "网络异常,请检查网络";
				break;
			case "暂时没有数据":
				msg = "没有相关内容";
				break;
		}
		mHintView.show(tag, msg);
	}

	/**
	 * 搜索数据
	 */
	private void getGoodsSeekData(String seekString) {
		MyRequestParams params = new MyRequestParams();
		final String brandCode, mOrgCode;
		brandCode = PreferenceUtils.getPrefString(this, "currentBrandCode", "");
		mOrgCode = PreferenceUtils.getPrefString(this, "currentLongOrgCode", "");
		// Both preference codes are required; if either is empty no request is sent and tag 4 is
		// shown.
		if (TextUtils.isEmpty(brandCode) || TextUtils.isEmpty(mOrgCode)) {
			showFailMsg(4, "页面出错啦~再下拉刷新试试");
		} else {
			params.putParam("BrandCode", brandCode);
			params.putParam("LongOrgCode", mOrgCode);
			params.putParam("Content", seekString);
			// Without a network connection the request is skipped and tag 2 with the network
			// message is shown; otherwise the request uses http tag 0 and reports to this
			// activity's callbacks.
			if (NetUtil.isNetworkAvailable(this)) {
				HttpRequestUtils.getInstance(this).getGoodsSeek(0, params, this);
			} else {
				showFailMsg(2, "网络不稳定，请检查网络或刷新");
			}
		}
	}

	/**
	 * 切换布局 true history
	 */
	private void setPageLayout(boolean isHistory) {
		if (isHistory) {
			viewHistory.setVisibility(View.VISIBLE);
			// The history block stays hidden when there is nothing saved, even in history mode.
			if (listHistoryGoods.isEmpty()) {
				viewHistory.setVisibility(View.GONE);
			}
			viewResult.setVisibility(View.GONE);
			tvCencel.setVisibility(View.GONE);
		} else {
			viewHistory.setVisibility(View.GONE);
			tvCencel.setVisibility(View.VISIBLE);
			// Focus must be restored because the cancel button turns it off.
			etSeek.setFocusable(true);
			etSeek.setFocusableInTouchMode(true);
			etSeek.requestFocus();
		}
	}

	private void postGetGoodsDataSuccess(final JSONObject response) {
		// A result of 1 means success; any other value logs the server message and shows "no data"
		// with tag 1.
		GoodsSeekResponse goodsSeekResponse = new Gson().fromJson(response.toString(), GoodsSeekResponse.class);
		int result = goodsSeekResponse.getResult();
		if (1 == result) {
			listSeekGoods = goodsSeekResponse.getGoodsSeekList();
			// The keyword is read again from the field when the response arrives, and it is used
			// for both highlighting and the summary. For example, "abc" with 3 goods gives
			// 含有'abc'共3条商品信息.
			final String seekString = etSeek.getText().toString().trim();
			goodsSeekAdapter = new GoodsSeeAdapter(this, listSeekGoods);
			goodsSeekAdapter.setItemData(new GoodsSeeAdapter.ItemData() {
				@Override
				public void onItemData(GoodsSeeAdapter.ViewHolder holder, int position) {
					holder.tvName.setText(StringUtil.setKeyWordColor(ContextCompat.getColor(GoodsSeekActivity.this, R.color.head_bg), listSeekGoods.get(position).getGoodsName(), seekString));
					holder.tvCode.setText(StringUtil.setKeyWordColor(ContextCompat.getColor(GoodsSeekActivity.this, R.color.head_bg), listSeekGoods.get(position).getGoodsCode(), seekString));
				}
			});
			lvResult.setAdapter(goodsSeekAdapter);
			viewResult.setVisibility(View.VISIBLE);
			tvResultHint.setText("含有'" + seekString + "'共" + listSeekGoods.size() + "条商品信息");
		} else {
			Logger.d(TAG, "onHttpSucceed GoodsDataResponse.getMessage=" + goodsSeekResponse.getMessage());
			showFailMsg(1, "暂时没有数据");
		}
	}

	@Override
	public void onHttpStart(int httpTag) {
		loadingView.display();
		mHintView.hint();
	}

	@Override
	public void onSessionSucceed(int httpTag) {

	}

	@Override
	public void onHttpSucceed(int httpTag, JSONObject response) {
		// A null body is handled like a page error, with tag 1.
		if (response == null) {
			Logger.d(TAG, "onHttpSucceed response==null");
			showFailMsg(1, "页面出错啦~再下拉刷新试试");
		} else {
			postGetGoodsDataSuccess(response);
		}
	}

	@Override
	public void onHttpFailed(int httpTag, String e) {
		Logger.d(TAG, "onHttpFailed response=" + "页面出错啦~再下拉刷新试试" + e);
		// The page-error text maps to tag 4; every other failure text is shown with tag 5.
		if (e.equals("页面出错啦~再下拉刷新试试")) {
			showFailMsg(4, e);
		} else {
			showFailMsg(5, e);
		}
	}

	@Override
	public void onHttpFinish(int httpTag) {
		// Loading is hidden here after success and failure alike, since showFailMsg only covers
		// failures.
		loadingView.hide();
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = false;
		// Only ACTION_UP is inspected. A release outside the search field hides the keyboard, and
		// one inside it switches to the search layout. Both cases still go through normal
		// dispatch.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (isShouldHideInput(etSeek, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(etSeek.getWindowToken(), 0);
				}
			} else {
				setPageLayout(false);
			}
			handled = super.dispatchTouchEvent(ev);
		} else if (getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev)) {
			handled = true;
		}
		return handled;
	}

	/**
	 * 传参我们的myview 和事件的x跟y
	 *
	 * @param v
	 * @param event
	 * @return
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		boolean result = false;
		// Returns true only for an EditText touched outside its bounds; null or other views give
		// false.
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = {0, 0};
			// 获取点击输入框在当前窗口的位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// The bounds are strict, so a touch exactly on an edge counts as outside. Example: a
			// field at (20,100) that is 300 wide and 40 high spans x 20–320 and y 100–140; a touch
			// at (50,120) is inside and gives false.
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				result = false;
			} else {
				result = true;
			}
		}
		return result;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Only the confirm dialog's OK button uses this listener, so any call clears the history.
		deleatHistory();
	}

}
