// Stand-in for EasyFloat's layout callback (not served): receives the float window's inflated view.
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
