/*
 * Hosts the game: onCreate shows a plain centred title view, registers the ChuanSJHandle that
 * answers the game's channel-button questions, then starts the ad and platform layer with this
 * activity as its WJUtilsInterface. Activity results are passed on to whatever WJUtils instance
 * that start registered.
 */
package com.fenvabex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.fenvabex.changsjads.R;
import com.fenvabex.jni.JNICNChannelHandler;
import com.fenvabex.toutiaoortap.ChuanSJHandle;
import com.fenvabex.toutiaoortap.WJUtsChuanSJ;

import wj.utils.NativeGame;
import wj.utils.WJUtils;
import wj.utils.WJUtilsInterface;

/**
 * The game's activity: a placeholder for the game's view, with the ad layer started on it.
 * WJUtils follows its lifecycle; activity results are handed on here.
 */
public class AppActivity extends Activity implements WJUtilsInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView game = new TextView(this);
        game.setText(R.string.app_name);
        game.setGravity(Gravity.CENTER);
        game.setTextColor(Color.WHITE);
        game.setBackgroundColor(Color.rgb(30, 60, 110));
        setContentView(game);
        // The channel handler is stored statically, so each new game activity replaces the one
        // before it.
        JNICNChannelHandler.setInstance(new ChuanSJHandle());
        new WJUtsChuanSJ().start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getInstance returns the instance that start registered in onCreate.
        WJUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean isUnity() {
        // The answer comes from NativeGame, which the example switches on with setUnity before the
        // activity is built.
        return NativeGame.isUnity();
    }
}
