package com.mibedor.bigcalculate.customview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.activity.MainActivity;

import com.mibedor.bigcalculate.fragment.SaleAnalysisFragmentTest;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

/** The filter buttons of the single-product lists: "所有" puts back the title of the button picked. */
public class MultiSelectViewTest extends AppTestBase {

    private static String choose(View button, int position) {
        button.performClick();
        ListView list = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.view_multi_select_lv);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return ((TextView) button.findViewById(R.id.view_multi_select_tv)).getText().toString();
    }

    @Test
    public void allRestoresTheTitleOfTheButtonPicked() throws Exception {
        MainActivity main = login("store01", "123456");
        RecyclerView menu = main.findViewById(R.id.menu_rv);
        waitFor("menu", () -> menu.getChildCount() == 7);
        menu.findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity single = next(main);
        ViewGroup buttons = single.findViewById(R.id.single_fragment_msv).findViewById(R.id.view_multi_select_layout);
        // the second button (货物) reports filter id 2
        View goods = buttons.getChildAt(1);
        assertEquals("新货", choose(goods, 1));
        assertEquals("货物", choose(goods, 0));
    }
}
