/*
 * Declares the operations an implementation must offer around a set of views: several take a root
 * view plus two view maps and an ImageView.ScaleType, some returning a JSONObject, while others
 * accept a Bundle, a MotionEvent with its view, touch and click listeners, a listener, callback or
 * options object, or a single string.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import client.ClientCallback;
import client.ClientOptions;

import java.util.Map;

import org.json.JSONObject;

public interface ll {
    void B();

    boolean J();

    void a(x9 listener);

    void b(View view, Map firstViews, Map secondViews, ImageView.ScaleType scaleType);

    int c();

    JSONObject d(View view, Map firstViews, Map secondViews, ImageView.ScaleType scaleType);

    void e(View view);

    boolean f(Bundle bundle);

    void g(MotionEvent motionEvent, View view);

    void h();

    void i();

    void j();

    void k(View view, Map firstViews, Map secondViews, View.OnTouchListener onTouchListener, View.OnClickListener onClickListener);

    boolean l();

    void m(View view, View otherView, Map firstViews, Map secondViews, boolean flag, ImageView.ScaleType scaleType);

    void n(Bundle bundle);

    void o(ClientCallback callback);

    void p(View view);

    void q(Bundle bundle);

    JSONObject r(View view, Map firstViews, Map secondViews, ImageView.ScaleType scaleType);

    void s();

    void t(ClientOptions options);

    /**
     * Takes the same arguments as m plus a trailing int.
     */
    void u(View view, View otherView, Map firstViews, Map secondViews, boolean flag, ImageView.ScaleType scaleType, int value);

    void v();

    void w(String value);
}
