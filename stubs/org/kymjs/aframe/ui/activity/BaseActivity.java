// Stand-in for KJFrameForAndroid's BaseActivity (org.kymjs.aframe, on no registry): onCreate runs
// setRootView, binds the @BindView fields, then initData and initWidget; clicks go to widgetClick.
package org.kymjs.aframe.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import org.kymjs.aframe.ui.AnnotateUtil;

public abstract class BaseActivity extends Activity implements View.OnClickListener, I_KJActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRootView();
        AnnotateUtil.initBindView(this);
        initialize();
    }

    @Override
    public void initialize() {
        initData();
        initWidget();
    }

    protected void initData() {
    }

    protected void initWidget() {
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }
}
