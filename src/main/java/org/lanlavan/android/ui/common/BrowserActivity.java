/*
 * Displays a web page full-screen: the title and the URL both come from intent extras, and the app
 * bar's back button closes the screen.
 */
package org.lanlavan.android.ui.common;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import org.lanlavan.android.R;

/**
 * Shows the page of the "url" extra under the "title" extra.
 */
public class BrowserActivity extends OrientationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        ((TextView) findViewById(R.id.app_bar_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.app_bar_button_back).setOnClickListener(view -> finish());
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("url"));
    }
}
