/*
 * Generic response envelope holding a status code, a message and a typed payload; toString renders
 * all three fields.
 */
package com.galsavan.videomark.api;

/**
 * 后台接口的统一返回：code 为 200 表示成功，其余时 message 是后台的提示。
 */
public class Result<T> {
    public int code;
    public String message;
    public T data;

    @Override
    public String toString() {
        return "Result{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
