package com.lorvolor.player.ViewController;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

/**
 * Type for a JSON object whose values are LiveStream entries.
 */
class LoadingStreamActivity$b$b extends TypeToken<Map<String, app.model.LiveStream>> {
    public LoadingStreamActivity$b$b() {}
}
