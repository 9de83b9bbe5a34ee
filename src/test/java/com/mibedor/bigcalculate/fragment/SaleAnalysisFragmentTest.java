/*
 * Robolectric tests of the store manager's home fragment, logged in as store01. They cover the
 * today block, the background loading of brands and seasons, the offline and error hints, the
 * store switch popup, the menu and the one-time new-function guide. The static helpers home and
 * pull are shared with OtherPermissionFragmentTest: home looks up the fragment in the main
 * activity's content frame, and pull drives a SwipeRefreshLayout as a user's pull would. Most
 * tests start from loggedInHome, which waits until the visible block, the cached brands and the
 * stored seasons all exist, so later checks don't race the background requests.
 */
package com.mibedor.bigcalculate.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mibedor.baselibrary.util.DensityUtil;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.activity.CategoryAnalysisActivity;
import com.mibedor.bigcalculate.activity.MainActivity;
import com.mibedor.bigcalculate.activity.SaleSummaryActivity;
import com.mibedor.bigcalculate.activity.ShopAssistantActivity;
import com.mibedor.bigcalculate.activity.SingleAnalysisActivity;
import com.mibedor.bigcalculate.activity.SpecialDateActivity;
import com.mibedor.bigcalculate.activity.StoreRankActivity;
import com.mibedor.bigcalculate.customview.StoreSelectDialog;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;
import com.mibedor.bigcalculate.httputils.MyRequestParams;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The store manager's home, its store switch, menu and new-function guide. */
public class SaleAnalysisFragmentTest extends AppTestBase {

    /** The home fragment of tab 0, checked to be of the given type. */
    static <T> View home(MainActivity main, Class<T> type) {
        // content_fl holds the tab's fragment. Asserting its exact class makes a test fail early
        // if the account's permission chose another home fragment.
        android.app.Fragment f = main.getFragmentManager().findFragmentById(R.id.content_fl);
        assertEquals(type, f.getClass());
        return f.getView();
    }

    /** A pull: the layout turns its spinner on and calls the listener registered on it. */
    static void pull(View layout) throws Exception {
        // SwipeRefreshLayout keeps its listener in a private field with no getter, so it is read
        // by reflection; if the field were renamed in the support library, getDeclaredField would
        // throw NoSuchFieldException.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener listener = (SwipeRefreshLayout.OnRefreshListener) f.get(layout);
        assertNotNull("no refresh listener", listener);
        ((SwipeRefreshLayout) layout).setRefreshing(true);
        listener.onRefresh();
    }

    /**
     * Builds the params the app sends for store01's brand request, so the cache key matches the
     * one HttpRequestUtils stored the answer under; other params would give another key and a null
     * cache.
     */
    private static String brandsKey() {
        MyRequestParams params = new MyRequestParams();
        params.putParam("Account", "store01");
        return HttpRequestUtils.getInstance(RuntimeEnvironment.getApplication()).getAccountBrandCacheKey(params);
    }

    /** Logs in as store01; answers the home once today's block and the background calls are in. */
    private static View loggedInHome() throws Exception {
        MainActivity main = login("store01", "123456");
        View home = home(main, SaleAnalysisFragment.class);
        // The update-time prefix proves today's block was applied, while the brand cache entry and
        // the non-empty seasons preference prove that both background calls finished.
        waitFor("today's block and brands", () -> text(home, R.id.tv_update_time).startsWith("截止到今天")
                && HttpRequestUtils.getInstance(RuntimeEnvironment.getApplication()).getCache(brandsKey()) != null
                && !PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), "store01_request_analysis_brand_seasons", "").isEmpty());
        return home;
    }

    /** Picks a store in the list the title icon opens. */
    private static void pickStore(View home, int position) {
        home.findViewById(R.id.back_iv).performClick();
        // Robolectric remembers the most recently shown popup window, and here it must be the
        // StoreSelectDialog opened by the title icon.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof StoreSelectDialog && popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.listview);
        // store01 has four stores to choose from; the tests pick positions 1 and 3.
        assertEquals(4, list.getAdapter().getCount());
        // performItemClick fires the list's item listener with a row view built by the adapter for
        // that position, and the popup is expected to dismiss itself on the pick.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        assertFalse(popup.isShowing());
    }

    @Test
    public void showsTodaysBlockAndLoadsBrandsInTheBackground() throws Exception {
        View home = loggedInHome();
        assertEquals("南京新街口店", text(home, R.id.title_tv));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_today_have_sale).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.hintview).getVisibility());
        assertTrue(text(home, R.id.tv_sale_account).matches("[\\d,.]+"));
        assertTrue(text(home, R.id.tv_sale_discount).endsWith("%"));
        for (int id : new int[]{R.id.tv_today_data_shoes_account, R.id.tv_today_data_clothes_account,
                R.id.tv_today_data_accessories_account, R.id.tv_today_data_other_account}) {
            assertTrue(text(home, id).startsWith("¥"));
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.back_iv).getVisibility());
        JSONObject brands = HttpRequestUtils.getInstance(app).getCache(brandsKey());
        // Brands are checked in the cache, not the UI, because they are only loaded in the
        // background.
        assertEquals("BL", brands.getJSONArray("Data").getJSONObject(0).getString("BrandCode"));
        // The seasons preference is a comma-joined string that keeps a trailing comma.
        assertTrue(PreferenceUtils.getPrefString(app, "store01_request_analysis_brand_seasons", "").endsWith(","));
    }

    @Test
    public void pullWhileOfflineShowsTheNetworkHintAndPullOnTheHintReloads() throws Exception {
        View home = loggedInHome();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With a null active network, code that checks getActiveNetworkInfo sees the device as
        // offline; the online info saved above is restored before the second pull.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        pull(home.findViewById(R.id.refresh_layout));
        View hint = home.findViewById(R.id.hintview);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("网络不稳定，请检查网络或刷新", text(hint, R.id.hint_tv));
        // today_sale_layout is hidden with INVISIBLE, so it keeps its space while the hint shows.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.today_sale_layout).getVisibility());
        // This is checked without waiting, so the offline path must stop the spinner during the
        // pull itself.
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.refresh_layout)).isRefreshing());
        Shadows.shadowOf(cm).setActiveNetworkInfo(online);
        // pull casts its argument to SwipeRefreshLayout, so the hint view is itself a refresh
        // layout with its own listener; pulling it reloads the page.
        pull(hint);
        waitFor("reload", () -> hint.getVisibility() == View.GONE
                && home.findViewById(R.id.today_sale_layout).getVisibility() == View.VISIBLE);
        // Advances the main looper 600 ms so that any delayed stop of the spinner has run before
        // it is checked.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.refresh_layout)).isRefreshing());
    }

    @Test
    public void failedAnswerShowsTheErrorHint() throws Exception {
        View home = loggedInHome();
        // An unknown token replaces the logged-in one, so the next request fails and the error
        // hint, not the network hint, must appear.
        PreferenceUtils.setPrefString(app, "token", "unknown");
        pull(home.findViewById(R.id.refresh_layout));
        View hint = home.findViewById(R.id.hintview);
        waitFor("error hint", () -> hint.getVisibility() == View.VISIBLE);
        assertEquals("页面出错啦~再下拉刷新试试", text(hint, R.id.hint_tv));
    }

    @Test
    public void switchingStoreRewritesTheCurrentStoreAndReloads() throws Exception {
        View home = loggedInHome();
        // The sale amount before the switch; the switch is proved by this text changing.
        String before = text(home, R.id.tv_sale_account);
        pickStore(home, 1);
        // Picking a store rewrites the current store name and long org code in preferences, which
        // later requests read.
        assertEquals("南京德基广场店", PreferenceUtils.getPrefString(app, "currentStoreName", ""));
        assertTrue(PreferenceUtils.getPrefString(app, "currentLongOrgCode", "").endsWith("S002"));
        assertEquals("南京德基广场店", text(home, R.id.title_tv));
        // The title changes at once, but the figures change only after the new request returns,
        // hence the wait.
        waitFor("the other store's figures", () -> !text(home, R.id.tv_sale_account).equals(before));
    }

    @Test
    public void storeWithoutSalesTodayShowsTheNoSaleView() throws Exception {
        View home = loggedInHome();
        // The store at position 3 has no sales today.
        pickStore(home, 3);
        waitFor("no-sale view", () -> home.findViewById(R.id.ll_today_no_sale).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.ll_today_have_sale).getVisibility());
        assertTrue(text(home, R.id.today_nodata_time).matches("截止到今天\\d\\d:\\d\\d"));
    }

    @Test
    public void menuOpensEveryScreen() throws Exception {
        MainActivity main = login("store01", "123456");
        RecyclerView menu = home(main, SaleAnalysisFragment.class).findViewById(R.id.menu_rv);
        // Seven menu rows: the first six open screens in the order below, and the seventh only
        // shows a toast.
        waitFor("menu", () -> menu.getChildCount() == 7);
        Class<?>[] screens = {SaleSummaryActivity.class, CategoryAnalysisActivity.class, SingleAnalysisActivity.class,
                ShopAssistantActivity.class, SpecialDateActivity.class, StoreRankActivity.class};
        for (int i = 0; i < screens.length; i++) {
            menu.findViewHolderForAdapterPosition(i).itemView.performClick();
            Activity screen = next(main);
            assertEquals(screens[i], screen.getClass());
            assertFalse(screen.isFinishing());
        }
        // The empty loop drains all remaining started-activity intents, so peekNextStartedActivity
        // below sees only what the seventh item does.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // what the screens opened in turn (such as their first-time tips) is not the menu's
        }
        RecyclerView.ViewHolder member = menu.findViewHolderForAdapterPosition(6);
        assertEquals("会员分析", text(member.itemView, R.id.main_menu_item_tv));
        member.itemView.performClick();
        assertEquals("敬请期待！", ShadowToast.getTextOfLatestToast());
        assertTrue(Shadows.shadowOf(main).peekNextStartedActivity() == null);
    }

    @Test
    public void newFunctionGuideShowsOnce() throws Exception {
        MainActivity main = login("store01", "123456");
        // The guide appears after a delay, so the looper is advanced 400 ms before polling for it.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        waitFor("guide", () -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow guide = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(guide.isShowing());
        View guideView = guide.getContentView().findViewById(R.id.guide_view);
        // a tap on the close image: centred, its bottom 65dp above the screen bottom less the status bar
        android.graphics.Rect frame = new android.graphics.Rect();
        // frame.top is the status bar height, which the close image's position is measured from.
        main.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int closeHeight = android.graphics.BitmapFactory.decodeResource(app.getResources(), R.drawable.guide_close).getHeight();
        android.util.DisplayMetrics dm = app.getResources().getDisplayMetrics();
        float x = dm.widthPixels / 2f;
        // The tap goes to the close image's centre: horizontally half the screen width, vertically
        // screen height minus 65dp, minus the status bar, minus half the image height.
        float y = dm.heightPixels - DensityUtil.dipToPixels(app, 65) - frame.top - closeHeight / 2f;
        guideView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        guideView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        assertFalse(guide.isShowing());
        // Closing the guide stores showGuide as false, which is what keeps it from showing again.
        assertFalse(PreferenceUtils.getPrefBoolean(app, "showGuide", true));
        start(MainActivity.class, null);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // After a second MainActivity start, the latest popup is still the old guide, proving no
        // new one was shown.
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == guide);
    }
}
