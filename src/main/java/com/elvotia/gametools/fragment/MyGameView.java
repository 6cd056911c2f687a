/*
 * Lists the games held by the SultGameStore singleton in a pull-to-refresh list, with a count
 * label, an empty-state hint and a popup menu on the title bar. onCreateView wires the views, the
 * menu and the store, and registers this fragment as the store's callback. Loads and reloads end
 * in onFinish, which closes the progress indicators and switches between list and empty hint by
 * the store's game count. A refresh can start from a pull, a tap on the empty hint, or onResume
 * when the store has no games. The four menu entries share menuHandle; doClickUserInfo and
 * checkUpdate are the actions kept here.
 */
package com.elvotia.gametools.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.elvotia.gametools.R;
import com.elvotia.gametools.http.UserSession;
import com.elvotia.gametools.mzw.login.MzwLogIn;
import com.elvotia.gametools.mzw.login.MzwLogInCallBack;
import com.elvotia.gametools.store.SultGameStore;
import com.elvotia.gametools.store.listener.FinishListener;
import com.elvotia.gametools.utils.LogUtils;
import com.elvotia.gametools.view.LoadingDialog;
import com.elvotia.gametools.view.UserCenterActivity;
import com.elvotia.gametools.view.adapter.GameListAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.kymjs.aframe.utils.DensityUtils;

public class MyGameView extends GeneralFragment implements FinishListener {

    private static final long serialVersionUID = 1L;
    private MzwLogIn mzwLogIn;
    private PullToRefreshListView appList;
    private RelativeLayout nullLayout;
    private LinearLayout nullHintLayout;
    private TextView sfCountText;
    private LoadingDialog loadingDialog;

    SultGameStore sultStore;
    private GameListAdapter appListAdapter;
    private ListView actualListView;

    private PopupWindow mMenuPopup;
    private View menuLayout;

    private View.OnClickListener menuHandle = new MyGameViewMenuClickListener(this);

    private AdapterView.OnItemClickListener itemClick = new MyGameViewItemClickListener(this);

    /**
     * Set from the host activity in onAttach; attaching to an activity that does not implement
     * SelectionListener throws ClassCastException.
     */
    SelectionListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (SelectionListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before initDatas, which uses the loadingDialog, nullLayout and inner
        // ListView that it sets up.
        View view = inflater.inflate(R.layout.fragment_my_game_view, container, false);
        super.onCreateView(container);
        super.setTitle(R.string.func_download_xbzs_title);

        initViews(view);
        initMenu(inflater);
        initDatas();
        mzwLogIn = new MzwLogIn(getActivity());
        // mzwLogIn exists only after onCreateView, so doClickUserInfo needs the view to have been
        // created.
        mzwLogIn.setLogInCallBack(new MzwLogInCallBack(mzwLogIn, true));
        return view;
    }

    private void initDatas() {
        appList.setOnRefreshListener(new MyGameViewRefreshListener(this));

        appList.setOnLastItemVisibleListener(new MyGameViewLastItemListener(this));

        sultStore = SultGameStore.getInstance();
        // Registers this fragment so that the store's finished loads reach onFinish.
        sultStore.setCallback(this);
        appListAdapter = new GameListAdapter(getActivity());

        // When the store needs a reload, a non-cancelable loading dialog covers the list until
        // onFinish cancels it; a failure to show the dialog is logged, and the load still starts.
        if (sultStore.needsReload()) {
            try {
                loadingDialog.show();
                loadingDialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sultStore.load();
        } else if (sultStore.getGameCount() == 0) {// 游戏为0,显示空提示
            nullLayout.setVisibility(View.VISIBLE);
            nullHintLayout.setVisibility(View.VISIBLE);
            appList.setVisibility(View.GONE);
        }
        actualListView.setAdapter(appListAdapter);
        // Shows the store's current count, which can be stale until a load started above finishes.
        sfCountText.setText(sultStore.getGameCount() + "");
    }

    final void refreshAppList() {
        try {
            // getDeclaredMethod searches only the runtime class itself, not its superclasses; if
            // the method is not declared there, NoSuchMethodException is caught and no reload
            // starts.
            Method method = appList.getClass().getDeclaredMethod("onRefreshing", boolean.class);
            if (method != null) {
                method.setAccessible(true);
                // Puts the list into its refreshing state, which onRefreshComplete in onFinish
                // ends.
                method.invoke(appList, false);
                // PullToRefresh 2.1.1's onRefreshing does not call the refresh listener.
                sultStore.reload();
                loadingDialog.show();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews(View view) {
        appList = (PullToRefreshListView) view.findViewById(R.id.app_list);
        sfCountText = (TextView) view.findViewById(R.id.sf_count_text);

        nullLayout = (RelativeLayout) view.findViewById(R.id.apps_null_layout);
        nullHintLayout = (LinearLayout) view.findViewById(R.id.apps_null_hint_layout);
        TextView nullHintText = (TextView) view.findViewById(R.id.list_empty_hint);
        nullHintText.setText(R.string.my_game_nonexist);
        nullLayout.setOnClickListener(new MyGameViewRefreshClickListener(this));

        actualListView = appList.getRefreshableView();
        actualListView.setOnItemClickListener(itemClick);

        loadingDialog = new LoadingDialog(getActivity());

        // The list starts visible with the empty hint hidden; initDatas and onFinish then switch
        // them by game count.
        nullLayout.setVisibility(View.GONE);
        nullHintLayout.setVisibility(View.GONE);
        appList.setVisibility(View.VISIBLE);

    }

    @Override
    public void onFinish() {
        LogUtils.log("MyGameView 数据加载完成！" + sultStore.getGameCount());
        // Ends the pull-to-refresh state whether or not this load began with a pull.
        appList.onRefreshComplete();
        try {
            loadingDialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int count = sultStore.getGameCount();
        // A count of 0 shows the empty hint, hides the list and leaves the count label at its
        // previous text.
        if (count > 0) {
            nullLayout.setVisibility(View.GONE);
            nullHintLayout.setVisibility(View.GONE);
            appList.setVisibility(View.VISIBLE);
            sfCountText.setText(count + "");
            appListAdapter.notifyDataSetChanged();
        } else {
            nullLayout.setVisibility(View.VISIBLE);
            nullHintLayout.setVisibility(View.VISIBLE);
            appList.setVisibility(View.GONE);
        }
    }

    private void initMenu(LayoutInflater inflater) {
        menuLayout = inflater.inflate(R.layout.fragment_more_layout, null);
        menuLayout.findViewById(R.id.more_check_update).setOnClickListener(menuHandle);
        menuLayout.findViewById(R.id.more_about_us).setOnClickListener(menuHandle);
        menuLayout.findViewById(R.id.more_exit_app).setOnClickListener(menuHandle);
        menuLayout.findViewById(R.id.more_userinfo).setOnClickListener(menuHandle);

        setRightBtnVisibility(View.VISIBLE);
        setRightBtnBackgroud(R.drawable.ic_more);
        setRightBtnText(R.string.btn_menu);
        setTitleBtnRight(new MyGameViewMenuToggleListener(this));

        // The menu is 180 dp wide and focusable, so it takes touch and key input while shown.
        mMenuPopup = new PopupWindow(menuLayout, DensityUtils.dip2px(getActivity(), 180), ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // On older platform versions a popup dismisses on outside touches only when it has a
        // background, hence the empty BitmapDrawable.
        mMenuPopup.setBackgroundDrawable(new BitmapDrawable());
        mMenuPopup.setOutsideTouchable(true);
    }

    final boolean isShowMenu() {
        return mMenuPopup.isShowing();
    }

    final void showMenu(boolean show, View anchor) {
        if (show) {
            // The popup's left edge sits 155 dp left of the anchor's left edge and 16 dp below its
            // bottom; with a 180 dp width it ends 25 dp right of the anchor's left edge.
            mMenuPopup.showAsDropDown(anchor, -DensityUtils.dip2px(getActivity(), 155), DensityUtils.dip2px(getActivity(), 16));
        } else {
            mMenuPopup.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyGameView");
        // Each resume with no games starts a refresh, so returning to the screen retries an empty
        // list.
        if (sultStore.getGameCount() <= 0) {
            refreshAppList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyGameView");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the SDK manager singleton for this activity whenever the view is torn down,
        // even if the activity stays.
        com.jaldara.sdk.core.SdkManager.getInstance().release(getActivity());
    }

    final void doClickUserInfo() {
        // A logged-in user opens the user center; otherwise the login flow runs with the callback
        // set in onCreateView.
        if (UserSession.isLogin()) {
            startActivity(new Intent(getActivity(), UserCenterActivity.class));
        } else {
            mzwLogIn.doLogin();
        }
    }

    final void checkUpdate() {
        // Runs a manual update check with no download listener, any network allowed and no
        // automatic dialog; the result goes to MyGameViewUpdateListener.
        UmengUpdateAgent.setDownloadListener(null);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new MyGameViewUpdateListener(this));
        UmengUpdateAgent.update(getActivity());
    }
}
