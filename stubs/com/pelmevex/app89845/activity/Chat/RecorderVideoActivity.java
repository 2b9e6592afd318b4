// Stand-in for the chat's video recorder (RecorderVideoActivity, the Easemob UI's camera screen): the camera is a
// device that this host doesn't have, so the screen records nothing and closes unanswered (RESULT_CANCELED), as a
// recording the user abandons does.
package com.pelmevex.app89845.activity.Chat;

import android.app.Activity;
import android.os.Bundle;

public class RecorderVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
