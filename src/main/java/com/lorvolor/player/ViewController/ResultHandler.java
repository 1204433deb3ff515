/*
 * Receives the result of MainTabedActivity's local-stream launch and reads its result code without
 * acting on it.
 */
package com.lorvolor.player.ViewController;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ResultHandler implements ActivityResultCallback {

    @Override
    public final void onActivityResult(Object result) {

        int code = ((ActivityResult)result).getResultCode();

    }
}
