/*
 * Retrofit declaration of the dictionary lookup, passing type as a query parameter and returning
 * an RxJava observable of the wrapped entry list.
 */
package com.draretix.cocospace.dictionaries.service;

import com.draretix.cocospace.industry.choose.DictionariesEntity;
import com.draretix.cocospace.net.rx.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DictionariesService {

    /**
     * The type value may already carry the "_en" suffix added by the model.
     */
    @GET("common/dictionary/value/getValues")
    Observable<BaseResponse<List<DictionariesEntity>>> getIndustryandproviter(@Query("type") String type);
}
