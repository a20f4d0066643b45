// Stand-in for the support library's Fragment (not served under this name): hands on to android.app.Fragment.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.c;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class h extends android.app.Fragment {
    /** Creates the fragment's view (onCreateView). */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** The view is going away (onDestroyView); overrides call super.h(). */
    public void h() {
        super.onDestroyView();
    }

    @Override
    public void onDestroyView() {
        h();
    }

    /** The fragment is going away (onDestroy); overrides call super.x(). */
    public void x() {
        super.onDestroy();
    }

    @Override
    public void onDestroy() {
        x();
    }

    public final c m() {
        return (c) getActivity();
    }

    public Context k() {
        return getContext();
    }

    public final Resources n() {
        return getResources();
    }

    public void a(Intent intent) {
        startActivity(intent);
    }

    public final boolean r() {
        return isAdded();
    }
}
