/*
 * Hosts UserDataListFragment under a title bar with a back button, passing on the list type from
 * the intent extra TYPE_KEY.
 */
package org.lanlavan.android.ui.lmk;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.common.OrientationActivity;

public class UserDataListActivity extends OrientationActivity {
    public static final String TYPE_KEY = "TYPE_KEY";
    /**
     * List types read from TYPE_KEY; both fragments compare against these same values.
     */
    public static final int TYPE_LMK = 0;
    public static final int TYPE_PROF = 1;

    private TextView appBartitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_data_list);
        thisActivityCanDownloadFiles();

        appBartitle = findViewById(R.id.appbar_title);

        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // On recreation the fragment manager restores the existing fragment, so it is added only
        // on a first launch; a missing extra defaults to TYPE_LMK.
        if (savedInstanceState == null) {
            int type = getIntent().getIntExtra(TYPE_KEY, TYPE_LMK);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, UserDataListFragment.newInstance(type))
                    .commit();
        }
    }

    /**
     * UserDataListFragment calls this once it knows how many records there are.
     */
    public void setAppBarTitle(String title) {
        appBartitle.setText(title);
    }

}
