package com.mivetia.ixmelin.RecyclerViewUpdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeaderAndFooterRecyclerViewAdapterTest {

    /** 内部列表：每条是一个显示文字的TextView */
    static class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> items = new ArrayList<>();

        TextAdapter(int count) {
            for (int i = 0; i < count; i++) {
                items.add("item" + i);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(tv) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    static RecyclerView layOut(RecyclerView rv, int height) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, height);
        return rv;
    }

    @Test
    public void mapsPositionsAroundHeaderAndFooter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextAdapter inner = new TextAdapter(3);
        HeaderAndFooterRecyclerViewAdapter adapter = new HeaderAndFooterRecyclerViewAdapter(inner);
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        View header = new TextView(activity);
        View footer = new TextView(activity);
        RecyclerViewUtils.setHeaderView(rv, header);
        adapter.setFooterView(footer);

        assertEquals(5, adapter.getItemCount());
        assertTrue(adapter.isHeader(0));
        assertFalse(adapter.isHeader(1));
        assertTrue(adapter.isFooter(4));
        assertFalse(adapter.isFooter(3));

        layOut(rv, 2000);
        assertSame(header, rv.getChildAt(0));
        assertEquals("item0", ((TextView) rv.getChildAt(1)).getText().toString());
        assertEquals("item2", ((TextView) rv.getChildAt(3)).getText().toString());
        assertSame(footer, rv.getChildAt(4));

        // 内部列表新增的一条出现在头部之后
        inner.items.add(0, "new");
        inner.notifyItemInserted(0);
        layOut(rv, 2000);
        assertEquals(6, adapter.getItemCount());
        assertEquals("new", ((TextView) rv.findViewHolderForAdapterPosition(1).itemView).getText().toString());
        assertTrue(adapter.isFooter(5));
    }
}
