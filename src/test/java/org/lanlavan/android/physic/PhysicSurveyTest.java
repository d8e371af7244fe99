/*
 * Robolectric tests of the survey screens. survey starts PhysicSurveyActivity with a type and
 * title, waits for the given text and turns off item animations. LAB is the whole lab survey text
 * while every group is collapsed. The tests check that group headers toggle their rows and arrows,
 * that item rows download and share PDFs, and that SurveySearchActivity matches text, keeps recent
 * queries and can be cancelled.
 */
package org.lanlavan.android.physic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.lanlavan.android.R;
import org.lanlavan.android.ui.physic.search.SurveySearchActivity;
import org.lanlavan.android.ui.physic.survey.PhysicSurveyActivity;
import org.lanlavan.android.ui.services_common.sub.PhysicSubServiceActivity;

public class PhysicSurveyTest extends PhysicBase {

    /**
     * Each collapsed group shows its name and just its first item.
     */
    private static final String LAB = "Общий анализ крови\nГемоглобин\n145 г/л\nБиохимия крови\nГлюкоза\nВ работе\n"
            + "Гепатит B\nHBsAg\nНе обнаружен\n";

    private PhysicSurveyActivity activity;

    private RecyclerView survey(String type, String title, String shown) {
        activity = start(PhysicSurveyActivity.class, new Intent()
                .putExtra("PARAM_SURV_TYPE", type).putExtra("PARAM_SURV_TITLE", title));
        RecyclerView list = listShowing(activity.findViewById(R.id.container), shown);
        // Without an item animator, rows removed by a collapse are detached at once instead of
        // staying as children while they fade out, so the texts checks see the new state.
        list.setItemAnimator(null);
        return list;
    }

    @Test
    public void surveyCardOpensGroupsCollapsedAndHeaderTapTogglesThem() {
        click(mainList(), "История", R.id.select_surveys);
        RecyclerView categories = main.findViewById(R.id.recycler_view);
        waitFor(() -> texts(categories).contains("Лабораторные исследования"));
        click(categories, "Лабораторные исследования", R.id.card);
        Intent intent = next(main, PhysicSurveyActivity.class);
        // Each category card passes its survey type, here "lab", to the survey screen.
        assertEquals("lab", intent.getStringExtra("PARAM_SURV_TYPE"));

        RecyclerView list = survey("lab", "Лабораторные исследования", "HBsAg");
        assertEquals(LAB, texts(list));
        // A tap on the label expands the group; a tap on the card collapses it again.
        click(list, "Общий анализ крови", R.id.label);
        waitFor(() -> texts(list).contains("Лейкоциты"));
        assertTrue(texts(list).startsWith("Общий анализ крови\nГемоглобин\n145 г/л\nЛейкоциты\n6,1 ×10⁹/л\n"
                + "Результат анализа крови\nГотово\nПоделиться\nБиохимия крови\n"));
        // The arrow turns 180 degrees when a group opens and back to 0 when it closes.
        assertEquals(180f, row(list, "Общий анализ крови").findViewById(R.id.arrow).getRotation(), 0);
        click(list, "Общий анализ крови", R.id.card);
        waitFor(() -> texts(list).equals(LAB));
        assertEquals(0f, row(list, "Общий анализ крови").findViewById(R.id.arrow).getRotation(), 0);
    }

    @Test
    public void downloadAndShareWorkOnSurveyItemRows() throws Exception {
        RecyclerView list = survey("func", "Функциональная диагностика", "Флюорография");
        click(list, "Флюорография", R.id.label);
        waitFor(() -> texts(list).contains("Флюорография предыдущая"));
        click(list, "Флюорография предыдущая", R.id.button);
        // The file is named from category 2 and the row name.
        downloaded("_2_Флюорография предыдущая.pdf");
        click(list, "УЗИ брюшной полости", R.id.share);
        shared(activity);
    }

    @Test
    public void searchShowsLastQueriesMatchesCaseInsensitivelyAndCancels() throws Exception {
        SurveySearchActivity search = start(SurveySearchActivity.class, new Intent());
        View content = search.findViewById(R.id.content);
        // With no query entered yet, the results area starts hidden.
        assertEquals(View.GONE, content.getVisibility());
        EditText edit = search.findViewById(R.id.search_edit);
        // An upper-case query is expected to match "Флюорография" regardless of case.
        edit.setText("ФЛЮОР");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = listShowing(content, "Флюорография предыдущая");
        assertEquals("Флюорография текущая\nНорма\nПоделиться\nФлюорография предыдущая\nНорма\nПоделиться\n", texts(list));
        click(list, "Флюорография текущая", R.id.button);
        downloaded("_2_Флюорография текущая.pdf");

        edit.setText("");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Submitting an empty query lists the recent queries under a "Недавние запросы" header.
        waitFor(() -> texts(list).equals("Недавние запросы\nФЛЮОР\n"));
        // Tapping a recent query runs it again and puts it back in the search box.
        click(list, "ФЛЮОР", R.id.text);
        waitFor(() -> texts(list).contains("Флюорография текущая"));
        assertEquals("ФЛЮОР", edit.getText().toString());

        edit.setText("липид");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A row with sub-items shows how many items it has; its button opens
        // PhysicSubServiceActivity.
        waitFor(() -> texts(list).startsWith("Липидный профиль\n4 показателя\n"));
        click(list, "Липидный профиль", R.id.button);
        next(search, PhysicSubServiceActivity.class);

        // Cancel clears the box and closes the screen.
        search.findViewById(R.id.button_cancel_search).performClick();
        assertEquals("", edit.getText().toString());
        assertTrue(search.isFinishing());
    }
}
