/*
 * Loads the company's employees through CompanyModel, turns them into list rows with an
 * EntryFactory built for the current listType, and hands the rows to a LegalView.
 * requestEmployeeList must succeed before refreshFromFactoryCache, updateSwitch or deleteEmployee
 * can work, since those read entryFactory and the employee cache that it sets. Deleting asks the
 * server first. Only on success is the row removed from the factory and the affected positions
 * passed to the view.
 */
package org.lanlavan.android.ui.legal;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.core.model.CompanyModel;
import org.lanlavan.android.net.pojo.MMEmployee;
import org.lanlavan.android.net.response.SimpleResponse;
import org.lanlavan.android.ui.common.BaseFragment;
import org.lanlavan.android.ui.legal.entry.EntryFactory;
import org.lanlavan.android.ui.legal.entry.LegalEntryBase;

/**
 * Контролер списка юр. лица
 */

public class LegalPresenter {

    public static final String TAG = "LegalPresenter";

    private CompanyModel companyModel = CompanyModel.getInstance();

    private Activity activity;
    private LegalView view;

    // Кэш всех полученных сотрудников
    private List<MMEmployee> employeeListCache;

    // Фабрика строк
    private EntryFactory entryFactory;

    // Тип списка сотрудников
    private int listType = LegalAdapter.VIEW_TYPE_DATES;

    /**
     * view is set only when the fragment implements LegalView. Every other method calls view
     * without a check, so the fragment must implement it.
     */
    public LegalPresenter(BaseFragment fragment, Activity activity) {
        this.activity = activity;
        if (fragment instanceof LegalView) {
            this.view = (LegalView) fragment;
        }
    }

    public void requestEmployeeList() {
        companyModel.getEmployees().compose(view.<List<MMEmployee>>getRxLifecycle())
                .subscribe(response -> {
                    // Stored before the null check, so a failed reload sets the cache to null and
                    // makes updateSwitch a no-op again, while the previous entryFactory stays.
                    employeeListCache = response;

                    view.hideLoading();

                    if (response == null) {
                        view.showViewToast(activity.getString(R.string.error_data_recieve));
                    } else {
                        // Обновляем данные
                        entryFactory = EntryFactory.createEntryFactory(activity, response);
                        // Uses the stored listType, which is VIEW_TYPE_DATES unless a switch was
                        // accepted after an earlier successful load.
                        List<LegalEntryBase> entries = entryFactory.createEntries(listType);
                        view.showContent(entries);
                    }

                });
    }

    /**
     * Вызывает обновление cписка на основе данных из entryFactory.
     */
    public void refreshFromFactoryCache() {
        // Shows the factory's current rows again without rebuilding them; entryFactory must
        // already exist.
        List<LegalEntryBase> entries = entryFactory.getCurrentEntries();
        view.showContent(entries);
    }

    public void updateSwitch(int listType) {
        // Returns before storing listType, so a switch made before the data arrives is not
        // remembered.
        if (employeeListCache == null) {
            // Список сотрудников ещё не получен
            return;
        }

        this.listType = listType;

        // Обновляем данные
        List<LegalEntryBase> entries = entryFactory.createEntries(listType);

        view.showContent(entries);
    }

    public void deleteEmployee(String employeeId) {
        view.showForegroundLoading();

        companyModel.deleteEmployee(employeeId).compose(view.<SimpleResponse>getRxLifecycle())
                .subscribe(response -> {
                    view.hideForegroundLoading();

                    if (response == null) {
                        view.showViewToast(activity.getString(R.string.error_data_recieve));
                    } else if (response.result == 0) {
                        view.showViewToast(response.error);
                        view.refreshItem(employeeId);
                    } else if (response.result == 1) {
                        List<Integer> removedPositions = new ArrayList<>();
                        List<Integer> changedPositions = new ArrayList<>();

                        // removedPositions and changedPositions are empty lists that deleteEntry fills with
                        // the positions the view needs for its removal update.
                        entryFactory.deleteEntry(employeeId, removedPositions, changedPositions);
                        List<LegalEntryBase> entries = entryFactory.getCurrentEntries();
                        view.showItemDeleted(removedPositions, changedPositions, entries);
                    } else {
                        view.showViewToast(activity.getString(R.string.error_data_recieve));
                    }
                });
    }

    public int getListType() {
        return listType;
    }

}
