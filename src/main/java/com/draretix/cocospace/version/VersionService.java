/*
 * Declares the Retrofit GET for the latest version; the given version string fills the path's
 * {version} segment, and the reply arrives as an RxJava Observable of a BaseResponse wrapper.
 */
package com.draretix.cocospace.version;

import com.draretix.cocospace.net.rx.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface VersionService {

    @GET("user/version/checkLatest/0/{version}")
    Observable<BaseResponse<VersionEntity>> getVersion(@Path("version") String version);
}
