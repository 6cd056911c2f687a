// Stand-in for the Umeng feedback SDK's FeedbackAgent (com.umeng.fb, on no registry): there is no
// feedback service here, so the feedback screen is not opened.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {
    public FeedbackAgent(Context context) {
    }

    public void startFeedbackActivity() {
    }
}
