package com.elvotia.gametools.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.elvotia.gametools.AppConstants;
import com.elvotia.gametools.R;
import com.elvotia.gametools.statistics.UmengStatistics;
import com.elvotia.gametools.view.BaseFragmentActivity;

public class MainFragment extends BaseFragmentActivity implements OnTabSelectedListener, SelectionListener {

    public MyGameView myGameView;
    public HotView hotView;
    public ManagerView managerView;
    private BackupView backupView;
    /**
     * Tab last picked; null until the first known id reaches onTabSelected, and it gets key events
     * first in onKeyDown.
     */
    private GeneralFragment currentFragment;
    BottomFragment bottomFragment;
    Handler handler = new MainFragmentHandler(this);

    /**
     * Set by the first back press; while it is true, the next confirmExit call finishes the
     * activity.
     */
    boolean exitPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        myGameView = new MyGameView();

        hotView = new HotView();

        backupView = new BackupView();

        managerView = new ManagerView();
        // The bottom tab bar is declared in the layout, so it is looked up rather than created.
        bottomFragment = (BottomFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_bottom);
        
        if (!handleIntent(getIntent())) {
            // With no search intent, this opens the tab selected by this numeric id, the same
            // one that maps to myGameView below.
            onTabSelected(2131099771);
        }
        
        MobclickAgent.updateOnlineConfig(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {        
        // The result is ignored here: an intent that is not a search link leaves the current tab
        // as it is.
        handleIntent(intent);
    }
    
    private boolean handleIntent(Intent intent) {
        if (intent != null) {
            return handleSearchIntent(intent);
        }
        return false;
    }
    
    /**
     * 处理搜索跳转过来的intent
     */
    private boolean handleSearchIntent(Intent intent) {
        try {
            Uri uri = intent.getData();
            if (uri != null) {
                String scheme = uri.getScheme();
                String host = uri.getHost();
                // A URI with no scheme or host makes equals throw, which the catch turns into a
                // false result.
                if (scheme.equals("mzw") && host.equals("gsvsearch")) {
                    String query = uri.getQueryParameter(AppConstants.SEARCH_KEY);
                    Bundle args = new Bundle();
                    args.putString(AppConstants.SEARCH_KEY, query);
                    // Posting defers the fragment transaction until after the current call, such
                    // as onCreate, returns.
                    handler.post(new MainFragmentRunnable(this, args));
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    void showSearchResult(Bundle args) {
        SearchView fragment = new SearchView();
        fragment.setBundle(args.getString(AppConstants.SEARCH_KEY));

        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        // Pops the whole back stack before adding the result fragment, so only one screen
        // sits on top.
        fm.popBackStack(null, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
        // The result fragment is not added to the back stack.
        ft.replace(R.id.container, fragment);
        ft.commit();
    }

    @Override
    public void onSelected(int index) {

    }

    @Override
    public void onTabSelected(int tabId) {
        // The case values are view ids compared as raw numbers. An unknown id keeps the
        // previous currentFragment, and that fragment is shown again.
        switch (tabId) {
        case 2131099771:
            currentFragment = myGameView;
            UmengStatistics.reportMenuClickInContext(getApplicationContext(), "我的游戏");
            break;
        case 2131099774:
            currentFragment = hotView;
            UmengStatistics.reportMenuClickInContext(getApplicationContext(), "热门修改");
            break;
        case 2131099777:
            currentFragment = backupView;
            UmengStatistics.reportMenuClickInContext(getApplicationContext(), "备份存档");
            break;
        case 2131099780:
            currentFragment = managerView;
            UmengStatistics.reportMenuClickInContext(getApplicationContext(), "存档管理");
            break;
        default:
            break;
        }
        // Null only when no known id has been chosen yet, in which case nothing is shown.
        if (currentFragment != null) {
            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
            // Pops the back stack at once, then replaces only a fragment other than the tab's:
            // replacing a fragment by itself empties the container.
            fm.popBackStackImmediate(null, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
            if (fm.findFragmentById(R.id.container) != currentFragment) {
                android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.container, currentFragment);
                ft.commit();
            }
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void confirmExit() {
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // Message 1 goes to MainFragmentHandler after 2000 ms; a confirmExit call before then,
            // while exitPending is still true, finishes the activity.
            handler.sendEmptyMessageDelayed(1, 2000);
        } else {
            finish();
        }
    }

    @Override
    public void setRootView() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (currentFragment != null) {
            // A fragment returns false when it has consumed the key, and the activity then reports
            // false without passing the key on.
            if (!currentFragment.onKeyDown(keyCode, event)) {
                return false;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Back with nothing on the back stack goes to the two-press exit check instead of
                // the default handling.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    confirmExit();
                    return false;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
