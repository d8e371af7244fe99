/*
 * Runs the analysis search screen as the view half of a presenter pair. The activity builds an
 * AnalysisSearchPresenter and an AnalysisSearchAdapter, and the presenter calls back through the
 * AnalysisSearchView methods to toggle the progress and content areas and to fill the list. On a
 * fresh screen the list shows stored recent queries. Pressing the keyboard's search action either
 * loads results or shows the recent queries again. Tapping a result opens that analysis, and
 * tapping a recent query runs it again. The soft keyboard is pushed open on create and resume and
 * hidden on pause and cancel.
 */
package org.lanlavan.android.ui.services.analyzes.search;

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
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.analytics.YMHelper;
import org.lanlavan.android.ui.common.MMListItemDecorator;
import org.lanlavan.android.ui.common.OrientationActivity;
import org.lanlavan.android.ui.onclicks.OnClickLongString;
import org.lanlavan.android.ui.onclicks.OnClickString;
import org.lanlavan.android.ui.services.analyzes.AnalyzesLauncher;
import org.lanlavan.android.ui.services.analyzes.list.entry.A_EntryBase;
import org.lanlavan.android.util.MMToast;

public class AnalysisSearchActivity extends OrientationActivity implements AnalysisSearchView {
    private AnalysisSearchPresenter presenter;
    private AnalyzesLauncher analyzesLauncher;
    private OnClickLongString onAnalysisClick;
    private OnClickString onClickLastQ;
    private RecyclerView recyclerView;
    private AnalysisSearchAdapter adapter;
    private View buttonCancelSearch;
    private EditText editSearch;

    private View progress;
    private View content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis_search);
        presenter = new AnalysisSearchPresenter(this, this);
        analyzesLauncher = new AnalyzesLauncher(this);

        // Result rows report an id and a type string, and both are passed unchanged to the
        // launcher, which opens that single analysis.
        onAnalysisClick = new OnClickLongString() {
            @Override
            public void onClick(long id, String type) {
                analyzesLauncher.launchOneAnalysis(id, type);
            }
        };

        // Reads the editSearch field when it runs, not at creation, so it works even though the
        // field is assigned further down. Rerunning a recent query only searches; it does not call
        // saveLastQuery, so the stored order stays the same.
        onClickLastQ = new OnClickString() {
            @Override
            public void onClick(String text) {
                editSearch.setText(text);
                presenter.requestData(text);
            }
        };

        recyclerView = findViewById(R.id.recycler_view);
        progress = findViewById(R.id.progress);
        // Both areas start hidden. Content becomes visible only when viewHideLoading is called, so
        // with no stored queries the screen stays empty until the first search returns.
        progress.setVisibility(View.GONE);
        content = findViewById(R.id.content);
        content.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AnalysisSearchAdapter(this, onAnalysisClick, onClickLastQ);

        MMListItemDecorator listItemDecorator = new MMListItemDecorator(true, getResources().getDimensionPixelOffset(R.dimen.padding));
        recyclerView.addItemDecoration(listItemDecorator);
        recyclerView.setAdapter(adapter);

        // Must come after progress, content and the adapter are set, because the presenter calls
        // viewHideLoading and viewShowContent synchronously when stored queries exist.
        presenter.requestLastQueries();

        editSearch = findViewById(R.id.search_edit);
        // The field is not laid out yet in onCreate, so focus and the keyboard request are
        // repeated just before its first draw.
        editSearch.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing itself first makes this run once, not before every frame; returning
                // true lets the pending draw go ahead.
                editSearch.getViewTreeObserver().removeOnPreDrawListener(this);
                editSearch.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editSearch, InputMethodManager.SHOW_FORCED);
                return true;
            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for IME_ACTION_SEARCH, so other editor actions keep their
                // default handling.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = v.getText().toString();
                    // Blank input, such as searching with an empty field, goes back to the
                    // recent-queries list and is never stored as a query.
                    if (search == null || search.isEmpty()) {
                        presenter.requestLastQueries();
                    } else {
                        // A non-empty search is both run and recorded. saveLastQuery ignores a
                        // query already in the stored list.
                        presenter.requestData(search);
                        presenter.saveLastQuery(search);
                    }
                    handled = true;
                }
                return handled;
            }
        });

        buttonCancelSearch = findViewById(R.id.button_cancel_search);
        buttonCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the text and hides the keyboard before finishing, so the keyboard does
                // not stay on screen during the exit transition.
                editSearch.setText("");
                editSearch.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
                supportFinishAfterTransition();
            }
        });

        // An immediate request on top of the pre-draw one; whichever arrives once the window can
        // take input opens the keyboard.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editSearch, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends the analytics event on every start, including a return from a launched analysis,
        // not only on first creation.
        YMHelper.sendAction(Action.SERVICES_SEARCH_SHOW_SCREEN);
    }

    @Override
    public void onResume() {
        super.onResume();
        editSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state instead of forcing it on, so the outcome
        // depends on whether the keyboard is already showing.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard whenever the screen is paused, such as when an analysis is opened, so
        // it does not carry over to the next screen.
        imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
    }

    @Override
    public void viewShowLoading() {
        progress.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
    }

    @Override
    public void viewHideLoading() {
        progress.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }

    @Override
    public void viewShowViewErrorMessage(String message) {
    }

    @Override
    public void viewShowViewToast(String message) {
        MMToast.show(this, message);
    }

    @Override
    public void viewShowContent(List<A_EntryBase> data) {
        // The adapter ignores a null list, and otherwise replaces whatever was shown before,
        // whether results or recent queries.
        adapter.updateData(data);
    }

    @Override
    public <T> LifecycleTransformer<T> viewGetRxLifecycle() {
        // The presenter composes its search stream with this, tying the subscription to the
        // activity lifecycle so responses are not handled after the screen goes away.
        return bindToLifecycle();
    }
}
