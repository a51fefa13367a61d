package com.mivetia.ixmelin.vidio;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 视频上传接口，和图片上传同一地址（home/index），文件类型由 TypeName、FileType 说明
 */
public interface VidoService {

    @Multipart
    @POST("index")
    Call<JsonBean> uploadfile(@Part MultipartBody.Part file, @Part("TypeName") RequestBody typeName,
                              @Part("FileType") RequestBody fileType);
}
