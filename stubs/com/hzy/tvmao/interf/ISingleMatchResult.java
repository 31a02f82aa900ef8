package com.hzy.tvmao.interf;

import com.kookong.app.data.RcTestRemoteKeyV3;

import java.util.List;

/** Stands in for the Kookong IR SDK's one-key matching callback. */
public interface ISingleMatchResult {
    void onMatchedIR(String eCode);

    void onNextGroupKey(List<RcTestRemoteKeyV3> nextPatchKeyList);

    void onNotMatchIR();

    void onError();
}
