/*
 * Screen for searching employees: it wires a text field, a list and a presenter, and renders what
 * the presenter pushes back through the LegalSearchView methods. Pressing search with a query runs
 * the search and saves the query; an empty search, or opening the screen, shows the saved queries
 * instead, and tapping a saved query fills the field and searches again. Tapping an employee opens
 * that employee by client id. Each emission of the shared employees stream reruns the current
 * query, and the keyboard is shown or hidden around focus, results and lifecycle changes.
 */
package org.lanlavan.android.ui.legal.search;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.core.model.EmployeesSingleton;
import org.lanlavan.android.net.pojo.MMEmployee;
import org.lanlavan.android.ui.common.MMListItemDecorator;
import org.lanlavan.android.ui.common.OrientationActivity;
import org.lanlavan.android.ui.legal.LegalLauncher;
import org.lanlavan.android.ui.legal.entry.LegalEntryBase;
import org.lanlavan.android.ui.onclicks.OnClick1;
import org.lanlavan.android.ui.onclicks.OnClickString;
import org.lanlavan.android.util.MMToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class LegalSearchActivity extends OrientationActivity implements LegalSearchView {

    private RecyclerView recyclerView;

    private EditText editSearch;
    private LegalSearchPresenter presenter;

    /**
     * Shared stream from EmployeesSingleton; this screen uses it only as a signal to refresh and
     * ignores the Boolean value.
     */
    private PublishSubject<Boolean> employeesStream = EmployeesSingleton.getInstance();

    private OnClick1<MMEmployee> onEmployeeClick;
    private OnClickString onClickLastQ;

    private LegalLauncher legalLauncher;

    private View buttonCancelSearch;

    private LegalSearchAdapter adapter;

    private View progress;
    private View content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_search);

        // The presenter gets this activity both as its view and as the context it uses for strings
        // and preferences.
        this.presenter = new LegalSearchPresenter(this, this);
        this.legalLauncher = new LegalLauncher(this);

        this.onEmployeeClick = new OnClick1<MMEmployee>() {
            @Override
            public void onClick(MMEmployee value) {
                LegalSearchActivity.this.legalLauncher.launchEmployee(value.client_id);
            }
        };

        this.onClickLastQ = new OnClickString() {
            @Override
            public void onClick(String value) {
                LegalSearchActivity.this.editSearch.setText(value);
                LegalSearchActivity.this.presenter.requestData(value);
            }
        };

        this.recyclerView = findViewById(R.id.recycler_view);

        this.progress = findViewById(R.id.progress);
        // Both panels start hidden; content becomes visible only when the presenter calls
        // viewHideLoading, for example after saved queries or results arrive.
        this.progress.setVisibility(View.GONE);

        this.content = findViewById(R.id.content);
        this.content.setVisibility(View.GONE);

        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.adapter = new LegalSearchAdapter(this, this.onEmployeeClick, this.onClickLastQ);
        this.recyclerView.addItemDecoration(new MMListItemDecorator(true, getResources().getDimensionPixelOffset(R.dimen.padding)));
        this.recyclerView.setAdapter(this.adapter);

        // This runs before editSearch is assigned below, so viewShowContent can be reached while
        // that field is still null.
        this.presenter.requestLastQueries();

        this.editSearch = findViewById(R.id.search_edit);

        // Runs once, just before the first draw, so focus and the keyboard are requested on a
        // laid-out field; the listener removes itself and returns true to let that draw proceed.
        this.editSearch.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                LegalSearchActivity.this.editSearch.getViewTreeObserver().removeOnPreDrawListener(this);
                editSearch.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(LegalSearchActivity.this.editSearch, InputMethodManager.SHOW_FORCED);
                return true;
            }
        });

        this.editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; other actions return
                // false so their default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = v.getText().toString();

                    // Blank input shows the saved queries again instead of searching; a non-empty
                    // query is searched and then stored in the recent list.
                    if (text != null && !text.isEmpty()) {
                        LegalSearchActivity.this.presenter.requestData(text);
                        LegalSearchActivity.this.presenter.saveLastQuery(text);
                    } else {
                        LegalSearchActivity.this.presenter.requestLastQueries();
                    }

                    return true;
                }

                return false;
            }
        });

        this.buttonCancelSearch = findViewById(R.id.button_cancel_search);
        this.buttonCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editSearch.setText("");
                editSearch.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
                // The field is cleared and the keyboard hidden before the screen finishes with its
                // transition.
                LegalSearchActivity.this.supportFinishAfterTransition();
            }
        });

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editSearch, InputMethodManager.SHOW_FORCED);
        // bindToLifecycle ends this subscription with the activity's lifecycle, and observeOn
        // moves each refresh onto the main thread, where the presenter touches views.
        employeesStream.compose(this.<Boolean>bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            presenter.requestCurrentQ();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        editSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each resume refocuses the field and toggles the keyboard forcibly shown; onPause hides
        // it again.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
    }

    @Override
    public void viewShowLoading() {
        this.progress.setVisibility(View.VISIBLE);
        this.content.setVisibility(View.GONE);
    }

    @Override
    public void viewHideLoading() {
        this.progress.setVisibility(View.GONE);
        this.content.setVisibility(View.VISIBLE);
    }

    @Override
    public void viewShowViewToast(String message) {
        MMToast.show(this, message);
    }

    @Override
    public void viewShowContent(List<LegalEntryBase> entries) {
        adapter.updateData(entries);
        // The null check covers the call made from onCreate before editSearch is assigned; results
        // and saved queries both hide the keyboard so the list is visible.
        if (editSearch != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
        }
    }

    /**
     * Lets the presenter bind its search subscriptions to this activity's lifecycle.
     */
    @Override
    public <T> LifecycleTransformer<T> viewGetRxLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void viewShowViewErrorMessage(String message) {
    }
}
