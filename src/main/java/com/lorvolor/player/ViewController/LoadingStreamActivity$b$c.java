package com.lorvolor.player.ViewController;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Same shape as the map token, with HashMap as the concrete type.
 */
class LoadingStreamActivity$b$c extends TypeToken<HashMap<String, app.model.LiveStream>> {
    public LoadingStreamActivity$b$c() {}
}
