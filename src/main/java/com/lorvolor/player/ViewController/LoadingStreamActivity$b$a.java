package com.lorvolor.player.ViewController;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Keeps List<LiveStream> as a runtime generic type for JSON parsing.
 */
class LoadingStreamActivity$b$a extends TypeToken<List<app.model.LiveStream>> {
    public LoadingStreamActivity$b$a() {}
}
