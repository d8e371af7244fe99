/*
 * Exposes catalogue endpoints as RxJava Observables: a service count, the MedBooks price, analysis
 * groups, single analyses and groups, analysis complexes and analysis search. Each method calls
 * MMApp's shared API through BaseNetModel.performRequest and turns any error into a null item.
 * Several methods also unwrap one field of the response, so subscribers receive the inner object
 * or null. One lazily created instance is shared through getInstance.
 */
package org.lanlavan.android.core.model;

import org.lanlavan.android.MMApp;
import org.lanlavan.android.net.MMApi;
import org.lanlavan.android.net.pojo.ResultWithMessage;
import org.lanlavan.android.net.pojo.analyzes.AnAnalysis;
import org.lanlavan.android.net.pojo.analyzes.AnCatalog;
import org.lanlavan.android.net.pojo.analyzes.AnGroup;
import org.lanlavan.android.net.response.AnalysisSearchResponse;
import org.lanlavan.android.net.response.LMKPriceResponse;
import org.lanlavan.android.net.response.ServicesCountResponse;

import rx.Observable;
import rx.functions.Func1;

public class ServicesModel extends BaseNetModel
{
    /**
     * Volatile for the double-checked locking in getInstance, so a thread that sees it non-null
     * also sees a fully built object.
     */
    private volatile static ServicesModel instance;

    public static ServicesModel getInstance() {
        ServicesModel localInstance = instance;
        if (localInstance == null) {
            synchronized (ServicesModel.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new ServicesModel();
                }
            }
        }

        return instance;
    }

    /**
     * Reports the count as text in a ResultWithMessage. A response with count 12 gives (true,
     * "12"), and a failed request gives (false, null).
     */
    public Observable<ResultWithMessage> getServicesCount()
    {
        // The typed onErrorReturn turns a failure into a null ServicesCountResponse, which the map
        // below converts into the false result instead of passing null on.
        Observable<ResultWithMessage> o = performRequest(MMApp.Companion.getApp().getApi(), MMApi::getServicesCount)
            .onErrorReturn(new Func1<Throwable, ServicesCountResponse>() {
                @Override
                public ServicesCountResponse call(Throwable throwable) { return null; }
            })
            .map(new Func1<ServicesCountResponse, ResultWithMessage>() {
                @Override
                public ResultWithMessage call(ServicesCountResponse response) {
                    if (response != null) {
                        ResultWithMessage res = new ResultWithMessage(true, String.valueOf(response.count));
                        return res;
                    } else {
                        ResultWithMessage res = new ResultWithMessage(false, null);
                        return res;
                    }
                }
            });

        return o;
    }

    /**
     * There is no map step here: the LMKPriceResponse is emitted as received, or null when the
     * request fails.
     */
    public Observable<LMKPriceResponse> getServicesMedBooksPrice()
    {
        Observable<LMKPriceResponse> o = performRequest(MMApp.Companion.getApp().getApi(), MMApi::getServicesMedbooksPrice)
            .onErrorReturn(throwable -> null);

        return o;
    }


    /**
     * Emits only the catalog field of the response. A failed request and a response without a
     * catalog both give null, so subscribers cannot tell the two apart.
     */
    public Observable<AnCatalog> getAnalysisGroups() {
        Observable<AnCatalog> o = performRequest(MMApp.Companion.getApp().getApi(), MMApi::getAnalysisGroups)
            .onErrorReturn(throwable -> null)
            .map(response -> {
                if (response != null && response.catalog != null) {
                    return response.catalog;
                } else {
                    return null;
                }
            });

        return o;
    }

    /**
     * Unwraps the group for groupId and groupType. Emits null when the request fails or the
     * group is absent.
     */
    public Observable<AnGroup> getOneAnalysisGroup(final long groupId, final String groupType) {
        Observable<AnGroup> o = performRequest(MMApp.Companion.getApp().getApi(), api -> api.getAnalysisGroup(groupId, groupType))
            .onErrorReturn(throwable -> null)
            .map(groupResponse -> {
                if (groupResponse != null && groupResponse.group != null) {
                    return groupResponse.group;
                } else {
                    return null;
                }
            });

        return o;
    }

    /**
     * Emits the AnAnalysis for analysisId and analysisType as received, or null on failure;
     * nothing is unwrapped here, unlike in the group methods.
     */
    public Observable<AnAnalysis> getOneAnalysis(final long analysisId, final String analysisType) {
        Observable<AnAnalysis> o = performRequest(MMApp.Companion.getApp().getApi(), api -> api.getOneAnalysis(analysisId, analysisType))
            .onErrorReturn(throwable -> null)
            .map(response -> {
                if (response != null) {
                    return response;
                } else {
                    return null;
                }
            });

        return o;
    }

    /**
     * Fetches the analyses in complexId and emits the response's group field, so a complex arrives
     * as the same AnGroup type as an ordinary group. Emits null on failure or when group is
     * absent.
     */
    public Observable<AnGroup> getAnalysisComplexAsGroup(final long complexId) {
        Observable<AnGroup> o = performRequest(MMApp.Companion.getApp().getApi(), api -> api.getAnalysisInComplex(complexId))
            .onErrorReturn(throwable -> null)
            .map(response -> {
                if (response != null && response.group != null) {
                    return response.group;
                } else {
                    return null;
                }
            });

        return o;
    }

    /**
     * Passes query to searchAnalysis unchanged and emits the whole AnalysisSearchResponse, or null
     * on failure.
     */
    public Observable<AnalysisSearchResponse> searchAnalysis(final String query) {
        Observable<AnalysisSearchResponse> o = performRequest(MMApp.Companion.getApp().getApi(), api -> api.searchAnalysis(query))
            .onErrorReturn(throwable -> null)
            .map(response -> {
                if (response != null) {
                    return response;
                } else {
                    return null;
                }
            });

        return o;
    }
}
