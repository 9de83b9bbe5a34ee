/*
 * Robolectric tests for the goods search screen, which is reached through menu entry 2's search
 * icon. The helpers put a keyword in the field, fire the field's editor action and wait for the
 * result hint, since search answers arrive asynchronously. Picking a result records it in a
 * history list and opens the goods detail screen. The history keeps its newest entry first and
 * persists into a fresh instance of the activity, and clearing it goes through a confirm dialog.
 * Time-dependent steps advance the paused main looper explicitly with idle.
 */
package com.mibedor.bigcalculate.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.httpresponse.GoodsSeekResponse;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.mibedor.bigcalculate.activity.CategoryAnalysisActivityTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Goods search from 单品分析: highlighted results, a history of the 10 newest picks, and its clearing. */
public class GoodsSeekActivityTest extends AppTestBase {

    /**
     * Casts the activity opened for menu entry 2 and the activity the search icon starts, so a
     * ClassCastException is thrown if either screen changes.
     */
    static GoodsSeekActivity open() throws Exception {
        SingleAnalysisActivity list = (SingleAnalysisActivity) openMenu(2);
        list.findViewById(R.id.seek_iv).performClick();
        return (GoodsSeekActivity) next(list);
    }

    static String hint(GoodsSeekActivity a) {
        return text(a, R.id.seek_result_hint);
    }

    /** Types keyword and presses the keyboard's action key, the one the field's imeOptions ask for. */
    static void type(GoodsSeekActivity a, String keyword) {
        EditText field = a.findViewById(R.id.seek_search);
        field.setText(keyword);
        // Masking with IME_MASK_ACTION keeps only the action id and drops flags such as
        // IME_FLAG_NO_EXTRACT, so the listener receives the same id a soft keyboard would send.
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
    }

    static ListView results(GoodsSeekActivity a) throws Exception {
        // The hint stays empty until a search answer is shown, so a non-empty hint is the signal
        // that the list below holds results.
        waitFor("results", () -> hint(a).length() > 0);
        return a.findViewById(R.id.seek_result_list);
    }

    static ListView history(GoodsSeekActivity a) {
        return a.findViewById(R.id.seek_list);
    }

    static String code(ListView l, int i) {
        // Used on both the result list and the history list, so both adapters must hold
        // GoodsSeekResponse.GoodsSeek items.
        return ((GoodsSeekResponse.GoodsSeek) l.getAdapter().getItem(i)).getGoodsCode();
    }

    static void tap(ListView l, int i) {
        // Builds a fresh row view and passes the position as both position and id, which is enough
        // for the list's OnItemClickListener to handle the pick.
        l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
    }

    static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs every task posted to fall due
        // within that span; idle(0) runs only tasks that are already due.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void findsHighlightsAndOpensTheGoods() throws Exception {
        GoodsSeekActivity a = open();
        type(a, "T恤");
        ListView l = results(a);
        assertEquals("含有'T恤'共2条商品信息", hint(a));
        // The name must come back as a Spanned, otherwise the cast fails before the highlight is
        // checked.
        Spanned name = (Spanned) ((TextView) l.getAdapter().getView(1, null, l).findViewById(R.id.item_seek_result_name)).getText();
        assertEquals("女子印花T恤", name.toString());
        ForegroundColorSpan[] marks = name.getSpans(0, name.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        // The keyword T恤 starts at index 4 of the six-character name, so the single span runs from
        // 4 to an exclusive end of 6, which covers exactly the two keyword characters.
        assertEquals(4, name.getSpanStart(marks[0]));
        assertEquals(6, name.getSpanEnd(marks[0]));

        tap(l, 1);
        // The pick reaches the history before the detail activity is even looked at.
        assertEquals("BL202", code(history(a), 0));
        GoodsDataActivity goods = (GoodsDataActivity) next(a);
        waitFor("facts", () -> text(goods, R.id.tv_goods_name).length() > 0);
        assertTrue(sent("getGoodsAnalysisDetail", "GoodsNo=BL202", "ClothingType=2", "Sex=1"));
    }

    @Test
    public void anEmptyKeywordOnlyToasts() throws Exception {
        GoodsSeekActivity a = open();
        // A keyword of only spaces counts as empty.
        type(a, "   ");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        // A full second of clock time lets any delayed search run, so the still-empty hint shows
        // that no search took place.
        idle(1000);
        assertEquals("", hint(a));
    }

    @Test
    public void historyKeepsTheTenNewestFirst() throws Exception {
        GoodsSeekActivity a = open();
        type(a, "BL");
        ListView l = results(a);
        // Eleven picks, results 0 to 10, go into a history of ten. The oldest pick (result 0) is
        // dropped, result 10 ends up at index 0 and result 1 at index 9.
        for (int i = 0; i <= 10; i++) tap(l, i);
        assertEquals(10, history(a).getAdapter().getCount());
        assertEquals(code(l, 10), code(history(a), 0));
        assertEquals(code(l, 1), code(history(a), 9));
        // Picking result 4 again moves it to the front instead of adding a copy, so the count
        // stays 10 and result 10 shifts to index 1.
        tap(l, 4);
        assertEquals(10, history(a).getAdapter().getCount());
        assertEquals(code(l, 4), code(history(a), 0));
        assertEquals(code(l, 10), code(history(a), 1));
        // After the re-pick the history order is 4, 10, 9, 8, 7, 6, 5, 3, 2, 1, so index 5 holds
        // result 6. Tapping it moves it to the front, and the test advances the clock 600 ms
        // before it checks.
        tap(history(a), 5);
        idle(600);
        assertEquals(code(l, 6), code(history(a), 0));

        // A new instance rebuilds the history from storage, so the section is visible and keeps
        // both the count and the order.
        GoodsSeekActivity again = start(GoodsSeekActivity.class, new Intent(app, GoodsSeekActivity.class));
        assertEquals(View.VISIBLE, again.findViewById(R.id.seek_history).getVisibility());
        assertEquals(10, history(again).getAdapter().getCount());
        assertEquals(code(l, 6), code(history(again), 0));
    }

    @Test
    public void clearingTheHistoryAsksFirst() throws Exception {
        GoodsSeekActivity a = open();
        type(a, "跑步");
        // One pick leaves exactly one history entry to clear.
        tap(results(a), 0);
        a.findViewById(R.id.seek_del_iv).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要清空历史吗?", Shadows.shadowOf(ask).getMessage().toString());
        // The negative button dismisses the dialog without clearing anything.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(1, history(a).getAdapter().getCount());
        a.findViewById(R.id.seek_del_iv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Confirming hides the history section, and the empty list in a fresh instance shows that
        // the stored history was erased as well.
        assertEquals(View.GONE, a.findViewById(R.id.seek_history).getVisibility());
        GoodsSeekActivity again = start(GoodsSeekActivity.class, new Intent(app, GoodsSeekActivity.class));
        assertEquals(0, history(again).getAdapter().getCount());
    }
}
