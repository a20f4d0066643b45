// Stand-in for the support library's FragmentPagerAdapter (not served under this name): each page is a fragment
// added through the framework FragmentManager into the pager (its container id), over the served PagerAdapter.
package android.support.v4.app;

import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class q extends PagerAdapter {
    private final m fragmentManager;
    private FragmentTransaction transaction;

    public q(m fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The fragment of this page. */
    public abstract h a(int position);

    /** The page count. */
    public abstract int b();

    @Override
    public int getCount() {
        return b();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        h fragment = a(position);
        if (transaction == null) transaction = fragmentManager.manager.beginTransaction();
        if (fragment.isDetached()) transaction.attach(fragment);
        else transaction.add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) transaction = fragmentManager.manager.beginTransaction();
        transaction.detach((h) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((h) object).getView() == view;
    }
}
