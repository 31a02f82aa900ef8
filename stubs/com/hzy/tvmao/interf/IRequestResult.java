package com.hzy.tvmao.interf;

/** Stands in for the Kookong IR SDK's request callback: the reply of one IR-database call. */
public interface IRequestResult<T> {
    void onSuccess(String customTag, T result);

    void onFail(Integer errorCode, String msg);
}
