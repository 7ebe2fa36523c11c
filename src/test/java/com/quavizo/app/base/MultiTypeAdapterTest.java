/*
 * Checks that MultiTypeAdapter sends each item to the adapter bound to that item's class. A String
 * row goes to TextBinder, and a NoMoreDataVo row goes to NoMoreDataAdapter. The fragment set as
 * the R.id.tag_fragment tag on the multi adapter reaches the bound adapters. A RecyclerView is
 * measured and laid out so that rows are really created, bound and clicked.
 */
package com.quavizo.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavizo.app.audit.view.information.AuditTabInfomationListFragment;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.view.main.footer.NoMoreDataAdapter;
import com.yqsy.yuanqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiTypeAdapterTest {

    /** Shows a String and keeps the fragment it was handed. */
    public static class TextBinder extends BaseRecyclerAdapter<String, BaseViewHolder> {
        /**
         * Holds the tagged screen after a bind, or null if the base adapter's two fragment fields
         * did not match.
         */
        BaseFragment boundFragment;

        public TextBinder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            // The platform layout's root view is a TextView, which lets bindViewHolder cast
            // itemView directly.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public BaseViewHolder createViewHolder(View view) {
            return new BaseViewHolder(view);
        }

        @Override
        protected void bindViewHolder(BaseViewHolder holder, String data) {
            ((TextView) holder.itemView).setText(data);
            // The fragment is kept only when mFragment and fragment are the same object, so the
            // assertSame below checks both fields at once.
            boundFragment = mFragment == fragment ? fragment : null;
        }
    }

    @Test
    public void eachItemGoesToTheBinderOfItsClassWhichGetsTheTaggedFragment() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextBinder textBinder = new TextBinder(activity);
        MultiTypeAdapter adapter = new MultiTypeAdapter.Builder<>()
                .bind(NoMoreDataVo.class, new NoMoreDataAdapter(activity))
                .bind(String.class, textBinder)
                .build();
        // Any BaseFragment will do as the tag, and this one is only compared by reference.
        BaseFragment screen = new AuditTabInfomationListFragment();
        adapter.setTag(R.id.tag_fragment, screen);
        adapter.addItem("first");
        adapter.addItem(new NoMoreDataVo());
        // A one-slot-per-value array lets the lambda record the click, since it can only capture
        // effectively final locals.
        Object[] clicked = new Object[2];
        adapter.setOnItemClickListener((v, position, data) -> {
            clicked[0] = position;
            clicked[1] = data;
        });

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Without measure and layout the RecyclerView creates no children; at 480 by 800 both
        // items fit and are bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(2, list.getChildCount());
        assertEquals("first", ((TextView) list.getChildAt(0)).getText().toString());
        // The second row's holder type shows that the NoMoreDataVo item was handed to
        // NoMoreDataAdapter and not to TextBinder.
        assertTrue(list.getChildViewHolder(list.getChildAt(1)) instanceof NoMoreDataAdapter.NoMoreDataViewHolder);
        assertSame(screen, textBinder.boundFragment);

        // Clicking row 0 reports its position, 0, and its item, "first", through the multi
        // adapter's listener.
        list.getChildAt(0).performClick();
        assertEquals(0, clicked[0]);
        assertEquals("first", clicked[1]);
    }
}
