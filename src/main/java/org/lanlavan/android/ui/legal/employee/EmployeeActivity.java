/*
 * Hosts a single employee's screen: it sets the layout, the app bar title and a back button that
 * finishes the activity. On first creation it adds an EmployeeFragment built from the launching
 * intent's PARAM_EMPLOYEE_ID extra.
 */
package org.lanlavan.android.ui.legal.employee;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.common.OrientationActivity;

public class EmployeeActivity extends OrientationActivity {

    private TextView title;
    private View backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_employee);
        this.title = findViewById(R.id.app_bar_title);
        this.backButton = findViewById(R.id.app_bar_button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        title.setText(R.string.employee);

        if (null == savedInstanceState) {
            // If the intent has no such extra, getStringExtra returns null, and that null becomes
            // the fragment's client id. This activity extends OrientationActivity, which the
            // fragment's share and download buttons cast to.
            EmployeeFragment employeeFragment = EmployeeFragment.newInstance(getIntent().getStringExtra(EmployeeFragment.PARAM_EMPLOYEE_ID));
            getSupportFragmentManager().beginTransaction().add(R.id.container, employeeFragment).commit();
        }
    }

}
