// Stand-in for the design library's TabLayout (not served): a row of tabs, one per page of a served ViewPager.
// A bar under a tab marks it: blue under the selected tab, grey under the others where a tab has no view of its own.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {
    private final List<f> tabs = new ArrayList<>();
    private final List<c> listeners = new ArrayList<>();
    private ViewPager pager;
    private int selected;
    private final Paint markPaint = new Paint();
    private final int markHeight = Math.round(4 * getResources().getDisplayMetrics().density);
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(4 * markHeight);
        setPadding(0, 0, 0, markHeight);
    }

    /** One tab per page; a tab tap switches the pager, a page change selects the tab. */
    public void setupWithViewPager(ViewPager viewPager) {
        if (pager != null) pager.removeOnPageChangeListener(pageListener);
        pager = viewPager;
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            f tab = new f(i);
            tabs.add(tab);
            addView(tab.view, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        selected = viewPager.getCurrentItem();
        if (selected < tabs.size()) tabs.get(selected).view.setSelected(true);
        viewPager.addOnPageChangeListener(pageListener);
    }

    /** The tab at this index. */
    public f a(int index) {
        return tabs.get(index);
    }

    /** Adds a tab selection listener. */
    public void a(c listener) {
        listeners.add(listener);
    }

    private void select(int position) {
        f old = tabs.get(selected);
        selected = position;
        old.view.setSelected(false);
        tabs.get(position).view.setSelected(true);
        invalidate();
        for (c listener : new ArrayList<>(listeners)) {
            listener.b(old);
            listener.a(tabs.get(position));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (f tab : tabs) {
            if (!tab.view.isSelected() && tab.view.getChildCount() > 0) continue;
            markPaint.setColor(tab.view.isSelected() ? 0xFF3949AB : 0xFFBDBDBD);
            canvas.drawRect(tab.view.getLeft() + markHeight, getHeight() - markHeight,
                    tab.view.getRight() - markHeight, getHeight(), markPaint);
        }
    }

    /** Tab selection listener: a selected, b unselected, c reselected. */
    public interface c {
        void a(f tab);

        void b(f tab);

        void c(f tab);
    }

    public class f {
        private final int position;
        final FrameLayout view;

        f(final int position) {
            this.position = position;
            view = new FrameLayout(getContext());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == selected) {
                        for (c listener : new ArrayList<>(listeners)) listener.c(f.this);
                    } else {
                        pager.setCurrentItem(position);
                    }
                }
            });
        }

        /** Sets the custom view shown in the tab. */
        public f a(View customView) {
            if (customView.getParent() != null) ((ViewGroup) customView.getParent()).removeView(customView);
            view.removeAllViews();
            view.addView(customView);
            return this;
        }

        /** The tab's position. */
        public int c() {
            return position;
        }
    }
}
