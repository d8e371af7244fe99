/*
 * Robolectric tests of the order detail screen and of its sub-item screen. service starts
 * PhysicServiceActivity with the title, number and category extras, then waits until the given
 * text shows. The category decides the header: "1" for lab orders, "2" for the medbook and "3" for
 * a prof exam. Download buttons save PDFs whose names end in the category and order number or the
 * row name. Share buttons send the PDF through a chooser as a content URI.
 */
package org.lanlavan.android.physic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.lanlavan.android.R;
import org.lanlavan.android.ui.physic.service.PhysicServiceActivity;
import org.lanlavan.android.ui.services_common.sub.PhysicSubServiceActivity;
import org.robolectric.shadows.ShadowToast;

public class PhysicServiceTest extends PhysicBase {

    /** PhysicServiceActivity with the extras PhysicFragment puts, its list once loaded. */
    private PhysicServiceActivity service(String title, String number, String category, String shown) {
        // These extras match what the history card puts in its intent, so each test can open an
        // order directly without going through the main list.
        PhysicServiceActivity activity = start(PhysicServiceActivity.class, new Intent()
                .putExtra("PARAM_TITLE", title).putExtra("PARAM_NUMBER", number).putExtra("PARAM_CATEGORY", category));
        listShowing(activity.findViewById(R.id.container), shown);
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    @Test
    public void historyCardOpensServiceWithCustomHeaderAndRowsByType() {
        click(mainList(), "Общий анализ крови", R.id.card);
        Intent intent = next(main, PhysicServiceActivity.class);
        assertEquals("A-2401", intent.getStringExtra("PARAM_NUMBER"));
        PhysicServiceActivity activity = start(PhysicServiceActivity.class, intent);
        RecyclerView list = listShowing(activity.findViewById(R.id.container), "Гематология");
        assertEquals("Общий анализ крови", ((TextView) activity.findViewById(R.id.appbar_title)).getText().toString());
        String all = texts(list);
        // A lab order header begins with the status and then the medical centre address.
        assertTrue(all, all.startsWith("Статус\nГотово\nМедцентр на Ленина, 5; "));
        // Value rows show a name and a result; the result-file row adds its status and a share
        // button.
        assertTrue(all, all.contains("Гематология\nГемоглобин\n145 г/л\nЛейкоциты\n6,1 ×10⁹/л\nРезультат анализа ОАК/СОЭ\nГотово\nПоделиться\n"));
        // Plain value rows hide their buttons; only the file row shows a download button.
        assertEquals(View.GONE, row(list, "Гемоглобин").findViewById(R.id.buttons).getVisibility());
        assertEquals(View.VISIBLE, row(list, "Результат анализа").findViewById(R.id.button).getVisibility());
    }

    @Test
    public void headerFollowsOrderKindAndRowsShowProgressAndSubItems() {
        String lmk = texts(list(service("Медкнижка", "M-2301", "2", "Обследования")));
        // A medbook header shows registration and blank numbers instead of an address.
        assertTrue(lmk, lmk.startsWith("Статус\nВыдана\nРегистрационный номер\n77-123456\nНомер бланка\nБ-0045871\n"));
        // No share button comes right before the "Обследования" group in the medbook.
        assertFalse(lmk.contains("Поделиться\nОбследования"));

        RecyclerView prof = list(service("Профосмотр", "P-2302", "3", "Специалисты"));
        assertTrue(texts(prof).startsWith("Статус\nЗавершён\nМедцентр на Мира, 12; "));
        // A finished prof exam offers its PDF in the header.
        assertEquals(View.VISIBLE, prof.getChildAt(0).findViewById(R.id.button).getVisibility());

        RecyclerView rows = list(service("Биохимия крови", "A-2402", "1", "Биохимия"));
        // An order still in work has no header download.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.button).getVisibility());
        View glucose = row(rows, "Глюкоза");
        assertEquals(View.VISIBLE, glucose.findViewById(R.id.button).getVisibility());
        // The glucose row shows a download button but no share button.
        assertEquals(View.GONE, glucose.findViewById(R.id.share).getVisibility());
        // The row with sub-items shows no share button.
        assertEquals(View.GONE, row(rows, "Липидный профиль").findViewById(R.id.share).getVisibility());
    }

    @Test
    public void downloadButtonsSavePdfsAndAFailedDownloadKeepsTheFile() throws Exception {
        RecyclerView list = list(service("Общий анализ крови", "A-2401", "1", "Гематология"));
        list.getChildAt(0).findViewById(R.id.button).performClick();
        // The header file is named from category 1 and the order number, giving "_1_A-2401.pdf".
        File header = downloaded("_1_A-2401.pdf");
        click(list, "Результат анализа", R.id.button);
        // The row name "Результат анализа ОАК/СОЭ" is saved with its slash turned into an
        // underscore.
        File row = downloaded("_2_Результат анализа ОАК_СОЭ.pdf");
        // Header and row files are saved in the same folder.
        assertEquals(header.getParentFile(), row.getParentFile());

        // With every server token gone, the next download is refused.
        server.tokens.clear();
        click(list, "Результат анализа", R.id.button);
        waitFor(() -> "Не удалось загрузить файл".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed attempt, the earlier file is still a readable PDF.
        assertTrue(new String(Files.readAllBytes(row.toPath()), StandardCharsets.US_ASCII).startsWith("%PDF-1.4"));
    }

    @Test
    public void shareButtonsOfferThePdfToOtherApps() throws Exception {
        PhysicServiceActivity activity = service("Общий анализ крови", "A-2401", "1", "Гематология");
        list(activity).getChildAt(0).findViewById(R.id.share).performClick();
        Uri uri = shared(activity).getParcelableExtra(Intent.EXTRA_STREAM);
        // Shared files are exposed under the app's own content provider authority.
        assertEquals("org.lanlavan.android.files", uri.getAuthority());
        assertTrue(uri.toString(), uri.getPath().endsWith("_1_A-2401.pdf"));

        click(list(activity), "Результат анализа", R.id.share);
        Uri rowUri = shared(activity).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(rowUri.getPath().endsWith("_2_Результат анализа ОАК_СОЭ.pdf"));
    }

    @Test
    public void subItemsRowOpensNameValueRowsWithFileActions() throws Exception {
        PhysicServiceActivity activity = service("Биохимия крови", "A-2402", "1", "Липидный профиль");
        // Tapping the card of a row with sub-items opens PhysicSubServiceActivity for that row.
        click(list(activity), "Липидный профиль", R.id.card);
        Intent intent = next(activity, PhysicSubServiceActivity.class);
        PhysicSubServiceActivity sub = start(PhysicSubServiceActivity.class, intent);
        assertEquals("Липидный профиль", ((TextView) sub.findViewById(R.id.appbar_title)).getText().toString());
        RecyclerView rows = listShowing(sub.findViewById(R.id.container), "Заключение");
        assertTrue(texts(rows).startsWith("Холестерин\n4,8 ммоль/л\nЛПНП\n2,9 ммоль/л\nЛПВП\n1,4 ммоль/л\nЗаключение\nНорма\n"));
        // Name-value rows without a file hide the download button; the "Заключение" row has both
        // file actions.
        assertEquals(View.GONE, row(rows, "Холестерин").findViewById(R.id.download).getVisibility());
        click(rows, "Заключение", R.id.download);
        downloaded("_Заключение.pdf");
        click(rows, "Заключение", R.id.share);
        shared(sub);
    }
}
