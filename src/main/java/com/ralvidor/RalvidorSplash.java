package com.ralvidor;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher activity: starts the game, whose initGame moves on to the loading screen.
 */
public class RalvidorSplash extends Activity
{
    /**
     * The splash is only a launch point: initGame starts the loading screen, and finish keeps the
     * splash out of the back stack.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ralvidor_splash);
        ((AndroidCore) getApplication()).initGame();
        finish();
    }
}
