/*
 * Static declaration screen that sets its layout and takes its title from the how_to_use string
 * resource; BaseButtonActivity provides the rest.
 */
package com.elvotia.gametools.view;

import android.os.Bundle;

import com.elvotia.gametools.R;

/**
 * 声明界面
 */
public class DeclareActivity extends BaseButtonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_declare);
        setTitleTextRes(R.string.how_to_use);
    }
}
