/*
 * Talks to a device's local HTTP API to log in, read the player serial number, reboot, and install
 * or update an APK from a URL. Each public method builds a fresh Retrofit client and gets a token
 * through getAccessToken, which logs in once and keeps the token in a static field. It then makes
 * blocking Rx calls through IIAdeaApi. The requests run on the IO scheduler, but the caller's
 * thread waits for the first result. Each failure is printed and becomes a null result or a silent
 * return.
 */
package com.zalvomex;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class IADEAHelper {

    /**
     * Every endpoint path in IIAdeaApi is relative and resolves under this base, which Retrofit
     * requires to end with a slash.
     */
    private static final String BASE_URL = "http://localhost:8080/v2/";
    /**
     * Nothing shown resets this, so after one successful login every later call reuses the same
     * token. A failed login leaves it null, so the next call tries again.
     */
    private static String cachedAccessToken = null;

    // Retrofit instance, không ghi log (tránh lộ access token)
    private static Retrofit getRetrofit() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        // A new OkHttpClient and Retrofit are built on each call; only the cached token carries
        // over between requests.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .build();

        // Gson turns response bodies into JsonObject or JsonArray and the request class into JSON.
        // The RxJava2 adapter lets the interface methods return Observable.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
    }

    // 1. Đăng nhập lấy access token (RxJava)
    private static String getAccessToken() {
        if (cachedAccessToken != null) return cachedAccessToken;
        try {
            Retrofit retrofit = getRetrofit();
            IIAdeaApi api = retrofit.create(IIAdeaApi.class);
            // Logs in with the password grant and fixed credentials as form fields.
            Observable<JsonObject> loginObs = api.login("password", "admin", "");
            // blockingFirst waits for the single HTTP result. A network or HTTP failure surfaces
            // as an exception, which the catch below turns into null.
            JsonObject response = loginObs.subscribeOn(Schedulers.io()).blockingFirst();
            // A reply without access_token is not cached and yields null.
            if (response != null && response.has("access_token")) {
                cachedAccessToken = response.get("access_token").getAsString();
                return cachedAccessToken;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 2. Lấy serial number
    public static String getIAdeaSerialNumber() {
        try {
            Retrofit retrofit = getRetrofit();
            String token = getAccessToken();
            // With no token the player endpoint is never contacted.
            if (token == null) return null;
            IIAdeaApi api = retrofit.create(IIAdeaApi.class);
            Observable<JsonObject> playerInfoObs = api.getPlayerInfo(token);
            JsonObject playerInfo = playerInfoObs.subscribeOn(Schedulers.io()).blockingFirst();
            // Only serialNumber is read; if it is absent, or not readable as a string, the result
            // is null.
            if (playerInfo != null && playerInfo.has("serialNumber")) {
                return playerInfo.get("serialNumber").getAsString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 3. Địa chỉ MAC: chưa hỗ trợ, luôn trả về null
    public static String getIAdeaMacAddress() {
        return null;
    }

    // 4. Khởi động lại iAdea
    public static void rebootIAdea() {
        try {
            Retrofit retrofit = getRetrofit();
            String token = getAccessToken();
            // Without a token the reboot is skipped. Since the method returns void and exceptions
            // are only printed, the caller gets no signal of success or failure.
            if (token == null) return;
            IIAdeaApi api = retrofit.create(IIAdeaApi.class);
            Observable<JsonObject> rebootObs = api.reboot(token);
            rebootObs.subscribeOn(Schedulers.io()).blockingFirst(); // Không cần xử lý kết quả
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 5. Cài đặt package qua URL APK
    public static void installIAdeaPackageFromUrl(Context context, String apkUrl, String versionName) {
        try {
            Retrofit retrofit = getRetrofit();
            String token = getAccessToken();
            if (token == null) return;

            // The package name and app label come from the calling context, so the solution
            // describes the calling app.
            String packageName = context.getPackageName();
            String appName = context.getString(com.zalvomex.feature.device_admin.R.string.app_name);
            // versionName fills both the solution version and the component versionName.
            // versionCode is derived from it and is empty if the name cannot be parsed.
            String versionCode = convertVersionToCode(versionName);
            String description = "App installed via DeviceAdmin";

            IIAdeaInsertSolutionRequest request = new IIAdeaInsertSolutionRequest(
                    appName, versionName, description, packageName, versionCode, versionName, apkUrl
            );

            IIAdeaApi api = retrofit.create(IIAdeaApi.class);

            // Kiểm tra app đã có chưa
            Observable<JsonArray> listObs = api.listSolutions(token);
            JsonArray solutions = listObs.subscribeOn(Schedulers.io()).blockingFirst();

            boolean exists = false;
            // Solutions are matched by name against the app label only, and the first match stops
            // the scan. An empty list leaves exists false, so the app is inserted. A non-object
            // element makes getAsJsonObject throw, which aborts the whole install.
            for (int i = 0; i < solutions.size(); i++) {
                JsonObject solution = solutions.get(i).getAsJsonObject();
                if (solution.has("name") && appName.equals(solution.get("name").getAsString())) {
                    exists = true;
                    break;
                }
            }

            // The same request body goes to either endpoint; only the path differs.
            if (exists) {
                // Update app
                api.updateSolution(token, request).subscribeOn(Schedulers.io()).blockingFirst();
            } else {
                // Insert app mới
                api.insertSolution(token, request).subscribeOn(Schedulers.io()).blockingFirst();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Smart conversion: "1.0.8" => "10008001"
    private static String convertVersionToCode(String versionName) {
        try {
            // Parts past the third are ignored, and a missing part counts as 0. For the fields not
            // to overlap, minor and patch should stay below 100. Example: "2.3" gives 2*10000 +
            // 3*100 + 0 = 20300, and then 20300*1000 + 1 = 20300001. A non-numeric part or a null
            // input throws and falls back to an empty code.
            String[] parts = versionName.split("\\.");
            int major = parts.length > 0 ? Integer.parseInt(parts[0]) : 0;
            int minor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            int patch = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
            int code = major * 10000 + minor * 100 + patch;
            int build = 1;
            return String.valueOf(code * 1000 + build);
        } catch (Exception e) {
            return "";
        }
    }

    // --- Các model request/response ---

    // Insert/Update Solution Request
    public static class IIAdeaInsertSolutionRequest {
        /**
         * Gson sends these four fields as the body, with components nesting the APK details.
         */
        private String name;
        private String version;
        private String description;
        private JsonObject components;

        /**
         * The APK details are not kept as fields; they go only into components.main, with type
         * fixed to APK and allowUninstall set to true. versionCode is sent as a JSON string.
         */
        public IIAdeaInsertSolutionRequest(String name, String version, String description, String packageName, String versionCode, String versionName, String link) {
            this.name = name;
            this.version = version;
            this.description = description;

            JsonObject mainComponent = new JsonObject();
            mainComponent.addProperty("type", "APK");
            mainComponent.addProperty("packageName", packageName);
            mainComponent.addProperty("versionCode", versionCode);
            mainComponent.addProperty("versionName", versionName);
            mainComponent.addProperty("link", link);
            mainComponent.addProperty("allowUninstall", true);

            JsonObject comp = new JsonObject();
            comp.add("main", mainComponent);
            this.components = comp;
        }

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getVersion() { return version; }
        public void setVersion(String version) { this.version = version; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public JsonObject getComponents() { return components; }
        public void setComponents(JsonObject components) { this.components = components; }
    }

    // API Interface
    public interface IIAdeaApi {
        // 1. Đăng nhập
        @FormUrlEncoded
        @POST("oauth2/token")
        Observable<JsonObject> login(
                @Field("grant_type") String grantType,
                @Field("username") String username,
                @Field("password") String password
        );

        // 2. Lấy thông tin player (serial)
        @GET("system/playerInfo")
        Observable<JsonObject> getPlayerInfo(@Query("access_token") String accessToken);

        // 3. Khởi động lại
        @POST("task/reboot")
        Observable<JsonObject> reboot(@Query("access_token") String accessToken);

        // 4. Liệt kê solution (kiểm tra đã có app chưa)
        @POST("app/solutions/list")
        Observable<JsonArray> listSolutions(@Query("access_token") String accessToken);

        // 5. Insert solution (cài app mới)
        @POST("app/solutions/insert")
        Observable<JsonObject> insertSolution(@Query("access_token") String accessToken, @Body IIAdeaInsertSolutionRequest request);

        // 6. Update solution (cập nhật solution)
        @POST("app/solutions/update")
        Observable<JsonObject> updateSolution(@Query("access_token") String accessToken, @Body IIAdeaInsertSolutionRequest request);

        // 7. Đổi màu LED
        @POST("hardware/light")
        Observable<JsonArray> changeLedColor(@Query("access_token") String accessToken, @Body RequestBody json);

        // 8. Lấy thông tin firmware (tùy chọn)
        @GET("system/firmwareInfo")
        Observable<JsonObject> getFirmwareInfo(@Query("access_token") String accessToken);

        // 9. Lấy Wi-Fi info (tùy chọn)
        @GET("android.net.wifi.WifiManager/getConnectionInfo")
        Observable<JsonObject> getWifiConnectionInfo(@Query("access_token") String accessToken);
    }
}
