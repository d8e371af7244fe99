/*
 * Search screen for surveys: it builds the list and its click callbacks, shows the stored recent
 * queries on open, and runs a search when the keyboard's search action fires with text. A
 * SurveySearchPresenter does the loading and storage and calls back through the SurveySearchView
 * methods. Those methods switch between the progress view and the content view and pass new rows
 * to the SearchAdapter. Much of the code manages the soft keyboard: it is forced up when the
 * screen is first drawn and on resume, and hidden on pause and when the cancel button closes the
 * screen.
 */
package org.lanlavan.android.ui.physic.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.analytics.YMHelper;
import org.lanlavan.android.net.pojo.MMSurveyGroupItem;
import org.lanlavan.android.ui.common.MMListItemDecorator;
import org.lanlavan.android.ui.common.OrientationActivity;
import org.lanlavan.android.ui.onclicks.OnClickInt;
import org.lanlavan.android.ui.onclicks.OnClickMMSurveyGroupItem;
import org.lanlavan.android.ui.onclicks.OnClickString;
import org.lanlavan.android.ui.onclicks.OnClickStringString;
import org.lanlavan.android.ui.services_common.sub.PhysicSubServiceActivity;
import org.lanlavan.android.ui.surveys_common.entry.SurvEntryBase;
import org.lanlavan.android.util.MMToast;

import timber.log.Timber;

public class SurveySearchActivity extends OrientationActivity implements SurveySearchView {
    private RecyclerView recyclerView;
    private View progress;
    private EditText editSearch;
    private SearchAdapter adapter;
    private OnClickInt onClickItem;
    private OnClickStringString onClickDownload;
    private OnClickStringString onClickShare;
    private OnClickMMSurveyGroupItem onClickSub;
    private OnClickString onClickLastQ;
    private View buttonCancelSearch;
    private SurveySearchPresenter presenter;
    private View content;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_survey_search);
        presenter = new SurveySearchPresenter(this, this);

        // Download and share both receive the file URL and name from the row and hand them to
        // downloadFile and shareFile, which this class inherits.
        onClickDownload = new OnClickStringString() {
            @Override
            public void onClick(String fileUrl, String fileName) {
                Timber.v("onClickDownload: %s, %s", fileUrl, fileName);
                downloadFile(fileUrl, fileName);
            }
        };
        onClickShare = new OnClickStringString() {
            @Override
            public void onClick(String fileUrl, String fileName) {
                shareFile(fileUrl, fileName);
            }
        };

        // A row's sub-item opens PhysicSubServiceActivity with the whole item serialized to JSON
        // under PARAM_DATA and its title under PARAM_TITLE; a null item does nothing.
        onClickSub = new OnClickMMSurveyGroupItem() {

            @Override
            public void onClick(MMSurveyGroupItem item) {
                if (item != null) {
                    final String dataJson = new Gson().toJson(item);
                    final Intent intent = new Intent(SurveySearchActivity.this, PhysicSubServiceActivity.class);
                    intent.putExtra("PARAM_DATA", dataJson);
                    intent.putExtra("PARAM_TITLE", item.itemTitle);
                    startActivity(intent);
                }
            }
        };
        // Taps on a survey row itself are accepted but have no effect.
        onClickItem = new OnClickInt() {
            @Override
            public void onClick(int item) {

            }
        };
        // Tapping a remembered query puts it back into the search box and runs it; it is not saved
        // to the history again here.
        onClickLastQ = new OnClickString() {
            @Override
            public void onClick(String query) {
                editSearch.setText(query);
                presenter.requestData(query);
            }
        };

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        progress = findViewById(R.id.progress);
        // Progress and content both start hidden, so nothing shows until the presenter calls
        // viewShowLoading or viewHideLoading.
        progress.setVisibility(View.GONE);
        content = findViewById(R.id.content);
        content.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SearchAdapter(this, onClickDownload, onClickShare, onClickSub, onClickItem, onClickLastQ);
        recyclerView.addItemDecoration(new MMListItemDecorator(true, this.getResources().getDimensionPixelOffset(R.dimen.padding)));
        recyclerView.setAdapter(adapter);

        // Called only after the adapter and the progress and content views are set, because the
        // presenter's callbacks use them; if no history is stored, content stays hidden.
        presenter.requestLastQueries();

        editSearch = (EditText) findViewById(R.id.search_edit);


        ViewTreeObserver vto = editSearch.getViewTreeObserver();
        // Waits until the box is about to be drawn, so focus and the forced keyboard apply to a
        // laid-out view; the listener removes itself first so this runs once, and returning true
        // lets the draw go ahead.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                editSearch.getViewTreeObserver().removeOnPreDrawListener(this);
                editSearch.requestFocus();
                //force keyboard show
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(editSearch, InputMethodManager.SHOW_FORCED);
                return true;
            }
        });

        // Typing alone starts no search; queries run only through the editor action below.
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String str = s.toString();
                }
            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled; any other action returns false, so
                // the default handling still applies.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    final String query = textView.getText().toString();

                    // A non-empty query is searched and saved to the history, while an empty box
                    // shows the history again; for example, submitting "abc" loads results and,
                    // unless "abc" is already stored, puts it first in the stored list.
                    if (query != null && ! query.isEmpty())
                    {
                        presenter.requestData(query);
                        presenter.saveLastQuery(query);
                    }
                    else
                        presenter.requestLastQueries();

                    // Returning true marks the search action as consumed.
                    return true;
                }
                return false;
            }
        });
        buttonCancelSearch = findViewById(R.id.button_cancel_search);
        // Cancel clears the box, drops focus and hides the keyboard before closing, so the
        // keyboard does not stay up over the previous screen; supportFinishAfterTransition lets
        // any shared-element exit transition play.
        buttonCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editSearch.setText("");
                editSearch.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
                supportFinishAfterTransition();
            }
        });

        // Also asks for the keyboard straight away, in addition to the pre-draw request.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editSearch, InputMethodManager.SHOW_FORCED);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Reports the screen view to analytics each time the screen starts.
        YMHelper.sendAction(Action.PHYSIC_SEARCH_SHOW_SCREEN);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refocuses the box and toggles the keyboard on return, since onPause hid it.
        editSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the search box's window token whenever the screen leaves the
        // foreground.
        imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
    }

    @Override
    public void viewShowLoading() {
        // Loading and content show one at a time: raising progress hides the list, and
        // viewHideLoading does the reverse.
        progress.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
    }

    @Override
    public void viewHideLoading() {
        progress.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }

    /**
     * Error messages are not displayed here; the presenter reports receive failures through
     * viewShowViewToast instead.
     */
    @Override
    public void viewShowViewErrorMessage(String error) {

    }

    @Override
    public void viewShowViewToast(String message) {
        MMToast.show(this, message);
    }

    @Override
    public void viewShowContent(List<SurvEntryBase> data) {
        // Replaces all rows, whether the list holds search results or recent queries; a null list
        // leaves the current rows.
        adapter.updateData(data);
    }

    /**
     * Getting rx lifecycle
     *
     * @return LifecycleTransformer
     */
    @Override
    public <T> LifecycleTransformer<T> viewGetRxLifecycle() {
        // RxLifecycle ends subscriptions composed with this transformer at the lifecycle event
        // opposite the one in which they began, so a search that finishes after the screen is gone
        // does not touch its views.
        return bindToLifecycle();
    }
}
