/*
 * Shows a loading layout, then, after a fixed delay, initializes the Bmob SDK and fetches one
 * GameConfig record by a fixed object id. If the fetch succeeds and getShenHe() equals "show", the
 * app opens MainActivity. Any other value, or a failed query, opens HtmlActivity with an "html"
 * extra of "3". Either way this activity finishes itself, so Back does not return to it.
 */
package com.valsavik.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import com.welrebex.model.GameConfig;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingActivity extends AppCompatActivity {

    /**
     * Application id handed to Bmob.initialize, which runs inside the timer task just before the
     * first query.
     */
    private String Bmob_ID = "YOUR_BMOB_APPLICATION_ID";
    private Timer timer;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        TimerTask task = new TimerTask(){
            public void run() {
                Bmob.initialize(LoadingActivity.this, Bmob_ID);
                goToMain();
            }
        };
        timer = new Timer();
        // The task runs once, 3500 ms after scheduling, on the Timer's own background thread
        // rather than the UI thread.
        timer.schedule(task, 3500);

    }

    @Override
    protected void onDestroy() {
        // Cancelling here drops the task if the activity is destroyed before the delay ends, so
        // neither initialization nor the query runs.
        timer.cancel();
        super.onDestroy();
    }

    private void goToMain(){
        BmobQuery<GameConfig> bmobQuery = new BmobQuery<GameConfig>();
        bmobQuery.getObject("z6ZFNNNr", new QueryListener<GameConfig>() {
            @Override
            public void done(GameConfig object, BmobException e) {
                if(e==null){
                    // Only the exact string "show" leads to MainActivity; every other value takes
                    // the same HtmlActivity route as a failed query.
                    if (object.getShenHe().equals("show")) {
                        Intent intent = new Intent();
                        intent.setClass(LoadingActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("html",String.valueOf(3));
                        intent.setClass(LoadingActivity.this, HtmlActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("html",String.valueOf(3));
                    intent.setClass(LoadingActivity.this, HtmlActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        });


    }




}
