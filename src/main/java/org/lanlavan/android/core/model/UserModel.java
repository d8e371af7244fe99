/*
 * Handles the signed-in user's flows against the app's API as RxJava Observables: SMS code
 * verification, creating a new user, loading main user data, the user's LMK and PROF records,
 * surveys, email and push token. Main user data, LMKs and PROFs are cached in fields of the shared
 * instance. The fetch methods refresh those caches in their map steps, and the single-item getters
 * answer from the cache when it exists and fetch otherwise. getUserMainData also passes the
 * returned service categories to FilterModel. clearCache drops all three caches, so the next
 * lookup goes back to the server.
 */
package org.lanlavan.android.core.model;

import java.util.HashMap;
import java.util.Map;

import org.lanlavan.android.MMApp;
import org.lanlavan.android.net.MMApi;
import org.lanlavan.android.net.body.NewUserBody;
import org.lanlavan.android.net.body.UserEmailBody;
import org.lanlavan.android.net.pojo.MMUserLMK;
import org.lanlavan.android.net.pojo.MMUserProf;
import org.lanlavan.android.net.pojo.PhysicUserInfo;
import org.lanlavan.android.net.pojo.ResultWithMessage;
import org.lanlavan.android.net.pojo.ResultWithMessageAndAction;
import org.lanlavan.android.net.response.ConfirmSMSResponse;
import org.lanlavan.android.net.response.LMKsResponse;
import org.lanlavan.android.net.response.ProfsResponse;
import org.lanlavan.android.net.response.PushTokenResponse;
import org.lanlavan.android.net.response.SendSMSResponse;
import org.lanlavan.android.net.response.ServiceDataResponse;
import org.lanlavan.android.net.response.SurveysResponse;
import org.lanlavan.android.net.response.UserDataResponse;
import org.lanlavan.android.net.response.UserEmailResponse;
import org.lanlavan.android.net.response.UserSearchResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserModel extends BaseNetModel
{
    /**
     * Taken once when this instance is constructed; getUserMainData hands it the service
     * categories from each successful response.
     */
    private FilterModel filterModel = FilterModel.getInstance();

    /**
     * Holds the last successful main-data response. It is null until getUserMainData succeeds, and
     * null again after clearCache. getUserInfo and saveUserEmail read it, and saveUserEmail also
     * patches the cached user's email.
     */
    private UserDataResponse userDataResponseCache;
    /**
     * Keyed by order_number. Null means not loaded yet or the last fetch failed, and in that case
     * getUserLMK goes to the network instead of the cache. profsCacheMap follows the same rules
     * for PROFs.
     */
    private Map<String, MMUserLMK> lmksCacheMap;
    private Map<String, MMUserProf> profsCacheMap;

    /**
     * Volatile for the double-checked locking in getInstance, so other threads see a fully built
     * object.
     */
    private volatile static UserModel instance;

    public static UserModel getInstance() {
        UserModel localInstance = instance;
        if (localInstance == null) {
            synchronized (UserModel.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new UserModel();
                }
            }
        }

        return instance;
    }

    /**
     * Requests already in flight are not cancelled, so a getUserMainData or list fetch that
     * completes afterwards fills its cache again.
     */
    public void clearCache() {
        userDataResponseCache = null;
        lmksCacheMap = null;
        profsCacheMap = null;
    }

    /**
     * Success requires result == 1. Any other result, or a failed request, gives false, with the
     * server's error text as the message when there is one; for example result 0 with an error
     * string gives (false, that string).
     */
    public Observable<ResultWithMessage> sendSMS(final String phoneNumber)
    {
        // Typed as SendSMSResponse so the map receives null on failure, and the stream does not
        // end in onError.
        Observable<ResultWithMessage> o = performRequest(MMApp.Companion.getApp().getApi(), api -> api.sendSMS(phoneNumber))
            .onErrorReturn(new Func1<Throwable, SendSMSResponse>() {
                @Override
                public SendSMSResponse call(Throwable throwable) { return null; }
            })
            .map(sms_response -> {
                if (sms_response != null && sms_response.result == 1) {
                    ResultWithMessage res = new ResultWithMessage(true, null);
                    return res;
                } else {
                    ResultWithMessage res = new ResultWithMessage(false, null);

                    if (sms_response != null && sms_response.error != null) {
                        res.message = sms_response.error;
                    }

                    return res;
                }
            });

        return o;
    }

    /**
     * Exchanges phoneNumber and code for a token through generateToken and maps the result code. 0
     * is a failure carrying the server error. 1 is success with the token as the message, but only
     * if the token is non-empty. 2 is success with no message and the ACTION_CREATE_NEW_USER
     * action. Any other code, or a failed request, is a plain failure.
     */
    public Observable<ResultWithMessageAndAction> confirmSMS(final String phoneNumber, final String code)
    {
        Observable<ResultWithMessageAndAction> o = performRequest(MMApp.Companion.getApp().getApi(), api -> api.generateToken(phoneNumber, code))
            .onErrorReturn(new Func1<Throwable, ConfirmSMSResponse>() {
                @Override
                public ConfirmSMSResponse call(Throwable throwable) { return null; }
            })
            .map(response -> {
                // Null here means the request failed, because onErrorReturn replaced the error
                // with null.
                if (response == null) {
                    ResultWithMessageAndAction res = new ResultWithMessageAndAction(false, null);
                    return res;
                } else if (response.result == 0) {
                    ResultWithMessageAndAction res = new ResultWithMessageAndAction(false, response.error);
                    return res;
                } else if (response.result == 1) {
                    ResultWithMessageAndAction res;

                    if (response.token != null && !response.token.isEmpty()) {
                        res = new ResultWithMessageAndAction(true, response.token);
                    } else {
                        res = new ResultWithMessageAndAction(false, null);
                    }

                    return res;
                } else if (response.result == 2) {
                    ResultWithMessageAndAction res = new ResultWithMessageAndAction(true, null, ResultWithMessageAndAction.ACTION_CREATE_NEW_USER);
                    return res;
                } else {
                    ResultWithMessageAndAction res = new ResultWithMessageAndAction(false, null);
                    return res;
                }
            });

        return o;
    }

    /**
     * Posts the details as a NewUserBody, whose constructor takes phoneNumber first and firstName
     * before secondName, unlike this method's parameter order. The reply is read as a
     * ConfirmSMSResponse and mapped like confirmSMS, except that result 2 has no special case and
     * counts as failure.
     */
    public Observable<ResultWithMessageAndAction> createNewUser(final String secondName, final String firstName,
                                                                final String middleName, final String dob,
                                                                final String email, final String gender,
                                                                final String phoneNumber)
    {
        Observable<ResultWithMessageAndAction> o = performRequest(MMApp.Companion.getApp().getApi(), api ->
            api.createNewUserJson(new NewUserBody(phoneNumber, firstName, secondName, middleName, dob, email, gender)))
            .onErrorReturn(new Func1<Throwable, ConfirmSMSResponse>() {
                @Override
                public ConfirmSMSResponse call(Throwable throwable) { return null; }
            })
            .map(response -> {
                if (response == null) {
                    ResultWithMessageAndAction res = new ResultWithMessageAndAction(false, null);
                    return res;
                } else if (response.result == 0) {
                    ResultWithMessageAndAction res = new ResultWithMessageAndAction(false, response.error);
                    return res;
                } else if (response.result == 1) {
                    ResultWithMessageAndAction res;

                    if (response.token != null && !response.token.isEmpty()) {
                        res = new ResultWithMessageAndAction(true, response.token);
                    } else {
                        res = new ResultWithMessageAndAction(false, null);
                    }

                    return res;
                } else {
                    ResultWithMessageAndAction res = new ResultWithMessageAndAction(false, null);
                    return res;
                }
            });

        return o;
    }

    /**
     * On success, stores the response as userDataResponseCache and passes its service_categories
     * to FilterModel before emitting it. A failed request emits null and leaves the previous cache
     * in place.
     */
    public Observable<UserDataResponse> getUserMainData()
    {
        Observable<UserDataResponse> o = performRequest(MMApp.Companion.getApp().getApi(), MMApi::getUserMainData)
            .onErrorReturn(new Func1<Throwable, UserDataResponse>() {
                @Override
                public UserDataResponse call(Throwable throwable) { return null; }
            })
            .map(new Func1<UserDataResponse, UserDataResponse>() {
                @Override
                public UserDataResponse call(UserDataResponse response) {
                    if (response != null) {
                        userDataResponseCache = response;
                        filterModel.setCategories(response.service_categories);
                    }

                    return response;
                }
            });

        return o;
    }

    /**
     * Emits whatever userDataResponseCache holds when the map runs on the main thread after
     * subscription, not at call time. The value is null if nothing has been loaded or the cache
     * was cleared. No request is made.
     */
    public Observable<UserDataResponse> getUserMainDataCache()
    {
        Observable<UserDataResponse> o = Observable.just(true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(result -> userDataResponseCache);

        return o;
    }

    /**
     * The source is chosen at call time. A cached main-data response is read back without a
     * request; otherwise getUserMainData is fetched, which also fills the cache. Either way only
     * the user part is emitted, and null when nothing is available.
     */
    public Observable<PhysicUserInfo> getUserInfo()
    {
        Observable<PhysicUserInfo> o;

        if (userDataResponseCache != null) {
            o = Observable.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Boolean, PhysicUserInfo>() {
                    @Override
                    public PhysicUserInfo call(Boolean aBoolean) {
                        // Checked again because the cache can be cleared between building this
                        // Observable and its map running on the main thread. Without this check,
                        // clearCache in that window would cause a NullPointerException.
                        if (userDataResponseCache != null) {
                            return userDataResponseCache.user;
                        } else {
                            return null;
                        }
                    }
                });
        } else {
            // A failed fetch reaches this map as null, so subscribers get null rather than an
            // error.
            o = getUserMainData().map(new Func1<UserDataResponse, PhysicUserInfo>() {
                @Override
                public PhysicUserInfo call(UserDataResponse r) {
                    if (r != null) {
                        return r.user;
                    } else {
                        return null;
                    }
                }
            });
        }

        return o;
    }

    /**
     * Emits the service data for category and number, or null when the request fails.
     */
    public Observable<ServiceDataResponse> getServiceData(final String category, final String number)
    {
        Observable<ServiceDataResponse> o = performRequest(MMApp.Companion.getApp().getApi(), api -> api.getServiceData(category, number))
            .onErrorReturn(new Func1<Throwable, ServiceDataResponse>() {
                @Override
                public ServiceDataResponse call(Throwable throwable) { return null; }
            })
            .map(new Func1<ServiceDataResponse, ServiceDataResponse>() {
                @Override
                public ServiceDataResponse call(ServiceDataResponse response) {
                    if (response != null) {
                        return response;
                    } else {
                        return null;
                    }
                }
            });

        return o;
    }

    /**
     * Rebuilds lmksCacheMap from each successful reply. Old entries are cleared, then each LMK
     * with a non-null lmk.data.order_number is added, and a later entry replaces an earlier one
     * with the same number. Elements missing any link in that path are skipped.
     */
    public Observable<LMKsResponse> getUserLMKs()
    {
        // A failed request reaches the map as null, which lets the else branch reset the cache.
        Observable<LMKsResponse> o = performRequest(MMApp.Companion.getApp().getApi(), MMApi::getUserLMKs)
            .onErrorReturn(new Func1<Throwable, LMKsResponse>() {
                @Override
                public LMKsResponse call(Throwable throwable) { return null; }
            })
            .map(new Func1<LMKsResponse, LMKsResponse>() {
                @Override
                public LMKsResponse call(LMKsResponse response) {
                    if (response != null) {
                        if (lmksCacheMap != null) {
                            lmksCacheMap.clear();
                        }

                        // When the reply has no lmks list, a map that already existed stays empty
                        // but non-null, so getUserLMK keeps answering null from it until the list
                        // is fetched again.
                        if (response.lmks != null) {
                            if (lmksCacheMap == null) {
                                lmksCacheMap = new HashMap<>();
                            }

                            for (MMUserLMK elem : response.lmks) {
                                if (elem != null && elem.lmk != null && elem.lmk.data != null && elem.lmk.data.order_number != null) {
                                    lmksCacheMap.put(elem.lmk.data.order_number, elem);
                                }
                            }
                        }
                    } else {
                        // A failed request drops the map, so the next getUserLMK fetches again
                        // instead of reading stale entries.
                        lmksCacheMap = null;
                    }

                    return response;
                }
            });

        return o;
    }

    /**
     * Returns null both when no map is loaded and when order_number is not among its keys.
     */
    private MMUserLMK getUserLMKFromCache(String order_number)
    {
        if (lmksCacheMap != null && lmksCacheMap.containsKey(order_number)) {
            return lmksCacheMap.get(order_number);
        } else {
            return null;
        }
    }

    /**
     * Answers from lmksCacheMap whenever it exists, even if it lacks order_number, in which case
     * null is emitted. Only when the map is null does it fetch the whole list with getUserLMKs and
     * then look the number up in the refreshed map.
     */
    public Observable<MMUserLMK> getUserLMK(final String order_number)
    {
        Observable<MMUserLMK> o;

        if (lmksCacheMap != null) {
            o = Observable.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Boolean, MMUserLMK>() {
                    @Override
                    public MMUserLMK call(Boolean aBoolean) {
                        return getUserLMKFromCache(order_number);
                    }
                });
        } else {
            o = getUserLMKs().map(new Func1<LMKsResponse, MMUserLMK>() {
                @Override
                public MMUserLMK call(LMKsResponse r) {
                    return getUserLMKFromCache(order_number);
                }
            });
        }

        return o;
    }

    /**
     * Uses the same caching scheme as getUserLMKs, applied to profsCacheMap and keyed by each
     * PROF's prof.data.order_number.
     */
    public Observable<ProfsResponse> getUserProfs()
    {
        Observable<ProfsResponse> o = performRequest(MMApp.Companion.getApp().getApi(), MMApi::getUserPROFs)
            .onErrorReturn(new Func1<Throwable, ProfsResponse>() {
                @Override
                public ProfsResponse call(Throwable throwable) { return null; }
            })
            .map(new Func1<ProfsResponse, ProfsResponse>() {
                @Override
                public ProfsResponse call(ProfsResponse response) {
                    if (response != null) {
                        if (profsCacheMap != null) {
                            profsCacheMap.clear();
                        }

                        if (response.profs != null) {
                            if (profsCacheMap == null) {
                                profsCacheMap = new HashMap<>();
                            }

                            for (MMUserProf elem : response.profs) {
                                if (elem != null && elem.prof != null && elem.prof.data != null && elem.prof.data.order_number != null) {
                                    profsCacheMap.put(elem.prof.data.order_number, elem);
                                }
                            }
                        }
                    } else {
                        profsCacheMap = null;
                    }

                    return response;
                }
            });

        return o;
    }

    private MMUserProf getUserProfFromCache(String order_number)
    {
        if (profsCacheMap != null && profsCacheMap.containsKey(order_number)) {
            return profsCacheMap.get(order_number);
        } else {
            return null;
        }
    }

    /**
     * Mirrors getUserLMK: answers from profsCacheMap when it exists, otherwise fetches all PROFs
     * first. Emits null when the number is absent or the fetch fails.
     */
    public Observable<MMUserProf> getUserProf(final String order_number)
    {
        Observable<MMUserProf> o;
        
        if (profsCacheMap != null) {
            o = Observable.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Boolean, MMUserProf>() {
                    @Override
                    public MMUserProf call(Boolean aBoolean) {
                        return getUserProfFromCache(order_number);
                    }
                });
        } else {
            o = getUserProfs().map(new Func1<ProfsResponse, MMUserProf>() {
                @Override
                public MMUserProf call(ProfsResponse r) {
                    return getUserProfFromCache(order_number);
                }
            });
        }

        return o;
    }

    /**
     * Emits the surveys for surveyType, or null when the request fails.
     */
    public Observable<SurveysResponse> getSurveysData(final String surveyType)
    {
        Observable<SurveysResponse> o = performRequest(MMApp.Companion.getApp().getApi(), api -> api.getUserSurvey(surveyType))
            .onErrorReturn(new Func1<Throwable, SurveysResponse>() {
                @Override
                public SurveysResponse call(Throwable throwable) { return null; }
            })
            .map(new Func1<SurveysResponse, SurveysResponse>() {
                @Override
                public SurveysResponse call(SurveysResponse response) {
                    if (response != null) {
                        return response;
                    } else {
                        return null;
                    }
                }
            });

        return o;
    }

    /**
     * On result == 1, copies the email from the response, not the argument, into the cached user,
     * so getUserInfo shows the change without a refetch. Nothing is updated when the cache is
     * empty. The response is emitted either way, and null on failure.
     */
    public Observable<UserEmailResponse> saveUserEmail(final String email)
    {
        Observable<UserEmailResponse> o = performRequest(MMApp.Companion.getApp().getApi(), api ->
            api.setUserEmail(new UserEmailBody(email)))
            .onErrorReturn(new Func1<Throwable, UserEmailResponse>() {
                @Override
                public UserEmailResponse call(Throwable throwable) { return null; }
            })
            .map(new Func1<UserEmailResponse, UserEmailResponse>() {
                @Override
                public UserEmailResponse call(UserEmailResponse response) {
                    if (response != null
                        && response.result == 1
                        && userDataResponseCache != null
                        && userDataResponseCache.user != null) {

                        userDataResponseCache.user.email = response.email;
                    }

                    return response;
                }
            });

        return o;
    }

    /**
     * Passes request to searchUserSurveys unchanged and emits the UserSearchResponse, or null when
     * the request fails.
     */
    public Observable<UserSearchResponse> searchSurveys(final String request)
    {
        Observable<UserSearchResponse> o = performRequest(MMApp.Companion.getApp().getApi(), api -> api.searchUserSurveys(request))
            .onErrorReturn(new Func1<Throwable, UserSearchResponse>() {
                @Override
                public UserSearchResponse call(Throwable throwable) { return null; }
            })
            .map(new Func1<UserSearchResponse, UserSearchResponse>() {
                @Override
                public UserSearchResponse call(UserSearchResponse response) {
                    if (response != null) {
                        return response;
                    } else {
                        return null;
                    }
                }
            });

        return o;
    }


    /**
     * Sends token inside a PushTokenResponse used as the request body. On success, subscribers get
     * a new PushTokenResponse holding just the returned token; on failure they get null.
     */
    public Observable<PushTokenResponse> pushToken(final String token)
    {
        Observable<PushTokenResponse> o = performRequest(MMApp.Companion.getApp().getApi(), api -> api.pushToken(new PushTokenResponse(token)))
            .onErrorReturn(new Func1<Throwable, PushTokenResponse>() {
                @Override
                public PushTokenResponse call(Throwable throwable) { return null; }
            })
            .map(new Func1<PushTokenResponse, PushTokenResponse>() {
                @Override
                public PushTokenResponse call(PushTokenResponse response) {
                    if (response != null) {
                        return new PushTokenResponse(response.getToken());
                    } else {
                        new PushTokenResponse(null);
                    }

                    return response;
                }
            });

        return o;
    }
}
