package com.telvora.sdk.network;

import com.telvora.sdk.module.bean.UserInfo;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.network.entity.BaseResponse;
import com.telvora.sdk.network.entity.BindPhoneResponse;
import com.telvora.sdk.network.entity.CaptchaBase64Response;
import com.telvora.sdk.network.entity.ConfigResponse;
import com.telvora.sdk.network.entity.CreateOrderResponse;
import com.telvora.sdk.network.entity.CreateQrCodeOrderResponse;
import com.telvora.sdk.network.entity.GetAccountCancelUrlResponse;
import com.telvora.sdk.network.entity.GetCaptchaResponse;
import com.telvora.sdk.network.entity.GetPlayerStateResponse;
import com.telvora.sdk.network.entity.RegisterIdCardResponse;
import com.telvora.sdk.network.entity.SendForgotPwdSmsResponse;
import com.telvora.sdk.network.entity.VerifyCaptchaResponse;
import com.telvora.sdk.network.entity.isExitPassportResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The passport server's API. Every request is a signed JSON body (RequestParams) posted to
 * /v3/&lt;postfix&gt;; VerificationInterceptor adds "/&lt;appId&gt;" to the path.
 */
public interface ServiceApi {

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v3/login")
    Observable<KingSoftAccountData> loginByPassword(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v3/login")
    Observable<KingSoftAccountData> guestLogin(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v3/loginByToken")
    Observable<KingSoftAccountData> loginByToken(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v3/oneClickLogin")
    Observable<KingSoftAccountData> loginByOneClick(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v3/loginCaptcha")
    Observable<GetCaptchaResponse> sendSmsLoginCaptcha(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v3/loginBySms")
    Observable<KingSoftAccountData> loginBySms(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v3/loginByThirdParty")
    Observable<KingSoftAccountData> loginByThirdParty(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v3/updateCaptcha")
    Observable<CaptchaBase64Response> updateCaptcha(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v3/reapAccountInfo")
    Observable<UserInfo> getUserInfo(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v3/register")
    Observable<KingSoftAccountData> register(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v3/sendSmsCaptcha")
    Observable<BaseResponse> sendRegisterSmsCaptcha(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v3/sendSmsCaptcha")
    Observable<GetCaptchaResponse> sendBindPhoneSmsCaptcha(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v3/passport")
    Observable<isExitPassportResponse> isExitPassport(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v3/checkPassport")
    Observable<BaseResponse> checkPassport(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v3/verifyCaptcha")
    Observable<VerifyCaptchaResponse> verifyCaptcha(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v3/bindPassport")
    Observable<KingSoftAccountData> bindPassport(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v3/bindPhone")
    Observable<BindPhoneResponse> bindPhone(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v3/forgotPassword")
    Observable<SendForgotPwdSmsResponse> sendForgotPasswordSms(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v3/changePassword")
    Observable<KingSoftAccountData> changePassword(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v3/registerIdCard")
    Observable<RegisterIdCardResponse> registerIdCard(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v3/playerRefresh")
    Observable<GetPlayerStateResponse> getPlayerState(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v3/gameLoginLogout")
    Observable<BaseResponse> gameLoginLogout(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v3/getAccountCancelUrl")
    Observable<GetAccountCancelUrlResponse> getAccountCancelUrl(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v3/getAccountInfo")
    Observable<ResponseBody> getAccountInfo(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v3/config")
    Observable<ConfigResponse> getConfig(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v3/createOrder")
    Observable<CreateOrderResponse> createOrder(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v3/createQrCode")
    Observable<CreateQrCodeOrderResponse> createQrCodeOrder(@Body RequestBody body);
}
