/*
 * Base fragment activity that runs a fixed sequence in onCreate: it registers with
 * KJActivityManager, calls setRootView, binds annotated views, calls initialize and registers
 * broadcasts. onDestroy unregisters the broadcasts and removes the activity from the manager.
 * Clicks on any view that uses this activity as its listener are forwarded to widgetClick.
 */
package com.elvotia.gametools.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.kymjs.aframe.ui.AnnotateUtil;
import org.kymjs.aframe.ui.I_BroadcastReg;
import org.kymjs.aframe.ui.KJActivityManager;
import org.kymjs.aframe.ui.activity.I_KJActivity;

/**
 * 封装公共方法
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements
        View.OnClickListener, I_BroadcastReg, I_KJActivity {

    /***
     * 在后台线程中执行的耗时工作
     */
    protected void loadInBackground() {
    }

    /***
     * 初始化View控件
     */
    protected void setupViews() {
    }

    /***
     * 点击事件
     * 
     * @param v
     */
    public void widgetClick(View v) {
    }

    /**
     * 为View绑定相关数据的方法
     */
    protected void setupData() {
    }

    /**
     * 加载数据和UI：在后台线程执行loadInBackground()，然后调用setupViews()和setupData()
     */
    public void initialize() {
        // The thread is not joined, so setupViews and setupData run at once on the calling thread
        // and must not rely on anything loadInBackground produces.
        new Thread(new BaseFragmentActivityInitRunnable(this)).start();
        setupViews();
        setupData();
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    /**
     * 注册广播
     */
    public void registerBroadcast() {
    }

    /**
     * 反注册广播
     */
    public void unRegisterBroadcast() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KJActivityManager.create().addActivity(this);
        setRootView();
        AnnotateUtil.initBindView(this);
        initialize();
        registerBroadcast();
    }

    protected void onDestroy() {
        super.onDestroy();
        unRegisterBroadcast();
        KJActivityManager.create().finishActivity(this);
    }
}
