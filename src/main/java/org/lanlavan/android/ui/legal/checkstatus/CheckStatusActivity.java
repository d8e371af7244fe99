/*
 * Hosts the medical book status check screen: it sets the layout, puts a fixed title in the app
 * bar, makes the back button close the activity, and on first creation adds a CheckStatusFragment
 * into the container.
 */
package org.lanlavan.android.ui.legal.checkstatus;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.lanlavan.android.R;

public class CheckStatusActivity extends AppCompatActivity {

    private TextView title;
    private View backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_check_status);

        this.title = findViewById(R.id.app_bar_title);
        this.backButton = findViewById(R.id.app_bar_button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        this.title.setText(R.string.check_status_title);
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // fragment it already holds, so adding another here would stack a second copy.
        if (null == savedInstanceState) {
            CheckStatusFragment checkStatusFragment = CheckStatusFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.container, checkStatusFragment).commit();
        }
    }
}
