/*
 * Shows a three-page swipe guide with a dot indicator and a start button. init builds one
 * ImageView per drawable, MyAdapter places them in the pager, and DepthPageTransformer animates
 * the page changes. onPageSelected highlights the matching dot, and onPageScrolled shows the start
 * button only near the last page. Tapping start opens MainActivity when a password is saved,
 * otherwise LoginActivity, and closes the guide.
 */
package com.mibedor.bigcalculate.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mibedor.baselibrary.BaseActivity;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.R;

import java.util.ArrayList;
import java.util.List;

public class GuideFirstActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	private LinearLayout mLinearLayoutDot;
	private ImageView ivStart;
	private List<ImageView> imageViewList;
	/**
	 * The page count, the view count and the dot count all derive from this array.
	 */
	private int[] images = new int[]{R.drawable.guide_image_01,
			R.drawable.guide_image_02,
			R.drawable.guide_image_03};
	private int widthPixels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_guide_first);
		initViews();// 初始化控件
		setListener();
		init();// 初始化数据
	}

	@Override
	protected void initHeadView() {

	}

	@Override
	protected void initViews() {
		mViewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		mLinearLayoutDot = (LinearLayout) findViewById(R.id.guide_viewpager_dot);
		ivStart = (ImageView) findViewById(R.id.guide_button);
	}

	@Override
	protected void setListener() {
		ivStart.setOnClickListener(this);
		mViewPager.addOnPageChangeListener(this);

	}

	@Override
	protected void init() {
		// The screen width is stored for the threshold in onPageScrolled.
		widthPixels = getResources().getDisplayMetrics().widthPixels;
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		imageViewList = new ArrayList<>();
		for (int image : images) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(params);
			imageViewList.add(iv);
		}
		mViewPager.setAdapter(new MyAdapter());// 设置适配器
		mViewPager.setPageTransformer(true, new DepthPageTransformer());
		initDots(imageViewList);// 初始化小圆点
	}

	@Override
	protected void click(View view) {
		// ivStart is the only view given this listener, so any click means "start".
		String pwd = PreferenceUtils.getPrefString(this, "password", "");
		if (!TextUtils.isEmpty(pwd)) {
			gotoActivity(MainActivity.class);
		} else {
			gotoActivity(LoginActivity.class);
		}
		finish();
	}

	/**
	 * 用一个线性布局来展示小圆点
	 */
	private void initDots(List<ImageView> list) {
		// 确保mLinearLayoutDot里面是空的，可以添加小圆点
		mLinearLayoutDot.removeAllViews();
		// 添加小圆点
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 设置每一个小圆点的间距
		params.setMargins(5, 0, 5, 0);
		// 有几张图片就有几个小圆点
		for (int i = 0; i < list.size(); i++) {
			// Dots are added in page order, so dot i matches page i, and the first page starts
			// highlighted.
			ImageView imageView = new ImageView(this);
			if (i == 0) {// 如果是第0个，那么就可以选中，高亮显示
				imageView.setImageResource(R.drawable.page_check_select);
			} else {// 其他的显示正常的
				imageView.setImageResource(R.drawable.page_check_normal);
			}
			// 把imageView放入到linearLayout中
			mLinearLayoutDot.addView(imageView, params);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels) {
		int count = mLinearLayoutDot.getChildCount();
		for (int i = 0; i < count; i++) {
			// The button shows on the last page, or on the second-to-last page once it has been
			// dragged past 90% of the screen width. With 1080 px the threshold is 972, so position
			// 1 with offset 1000 of 3 pages shows it.
			if (position == count - 1
					|| (position == count - 2 && positionOffsetPixels > widthPixels * 9 / 10)) {
				ivStart.setVisibility(View.VISIBLE);
			} else {
				ivStart.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * position选中的位置
	 */
	@Override
	public void onPageSelected(int position) {
		int count = mLinearLayoutDot.getChildCount();
		// 遍历所有的小圆点
		for (int i = 0; i < count; i++) {
			ImageView imageView = (ImageView) mLinearLayoutDot.getChildAt(i);
			if (i == position) {
				// 只有position对应的小圆点是高亮的
				imageView.setImageResource(R.drawable.page_check_select);
			} else {
				imageView.setImageResource(R.drawable.page_check_normal);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * 翻页时淡出并缩小离开的页面
	 */
	public class DepthPageTransformer implements ViewPager.PageTransformer {
		/**
		 * The smallest scale reached by a page leaving to the right, at position 1.
		 */
		private static final float MIN_SCALE = 0.75f;

		@Override
		public void transformPage(View view, float position) {
			int pageWidth = view.getWidth();

			if (position < -1) { // [-Infinity,-1)
				// This page is way off-screen to the left.
				view.setAlpha(0);

			} else if (position <= 0) { // [-1,0]
				// Use the default slide transition when moving to the left page
				view.setAlpha(1);
				view.setTranslationX(0);
				view.setScaleX(1);
				view.setScaleY(1);
			} else if (position <= 1) { // (0,1]
				// Fade the page out.
				view.setAlpha(1 - position);
				// Counteract the default slide transition
				view.setTranslationX(pageWidth * -position);
				// Scale the page down (between MIN_SCALE and 1)
				float scaleFactor = MIN_SCALE + (1 - MIN_SCALE)
						* (1 - Math.abs(position));
				// For example, position 0.5 gives alpha 0.5 and scale 0.75 + 0.25 × 0.5 = 0.875.
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);
			} else {// (1,+Infinity]
				// This page is way off-screen to the right.
				view.setAlpha(0);
			}
		}
	}

	/**
	 * 创建适配器
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The key object for each page is its ImageView itself.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = imageViewList.get(position);
			// An ImageView can have only one parent, so it is detached from any earlier container
			// before it is added.
			ViewGroup parent = (ViewGroup) imageView.getParent();
			if (parent != null) {
				parent.removeAllViews();
			}
			container.addView(imageView);
			// The page image is set as the background each time the page is created, by position
			// in images.
			imageView.setBackgroundResource(images[position]);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ImageView imageView = imageViewList.get(position);
			// Only the view leaves the container; it stays in imageViewList for reuse.
			container.removeView(imageView);
		}
	}

}
