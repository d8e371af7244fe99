/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Retrofit builds the implementation,
 * and each method returns an RxJava 1 Observable that sends its request only when it is
 * subscribed. Catalog, cart, company and profile calls are mostly GETs driven by query or path
 * values. Auth, record and order calls come in two styles: form-encoded variants post just their
 * listed fields, while @Body variants post JSON that also carries the os, content-type, version
 * and device_code keys from DefaultParamsBody. Every path starts with a slash, so Retrofit
 * resolves it against the host root of the base URL and drops any path the base URL has. The
 * record calls share the service and place integers: recordGetDates and recordGetTimes take the
 * same pair that createAppointment later posts.
 */
package org.lanlavan.android.net;

import java.util.List;

import org.lanlavan.android.net.body.AddEmployeeBody;
import org.lanlavan.android.net.body.AppointmentBody;
import org.lanlavan.android.net.body.CartItemsBody;
import org.lanlavan.android.net.body.ClientAppointmentBody;
import org.lanlavan.android.net.body.CompanyInfoBody;
import org.lanlavan.android.net.body.DeleteEmployeeBody;
import org.lanlavan.android.net.body.GiftCodeBody;
import org.lanlavan.android.net.body.NewUserBody;
import org.lanlavan.android.net.body.NoAuthAppointmentBody;
import org.lanlavan.android.net.body.NoAuthOrderBody;
import org.lanlavan.android.net.body.OrderBody;
import org.lanlavan.android.net.body.UserEmailBody;
import org.lanlavan.android.net.response.AnalysisGroupResponse;
import org.lanlavan.android.net.response.AnalysisGroupsResponse;
import org.lanlavan.android.net.response.AnalysisInComplexResponse;
import org.lanlavan.android.net.response.AnalysisSearchResponse;
import org.lanlavan.android.net.response.AppointmentResponse;
import org.lanlavan.android.net.response.CartResponse;
import org.lanlavan.android.net.response.CheckMedBookResponse;
import org.lanlavan.android.net.response.CheckMedBookStateResponse;
import org.lanlavan.android.net.response.CompanyInfoResponse;
import org.lanlavan.android.net.response.ConfirmSMSResponse;
import org.lanlavan.android.net.response.ContactResponse;
import org.lanlavan.android.net.response.EmployeeResponse;
import org.lanlavan.android.net.response.EmployeesResponse;
import org.lanlavan.android.net.response.LMKPriceResponse;
import org.lanlavan.android.net.response.LMKsResponse;
import org.lanlavan.android.net.response.OneAnalysisResponse;
import org.lanlavan.android.net.response.OrderResponse;
import org.lanlavan.android.net.response.ProfsResponse;
import org.lanlavan.android.net.response.PushTokenResponse;
import org.lanlavan.android.net.response.RecordDatesResponse;
import org.lanlavan.android.net.response.RecordServicesResponse;
import org.lanlavan.android.net.response.RecordTimesResponse;
import org.lanlavan.android.net.response.SendSMSResponse;
import org.lanlavan.android.net.response.ServiceDataResponse;
import org.lanlavan.android.net.response.ServicesCountResponse;
import org.lanlavan.android.net.response.SimpleResponse;
import org.lanlavan.android.net.response.SurveysResponse;
import org.lanlavan.android.net.response.UserDataResponse;
import org.lanlavan.android.net.response.UserEmailResponse;
import org.lanlavan.android.net.response.UserSearchResponse;
import org.lanlavan.android.net.response.WelcomeResponseItem;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface MMApi {

    /**
     * The response is read as a bare JSON array, which is why the return type is a List rather
     * than a wrapper response class.
     */
    @GET("/v1/welcome/")
    Observable<List<WelcomeResponseItem>> getWelcome();

    @GET("/v1/contacts/")
    Observable<ContactResponse> getContacts();

    @GET("/v1/physic/main/")
    Observable<UserDataResponse> getUserMainData();

    @GET("/v1/physic/lmk/")
    Observable<LMKsResponse> getUserLMKs();

    @GET("/v1/physic/prof/")
    Observable<ProfsResponse> getUserPROFs();

    /**
     * Unlike the catalog calls around it, this path has no version prefix, so it resolves directly
     * under the host root.
     */
    @GET("/lmk_price/")
    Observable<LMKPriceResponse> getServicesMedbooksPrice();

    @GET("/v1/catalog/groups/")
    Observable<AnalysisGroupsResponse> getAnalysisGroups();

    @GET("/v1/catalog/count/")
    Observable<ServicesCountResponse> getServicesCount();

    /**
     * The long group_id is always sent. Retrofit leaves out a query parameter whose value is null,
     * so a null group_type produces a URL without group_type.
     */
    @GET("/v1/catalog/group/")
    Observable<AnalysisGroupResponse> getAnalysisGroup(@Query("group_id") long groupId,
                                                       @Query("group_type") String groupType);

    /**
     * The analysis is addressed by an id plus a type string, the same pairing that
     * getAnalysisGroup uses for groups.
     */
    @GET("/v1/catalog/analysis/")
    Observable<OneAnalysisResponse> getOneAnalysis(@Query("analysis_id") long analysisId,
                                                   @Query("analysis_type") String analysisType);

    /**
     * Retrofit URL-encodes the search text into q, so spaces and non-Latin letters need no
     * escaping by the caller.
     */
    @GET("/v1/catalog/search/")
    Observable<AnalysisSearchResponse> searchAnalysis(@Query("q") String searchString);

    /**
     * Takes only the analysis id, with no type string, unlike getOneAnalysis.
     */
    @GET("/v1/catalog/analysis_in_complex/")
    Observable<AnalysisInComplexResponse> getAnalysisInComplex(@Query("analysis_id") long analysisId);


// =================== Auth service ==========================

    @FormUrlEncoded
    @POST("/v1/send_sms_code/")
    Observable<SendSMSResponse> sendSMS(@Field("phone") String phone);

    /**
     * Posts the phone and code as form fields; sendSMS posts the same phone field beforehand.
     */
    @FormUrlEncoded
    @POST("/v1/generate_token/")
    Observable<ConfirmSMSResponse> generateToken(@Field("phone") String phone,
                                                 @Field("code") String code);

    /**
     * Same endpoint as generateToken with one extra force field, which Retrofit writes as the text
     * true or false.
     */
    @FormUrlEncoded
    @POST("/v1/generate_token/")
    Observable<ConfirmSMSResponse> generateTokenForceNewUser(@Field("phone") String phone,
                                                             @Field("code") String code,
                                                             @Field("force") boolean force);

    /**
     * Form-encoded registration. A null argument is left out of the form rather than sent empty,
     * so a null middle_name sends no middle_name field at all.
     */
    @FormUrlEncoded
    @POST("/v1/create_user/")
    Observable<ConfirmSMSResponse> createNewUser(@Field("phone_number") String phone,
                                                 @Field("first_name") String firstName,
                                                 @Field("last_name") String lastName,
                                                 @Field("middle_name") String middleName,
                                                 @Field("birth") String birth,
                                                 @Field("email") String email,
                                                 @Field("sex") String sex);

    /**
     * Same endpoint as createNewUser, but posting JSON from NewUserBody, which also carries the
     * default params. Gson omits null fields by default.
     */
    @POST("/v1/create_user/")
    Observable<ConfirmSMSResponse> createNewUserJson(@Body NewUserBody newUserBody);
// =================== /Auth service ==========================

// =================== Push service ==========================
    @POST("/v2/user/push_token/")
    Observable<PushTokenResponse> pushToken(@Body PushTokenResponse pushTokenReqBody);
// =================== /Push service ==========================

    @GET("/v1/physic/service/{category}/{number}/")
    Observable<ServiceDataResponse> getServiceData(@Path(value = "category", encoded = true) String category,
                                                   @Path(value = "number", encoded = true) String number);



// =================== Record service ==========================
    @GET("/v1/record/selectable_services/")
    Observable<RecordServicesResponse> recordGetServices();

    /**
     * Pass the same service and place pair, plus one chosen day string, to recordGetTimes.
     */
    @GET("/v1/record/selectable_dates/")
    Observable<RecordDatesResponse> recordGetDates(
            @Query("service") int serviceType,
            @Query("place") int place);

    /**
     * Narrows recordGetDates to a single day: the same service and place plus the day string.
     */
    @GET("/v1/record/selectable_times/")
    Observable<RecordTimesResponse> recordGetTimes(
            @Query("service") int serviceType,
            @Query("place") int place,
            @Query("day") String dayString);

    /**
     * Minimal form variant: only day, time, service and place are posted, with none of the
     * DefaultParamsBody keys.
     */
    @FormUrlEncoded
    @POST("/v1/record/create_appointment/")
    Observable<AppointmentResponse> createAppointment(
            @Field("day") String dayString,
            @Field("time") String time,
            @Field("service") int service,
            @Field("place") int place);

    @POST("/v1/record/create_appointment/")
    Observable<AppointmentResponse> createAppointment(
            @Body AppointmentBody appointmentBody);

    /**
     * To reach this overload, the argument must have the static type NoAuthAppointmentBody; only
     * then are its phone, email and name keys written.
     */
    @POST("/v1/record/create_appointment/")
    Observable<AppointmentResponse> createAppointment(
            @Body NoAuthAppointmentBody noAuthAppointmentBody);

    @POST("/v1/record/create_appointment/")
    Observable<AppointmentResponse> createAppointment(
            @Body ClientAppointmentBody clientAppointmentBody);


    /**
     * The parameter order here differs from the NoAuthAppointmentBody constructor. Most parameters
     * are Strings, so swapped arguments still compile; check positions when switching between the
     * two styles.
     */
    @FormUrlEncoded
    @POST("/v1/record/create_appointment/")
    Observable<AppointmentResponse> createAppointment(
            @Field("phone") String phone,
            @Field("email") String email,
            @Field("day") String dayString,
            @Field("last_name") String lastName,
            @Field("time") String time,
            @Field("service") int service,
            @Field("place") int place,
            @Field("middle_name") String middleName,
            @Field("first_name") String firstName);

    /**
     * Form order with no contact data. Unlike createAppointment there is no service field, only
     * place, day, time and pay_type.
     */
    @FormUrlEncoded
    @POST("/v1/record/order/")
    Observable<OrderResponse> createOrder(
            @Field("place") int place,
            @Field("day") String dayString,
            @Field("time") String time,
            @Field("pay_type") String payType);

    /**
     * Adds contact and name fields after pay_type. All of them are Strings, so passing last_name
     * where first_name belongs compiles without warning.
     */
    @FormUrlEncoded
    @POST("/v1/record/order/")
    Observable<OrderResponse> createOrder(
            @Field("place") int place,
            @Field("day") String dayString,
            @Field("time") String time,
            @Field("pay_type") String payType,
            @Field("phone") String phone,
            @Field("email") String email,
            @Field("last_name") String lastName,
            @Field("first_name") String firstName,
            @Field("middle_name") String middleName);

    @POST("/v1/record/order/")
    Observable<OrderResponse> createOrder(@Body OrderBody orderBody);

    /**
     * Follows the same overload rule as createAppointment: a NoAuthOrderBody must be passed with
     * that static type to reach this overload and have its contact fields serialized.
     */
    @POST("/v1/record/order/")
    Observable<OrderResponse> createOrder(@Body NoAuthOrderBody noAuthOrderBody);

    /**
     * Sends total and payment_id as query parameters on a GET, and returns an AppointmentResponse
     * rather than an OrderResponse.
     */
    @GET("/v1/record/confirm_order/")
    Observable<AppointmentResponse> confirmOrder(@Query("total") int total,@Query("payment_id") long payid);

// =================== /Record service ==========================





// --------------- Chop chop service

    @GET("/v1/shopping_cart/")
    Observable<CartResponse> getCart();

    /**
     * Posts the analysis ids listed in the CartItemsBody. The answer comes back as a CartResponse,
     * the same type that getCart returns.
     */
    @POST("/v1/shopping_cart/add/")
    Observable<CartResponse> putInCart(@Body CartItemsBody cartItemsBody);

    /**
     * Takes the same body shape as putInCart. CartItemsBody.createFromCartItems can build it
     * straight from items already in the cart.
     */
    @POST("/v1/shopping_cart/delete/")
    Observable<CartResponse> deleteFromCart(@Body CartItemsBody cartItemsBody);

    /**
     * The gift code is sent inside a GiftCodeBody, and the cart comes back as with the other
     * cart-changing calls.
     */
    @POST("/v1/apply_gift_code/")
    Observable<CartResponse> applyGiftCode(@Body GiftCodeBody giftCodeBody);

    /**
     * Takes no arguments; the request is a POST with no caller-supplied body, and it returns the
     * cart.
     */
    @POST("/v1/delete_gift_code/")
    Observable<CartResponse> deleteGiftCode();

// --------------- /Chop chop service


// --------------- Company service

    @GET("/v1/company/info/")
    Observable<CompanyInfoResponse> getCompanyInfo();

    /**
     * Uses PUT rather than POST and sends the whole CompanyInfoBody as JSON. It returns the same
     * response type as getCompanyInfo.
     */
    @PUT("/v1/company/edit_info/")
    Observable<CompanyInfoResponse> changeCompanyInfo(@Body CompanyInfoBody body);

    @GET("/v1/company/employees/")
    Observable<EmployeesResponse> getCompanyEmployees();

    /**
     * client_id is the same identifier that DeleteEmployeeBody posts, sent here as a query
     * parameter instead.
     */
    @GET("/v1/company/employee/")
    Observable<EmployeeResponse> getCompanyOneEmployee(@Query("client_id") String clientId);

    @POST("/v1/company/add_employee/")
    Observable<SimpleResponse> addEmployee(@Body AddEmployeeBody body);

    @POST("/v1/company/delete_employee/")
    Observable<SimpleResponse> deleteEmployee(@Body DeleteEmployeeBody body);

    /**
     * All three values are query parameters; a null one is left out of the URL rather than sent
     * empty.
     */
    @GET("/v1/company/check_medbook/")
    Observable<CheckMedBookResponse> getCheckMedBook(@Query("last_name") String lastName,
                                                     @Query("first_name") String firstName,
                                                     @Query("blank_number") String blankNum);

    /**
     * Unlike the other company calls, this one sits under /v1/trace/ and identifies the record by
     * lab number plus phone.
     */
    @GET("/v1/trace/lmk_order/")
    Observable<CheckMedBookStateResponse> getCheckMedBookState(@Query("lab_number") String labNumber,
                                                               @Query("phone") String phone);
// --------------- /Company service

// --------------- User service
    @GET("/v1/surveys/search/")
    Observable<UserSearchResponse> searchUserSurveys(@Query("q") String searchString);

    /**
     * survey_type is inserted without URL-encoding, so a slash in it adds a path segment. A null
     * value makes Retrofit reject the request.
     */
    @GET("/v1/survey/{survey_type}/")
    Observable<SurveysResponse> getUserSurvey(@Path(value = "survey_type", encoded = true) String surveyType);

    /**
     * Uses PUT with a UserEmailBody, so the JSON also carries the default params.
     */
    @PUT("/v1/physic/change_email/")
    Observable<UserEmailResponse> setUserEmail(@Body UserEmailBody userEmailBody);

// --------------- /User service

}
