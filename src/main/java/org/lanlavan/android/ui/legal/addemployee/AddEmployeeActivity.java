/*
 * Hosts AddEmployeeFragment under an app bar with a title and a back button that finishes the
 * activity.
 */
package org.lanlavan.android.ui.legal.addemployee;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.common.OrientationActivity;

public class AddEmployeeActivity extends OrientationActivity {

    private TextView title;
    private View backButton;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_employee);

        title = (TextView) findViewById(R.id.app_bar_title);

        backButton = findViewById(R.id.app_bar_button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title.setText(R.string.add_employee_title);

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            AddEmployeeFragment fragment = AddEmployeeFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        }
    }
}
