/*
 * Screen for naming an archive backup. It receives an EditAppInfo under the "data" extra and
 * pre-fills the title from its label. On backup it checks the title and description, then writes
 * them and the share flag into that same object. It returns the object under "data" with
 * RESULT_OK. Cancel finishes without setting a result, so the caller gets the default canceled
 * result.
 */
package com.elvotia.gametools.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elvotia.gametools.R;
import com.elvotia.gametools.info.EditAppInfo;
import com.elvotia.gametools.utils.EmojiUtil;
import com.elvotia.gametools.utils.ToastUtil;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

public class ArchiveEdit extends BaseActivity
{
    @BindView(id = R.id.archive_edit)
    private EditText archiveTitle;
    @BindView(id = R.id.archive_description)
    private EditText archiveDesc;
    @BindView(id = R.id.archive_isShared)
    private CheckBox shareFriends;
    @BindView(click = true, id = R.id.archive_edit_cancel)
    private Button cancel;
    @BindView(click = true, id = R.id.archive_edit_backup)
    private Button backup;
    private EditAppInfo appInfo;

    @Override
    public void setRootView()
    {
        setContentView(R.layout.layout_archive_edit);
    }

    @Override
    protected void initData()
    {
        super.initData();
        // initWidget reads appInfo, so it must be set before initWidget runs; a missing "data"
        // extra leaves it null.
        appInfo = (EditAppInfo) getIntent().getSerializableExtra("data");
        archiveDesc.requestFocus();
    }

    @Override
    protected void initWidget()
    {
        super.initWidget();
        // Stops a tap outside the window from closing the screen, so it has to be left through
        // cancel, backup or back.
        setFinishOnTouchOutside(false);
        archiveTitle.setText(appInfo.getLabel());
    }

    @Override
    public void widgetClick(View v)
    {
        super.widgetClick(v);
        switch (v.getId())
        {
            case R.id.archive_edit_cancel:
                ArchiveEdit.this.finish();
                break;
            case R.id.archive_edit_backup:
                saveArchive();
                break;
        }
    }

    /**
     * Checks run in order: blank title, then blank description, then emoji in either field. The
     * first failure shows its toast and returns without touching appInfo. For example, a title of
     * "  " fails the first check even if the description contains emoji.
     */
    private void saveArchive()
    {
        String archiveTitle = this.archiveTitle.getText().toString();
        String archiveDesc = this.archiveDesc.getText().toString();
        if (isBlank(archiveTitle)){
            ToastUtil.showToast("\u8bf7\u8f93\u5165\u6807\u9898\u540e\u518d\u8fdb\u884c\u5907\u4efd");
            return;
        }
        if (isBlank(archiveDesc)){
            ToastUtil.showToast("\u8bf7\u8f93\u5165\u5b58\u6863\u63cf\u8ff0\u4fe1\u606f\u540e\u518d\u8fdb\u884c\u5907\u4efd");
            return;
        }
        if(EmojiUtil.containsEmoji(archiveTitle)||EmojiUtil.containsEmoji(archiveDesc)){
            ToastUtil.showToast("\u8f93\u5165\u5185\u5bb9\u6682\u4e0d\u652f\u6301emoji\u5b57\u7b26,\u8bf7\u91cd\u65b0\u8f93\u5165");
            return;
        }
        // Reads the fields again instead of using the locals; the text is the same and untrimmed,
        // so surrounding spaces are kept.
        appInfo.setTitle(this.archiveTitle.getText().toString());
        appInfo.setDescribe(this.archiveDesc.getText().toString());
        appInfo.setShare(this.shareFriends.isChecked());
        Intent intent = new Intent();
        intent.putExtra("data", appInfo);
        // Sends the changed appInfo back to whichever activity started this screen for a result.
        setResult(RESULT_OK, intent);
        ArchiveEdit.this.finish();
    }

    private boolean isBlank(CharSequence input){
        // True for null, empty or whitespace-only text: "" and "   " are blank, while " a " is
        // not.
        return (TextUtils.isEmpty(input) || input.toString().trim().length() == 0);
    }
}
