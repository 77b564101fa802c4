/*
 * Shows a short thank-you screen with its progress bar hidden, then closes itself and the
 * activities beneath it in the task after 1.5 seconds; pressing back closes them at once instead
 * of waiting.
 */
package com.zenvatix.dream11;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AppExitActivity extends AppCompatActivity {

    private TextView tvTitle;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_exit);

        tvTitle = findViewById(R.id.ale_tvTitle);
        progressBar = findViewById(R.id.ale_ProgressBar);

        progressBar.setVisibility(View.INVISIBLE);

        // Android N and later take the HTML mode flag; earlier releases only offer the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            tvTitle.setText(Html.fromHtml("<h2>Thank You</h2>\n"
                    + "<p>For using our app</p>", Html.FROM_HTML_MODE_COMPACT));
        else
            tvTitle.setText(Html.fromHtml("<h2>Thank You</h2>\n"
                    + "<p>For using our app</p>"));

        exitCounter();
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }

    private void exitCounter() {
        // The no-argument Handler uses the looper of the calling thread, which is the main thread
        // here because onCreate runs on it, so the close runs on the UI thread 1500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppExitActivity.this.finish();
                AppExitActivity.this.finishAffinity();
            }
        }, 1500);
    }
}
