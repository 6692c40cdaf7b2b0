/*
 * Declares the HTTP endpoints of the mobile backend for Retrofit, which builds the implementation
 * at runtime and resolves each path against the base URL of the Retrofit instance that creates it.
 * Every method returns a Call whose body Gson turns into a JsonObject, so callers read response
 * fields by name rather than through typed classes. Form-encoded POSTs put @Field values in the
 * request body, while @Query values go into the URL. Non-String arguments such as int, long,
 * double and boolean are sent as their toString text. Each Call can be executed or enqueued only
 * once, so a retry needs clone().
 */
package com.selnenix.services;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MobileAPI {

    @FormUrlEncoded
    @POST("checkEmail/")
    Call<JsonObject> checkEmail(@Field("email") String email);

    /**
     * All four values go in one body; residence is an int and is written as decimal text, so 5 is
     * sent as "5".
     */
    @FormUrlEncoded
    @POST("confirmEmail/")
    Call<JsonObject> confirmEmail(@Field("email") String email, @Field("code") String code, @Field("password") String password, @Field("residence") int residence);

    @FormUrlEncoded
    @POST("verifyEmail/")
    Call<JsonObject> verifyEmail(@Field("email") String email);

    /**
     * The path is used exactly as written, regsiterCustomer/, so the method name and the route
     * differ; registerShiftCustomer below posts the same nine fields to
     * v2/account/registerCustomer/.
     */
    @FormUrlEncoded
    @POST("regsiterCustomer/")
    Call<JsonObject> registerCustomer(@Field("customer") String customer, @Field("type") int type, @Field("mobile") String mobile, @Field("identity") String identity, @Field("ext") String ext, @Field("identityb") String identityb, @Field("extb") String extb, @Field("identitys") String identitys, @Field("exts") String exts);

    @FormUrlEncoded
    @POST("v2/account/registerCustomer/")
    Call<JsonObject> registerShiftCustomer(@Field("customer") String customer, @Field("type") int type, @Field("mobile") String mobile, @Field("identity") String identity, @Field("ext") String ext, @Field("identityb") String identityb, @Field("extb") String extb, @Field("identitys") String identitys, @Field("exts") String exts);

    @FormUrlEncoded
    @POST("addTeldabexRequest/")
    Call<JsonObject> addTeldabexRequest(@Field("email") String email, @Field("password") String password, @Field("teldabexId") String teldabexId, @Field("countryId") int countryId, @Field("identityNumber") String identityNumber, @Field("identityExpiry") String identityExpiry, @Field("identityIssue") String identityIssue, @Field("clientType") int clientType);

    /**
     * forceLogin is a boolean, so the body carries the text "true" or "false".
     */
    @FormUrlEncoded
    @POST("customerLogin/")
    Call<JsonObject> customerLogin(@Field("email") String email, @Field("password") String password, @Field("mobile") String mobile, @Field("forceLogin") boolean forceLogin);

    @FormUrlEncoded
    @POST("customerLoginWithId/")
    Call<JsonObject> customerLoginWithId(@Field("customerId") int customerId);

    @FormUrlEncoded
    @POST("forgetPassword/")
    Call<JsonObject> forgetPassword(@Field("email") String email);

    /**
     * Fourteen fields go out in one body; amount is a String, so its number format is whatever the
     * caller produced, while platform here is an int.
     */
    @FormUrlEncoded
    @POST("generateTrustlyPaymentLink/")
    Call<JsonObject> generateTrustlyPaymentLink(@Field("customerId") int customerId, @Field("rtc") String rtc, @Field("currency") String currency, @Field("firstName") String firstName, @Field("lastName") String lastName, @Field("amount") String amount, @Field("countryCode") String countryCode, @Field("mobile") String mobile, @Field("nationalIdNumber") String nationalIdNumber, @Field("email") String email, @Field("receiverFirstName") String receiverFirstName, @Field("receiverLastName") String receiverLastName, @Field("receiverCountryCode") String receiverCountryCode, @Field("platform") int platform);

    @FormUrlEncoded
    @POST("addMobileDevice/")
    Call<JsonObject> addMobileDevice(@Field("mobile") String mobile);

    /**
     * sessionNumber is a long here, as in the other customer calls except the two v2 OnlinePayment
     * methods, which take it and customerId as Strings.
     */
    @FormUrlEncoded
    @POST("deleteCustomerNotification/")
    Call<JsonObject> deleteCustomerNotification(@Field("customerId") int customerId, @Field("notificationId") int notificationId, @Field("sessionNumber") long sessionNumber);

    @FormUrlEncoded
    @POST("deleteCustomerRemittance/")
    Call<JsonObject> deleteCustomerRemittance(@Field("customerId") int customerId, @Field("id") int id, @Field("sessionNumber") long sessionNumber);

    /**
     * The doubles are sent through Double.toString, so 100 becomes "100.0" and 10000000 becomes
     * "1.0E7"; callers that need a plain decimal must format the value themselves.
     */
    @FormUrlEncoded
    @POST("calculatePrice/")
    Call<JsonObject> calculatePrice(@Field("customerId") int customerId, @Field("receivingAgentId") String receivingAgentId, @Field("receiveGroupId") int receiveGroupId, @Field("receiveCountryId") int receiveCountryId, @Field("receiveCurrencyId") int receiveCurrencyId, @Field("sendGroupId") int sendGroupId, @Field("sendCountryId") int sendCountryId, @Field("sendCurrencyId") int sendCurrencyId, @Field("recordingPrincipal") double recordingPrincipal, @Field("payoutPrincipal") double payoutPrincipal, @Field("receivingNetworkCode") String receivingNetworkCode, @Field("receivingNetworkLocationCode") String receivingNetworkLocationCode, @Field("serviceType") String serviceType, @Field("adsBankId") int adsBankId, @Field("discount") String discount, @Field("contactCrediCard") String contactCrediCard, @Field("sessionNumber") long sessionNumber, @Field("customerEmail") String customerEmail);

    @FormUrlEncoded
    @POST("changePassword/")
    Call<JsonObject> changePassword(@Field("customerId") int customerId, @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword, @Field("sessionNumber") long sessionNumber, @Field("customerEmail") String customerEmail);

    /**
     * Both v2 OnlinePayment calls take customerId and sessionNumber as Strings, so callers must
     * convert the int and long values they pass to the other endpoints.
     */
    @FormUrlEncoded
    @POST("v2/OnlinePayment/checkAndUpdatePaymentReference/")
    Call<JsonObject> checkAndUpdatePaymentReference(@Field("rtc") String rtc, @Field("referenceNumber") String referenceNumber, @Field("customerId") String customerId, @Field("sessionNumber") String sessionNumber);

    @FormUrlEncoded
    @POST("v2/OnlinePayment/checkFirePayment/")
    Call<JsonObject> checkFirePayment(@Field("rtc") String rtc, @Field("customerId") String customerId, @Field("sessionNumber") String sessionNumber);

    @FormUrlEncoded
    @POST("checkPassword/")
    Call<JsonObject> checkPassword(@Field("password") String password, @Field("customerId") int customerId, @Field("sessionNumber") long sessionNumber);

    /**
     * Posts the same fifteen fields as sendRemittance below plus receivedAgentId, platform and
     * branchExtraInfo, to a v2 route; platform is a String here but an int in
     * generateTrustlyPaymentLink.
     */
    @FormUrlEncoded
    @POST("v2/remittances/sendTransfer/")
    Call<JsonObject> sendTransfer(@Field("customerId") int customerId, @Field("remittance") String remittance, @Field("receiverId") int receiverId, @Field("sendingReason") String sendingReason, @Field("bankId") int bankId, @Field("cityId") int cityId, @Field("branchId") String branchId, @Field("account") String account, @Field("swift") String swift, @Field("sort") String sort, @Field("route") String route, @Field("message") String message, @Field("thirdParty") String thirdParty, @Field("sessionNumber") long sessionNumber, @Field("kycAnswers") String kycAnswers, @Field("receivedAgentId") String receivedAgentId, @Field("platform") String platform, @Field("branchExtraInfo") String branchExtraInfo);

    /**
     * Same fields as calculatePrice plus serviceProviderId, placed before sessionNumber, and
     * posted to v2/remittances/calculatePrice/, so the method name and the route differ.
     */
    @FormUrlEncoded
    @POST("v2/remittances/calculatePrice/")
    Call<JsonObject> paymentsFees(@Field("customerId") int customerId, @Field("receivingAgentId") String receivingAgentId, @Field("receiveGroupId") int receiveGroupId, @Field("receiveCountryId") int receiveCountryId, @Field("receiveCurrencyId") int receiveCurrencyId, @Field("sendGroupId") int sendGroupId, @Field("sendCountryId") int sendCountryId, @Field("sendCurrencyId") int sendCurrencyId, @Field("recordingPrincipal") double recordingPrincipal, @Field("payoutPrincipal") double payoutPrincipal, @Field("receivingNetworkCode") String receivingNetworkCode, @Field("receivingNetworkLocationCode") String receivingNetworkLocationCode, @Field("serviceType") String serviceType, @Field("adsBankId") int adsBankId, @Field("discount") String discount, @Field("contactCrediCard") String contactCrediCard, @Field("serviceProviderId") String serviceProviderId, @Field("sessionNumber") long sessionNumber, @Field("customerEmail") String customerEmail);

    @FormUrlEncoded
    @POST("sendRemittance/")
    Call<JsonObject> sendRemittance(@Field("customerId") int customerId, @Field("remittance") String remittance, @Field("receiverId") int receiverId, @Field("sendingReason") String sendingReason, @Field("bankId") int bankId, @Field("cityId") int cityId, @Field("branchId") String branchId, @Field("account") String account, @Field("swift") String swift, @Field("sort") String sort, @Field("route") String route, @Field("message") String message, @Field("thirdParty") String thirdParty, @Field("sessionNumber") long sessionNumber, @Field("kycAnswers") String kycAnswers);

    @FormUrlEncoded
    @POST("updateCustomerProfile/")
    Call<JsonObject> updateCustomerProfile(@Field("customer") String customer, @Field("sessionNumber") long sessionNumber);

    /**
     * The photo travels as a String form field, so it must already be text; URL-encoding then
     * enlarges every character outside the unreserved set, which grows large payloads further.
     */
    @FormUrlEncoded
    @POST("updateProfilePicture/")
    Call<JsonObject> updateProfilePicture(@Field("customerId") int customerId, @Field("photo") String photo, @Field("type") String type, @Field("sessionNumber") long sessionNumber);

    @FormUrlEncoded
    @POST("addReceiver/")
    Call<JsonObject> addReceiver(@Field("customerId") int customerId, @Field("receiver") String receiver, @Field("sessionNumber") long sessionNumber, @Field("customerEmail") String customerEmail);

    @FormUrlEncoded
    @POST("needSupport/")
    Call<JsonObject> needSupport(@Field("email") String email, @Field("subject") String subject, @Field("body") String body);

    @FormUrlEncoded
    @POST("generatePromotion/")
    Call<JsonObject> generatePromotion(@Field("customerId") int customerId, @Field("rankId") int rankId, @Field("sessionNumber") long sessionNumber);

    @FormUrlEncoded
    @POST("updateReceiver/")
    Call<JsonObject> updateReceiver(@Field("customerId") int customerId, @Field("receiver") String receiver, @Field("sessionNumber") long sessionNumber, @Field("customerEmail") String customerEmail);

    @FormUrlEncoded
    @POST("updatePriceHold/")
    Call<JsonObject> updatePriceHold(@Field("priceHoldObject") String priceHoldObject, @Field("priceHoldId") int priceHoldId, @Field("sessionNumber") long sessionNumber, @Field("customerEmail") String customerEmail);

    @FormUrlEncoded
    @POST("updateCustomerNotificationRead/")
    Call<JsonObject> updateInboxRead(@Field("customerId") int customerId, @Field("notificationId") int notificationId, @Field("sessionNumber") long sessionNumber);

    @FormUrlEncoded
    @POST("getPoints/")
    Call<JsonObject> getPoints(@Field("customerId") int customerId, @Query("sessionNumber") long sessionNumber);

    /**
     * Sender, amount and receiver all go as int fields beside the long session number, so an
     * amount is sent as plain digits such as "250".
     */
    @FormUrlEncoded
    @POST("transferPoints/")
    Call<JsonObject> transferPoints(@Field("customerId") int customerId, @Field("points") int points, @Field("toCustomerId") int toCustomerId, @Field("sessionNumber") long sessionNumber);

    @FormUrlEncoded
    @POST("logout/")
    Call<JsonObject> logout(@Field("customerId") int customerId, @Field("sessionNumber") long sessionNumber, @Field("customerEmail") String customerEmail);


    /**
     * GET methods send no body, so every parameter becomes a query pair; type 2 requests
     * getAppConfiguration/?type=2.
     */
    @GET("getAppConfiguration/")
    Call<JsonObject> getAppConfiguration(@Query("type") int type);

    @GET("getGuestPriceHold/")
    Call<JsonObject> getGuestPriceHold(@Query("customerEmail") String customerEmail, @Query("sessionNumber") long sessionNumber);

    /**
     * Unlike most routes here, this path has no trailing slash and is resolved exactly as written.
     */
    @GET("getSystemDateTime")
    Call<JsonObject> getSystemDate();

    @GET("getCountryIdentities/")
    Call<JsonObject> getCountryIdentities(@Query("countryId") int countryId);

    @GET("getAllCountries/")
    Call<JsonObject> getAllCountries();

    /**
     * agentId is a String query value; Retrofit omits a query parameter whose value is null, so
     * passing null drops agentId from the URL entirely.
     */
    @GET("getCountryCities/")
    Call<JsonObject> getCountryCities(@Query("countryId") int countryId, @Query("agentId") String agentId);

    @GET("getAllCurrencies/")
    Call<JsonObject> getAllCurrencies();

    @GET("getCustomerPromotions/")
    Call<JsonObject> getCustomerPromotions(@Query("customerId") int customerId, @Query("serviceType") String serviceType, @Query("sendCountryId") int sendCountryId, @Query("sendCurrencyId") int sendCurrencyId, @Query("receiveCountryId") int receiveCountryId, @Query("sessionNumber") long sessionNumber);

    @GET("getTeldabexConfiguration/")
    Call<JsonObject> getTeldabexConfiguration();

    @GET("getSourceCountries/")
    Call<JsonObject> getSourceCountries();

    /**
     * Takes the same serviceType, sendCountryId, sendCurrencyId, receiveCountryId and
     * sessionNumber as getCustomerPromotions, without customerId.
     */
    @GET("getCampaigns/")
    Call<JsonObject> getCampaigns(@Query("serviceType") String serviceType, @Query("sendCountryId") int sendCountryId, @Query("sendCurrencyId") int sendCurrencyId, @Query("receiveCountryId") int receiveCountryId, @Query("sessionNumber") long sessionNumber);

    @GET("getSystemConfigurationKey/")
    Call<JsonObject> getSystemConfigurationKey(@Query("key") String key);

    @GET("getDestinationCountries/")
    Call<JsonObject> getDestinationCountries(@Query("countryId") int countryId, @Query("groupId") int groupId);

    @GET("getPayoutCurrencies/")
    Call<JsonObject> getPayoutCurrencies(@Query("serviceType") String serviceType, @Query("serviceProvider") int serviceProvider, @Query("receiveCountryId") int receiveCountryId, @Query("payoutLocationCode") String payoutLocationCode);

    @GET("getSendingCurrencies/")
    Call<JsonObject> getSendingCurrencies(@Query("sendCountryId") int sendCountryId);

    @GET("getKYCQuestions/")
    Call<JsonObject> getKYCQuestions(@Query("kycLastUpdate") String kycLastUpdate, @Query("sourceCountryId") int sourceCountryId, @Query("destinationCountryId") int destinationCountryId);

    @GET("getSendingReason/")
    Call<JsonObject> getSendingReason();

    @GET("getRelationship/")
    Call<JsonObject> getRelationship();

    /**
     * bankName can be left out by passing null, but bankId is an int and cannot be null, so it
     * always appears in the query, even as 0.
     */
    @GET("getCountryBanks/")
    Call<JsonObject> getCountryBanks(@Query("countryId") int countryId, @Query("sourceCountryId") int sourceCountryId, @Query("bankName") String bankName, @Query("bankId") int bankId);

    @GET("getCountryServiceProvider/")
    Call<JsonObject> getCountryServiceProvider(@Query("countryId") int countryId, @Query("sourceCountryId") int sourceCountryId);

    @GET("getCountryServiceProviderDoor/")
    Call<JsonObject> getCountryServiceProviderDoor(@Query("countryId") int countryId, @Query("sourceCountryId") int sourceCountryId);

    @GET("getCountryMobileOperators/")
    Call<JsonObject> getCountryMobileOperators(@Query("countryId") int countryId, @Query("sourceCountryId") int sourceCountryId);

    @GET("getBankCities/")
    Call<JsonObject> getBankCities(@Query("bankId") int bankId);

    @GET("getCityLocations/")
    Call<JsonObject> getCityLocations(@Query("cityId") int cityId, @Query("serviceType") String serviceType, @Query("bankId") int bankId);

    /**
     * Same customerId and sessionNumber pair as getCustomerTransactionsHistory below, plus
     * sizeLimit, which is always present in the query because it is an int.
     */
    @GET("getCustomerTransactions/")
    Call<JsonObject> getCustomerTransactions(@Query("customerId") int customerId, @Query("sessionNumber") long sessionNumber, @Query("sizeLimit") int sizeLimit);

    @GET("getCustomerTransactionsHistory/")
    Call<JsonObject> getCustomerTransactionsHistory(@Query("customerId") int customerId, @Query("sessionNumber") long sessionNumber);

    @GET("getReceivers/")
    Call<JsonObject> getReceivers(@Query("customerId") int customerId, @Query("sessionNumber") long sessionNumber, @Query("customerEmail") String customerEmail);

    @GET("getOccupationsResource/")
    Call<JsonObject> getOccupationsResource();

    @GET("getSourceOfIncome/")
    Call<JsonObject> getSourceOfIncome();

    @GET("getRemittanceStatus/")
    Call<JsonObject> getRemittanceStatus(@Query("rtc") String rtc);

    /**
     * Takes the same three query values as getCustomerInbox below: customerId, countryId and
     * sessionNumber.
     */
    @GET("getCustomerInboxCount/")
    Call<JsonObject> getCustomerInboxCount(@Query("customerId") int customerId, @Query("countryId") int countryId, @Query("sessionNumber") long sessionNumber);

    @GET("getCustomerInbox/")
    Call<JsonObject> getCustomerInbox(@Query("customerId") int customerId, @Query("countryId") int countryId, @Query("sessionNumber") long sessionNumber);

    @GET("getTeldabexStatus/")
    Call<JsonObject> getTeldabexStatus(@Query("identificationId") String identificationId);

    /**
     * The Authorization header carries the string the caller passes in basic; Retrofit omits a
     * header whose value is null, and no fields are declared.
     */
    @POST("oauth/token/")
    Call<JsonObject> token(@Header("Authorization") String basic);

    /**
     * {identification-id} is replaced by id, URL-encoded by Retrofit, and a null id makes Retrofit
     * throw instead of building the request; the header works as in token.
     */
    @GET("media/{identification-id}")
    Call<JsonObject> media(@Header("Authorization") String basic, @Path("identification-id") String id);


}
