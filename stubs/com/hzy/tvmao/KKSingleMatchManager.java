package com.hzy.tvmao;

import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.interf.ISingleMatchResult;
import com.kookong.app.data.RcTestRemoteKeyV3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for the Kookong IR SDK's one-key matching: it offers the test keys of one candidate
 * remote id at a time (from the app server's IR database); a working key matches its remote id, a
 * failed group drops that id, and no id left means no match.
 */
public class KKSingleMatchManager {
    private final List<RcTestRemoteKeyV3> candidates = new ArrayList<>();

    static class Keys {
        List<RcTestRemoteKeyV3> keys = new ArrayList<>();
    }

    public void getMatchKey(int typeId, String ecodeIds, boolean first, final ISingleMatchResult cb) {
        final List<String> ids = Arrays.asList(ecodeIds.split(","));
        KookongSDK.request("kkMatchKeys?type=" + typeId, Keys.class, new IRequestResult<Keys>() {
            @Override
            public void onSuccess(String customTag, Keys result) {
                candidates.clear();
                for (RcTestRemoteKeyV3 key : result.keys) {
                    if (ids.contains(String.valueOf(key.rid))) {
                        candidates.add(key);
                    }
                }
                next(cb);
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                cb.onError();
            }
        });
    }

    public void keyIsWorking(RcTestRemoteKeyV3 key, ISingleMatchResult cb) {
        cb.onMatchedIR(String.valueOf(key.rid));
    }

    public void groupKeyNotWork(List<RcTestRemoteKeyV3> group, ISingleMatchResult cb) {
        for (RcTestRemoteKeyV3 key : group) {
            for (int i = candidates.size() - 1; i >= 0; i--) {
                if (candidates.get(i).rid == key.rid) {
                    candidates.remove(i);
                }
            }
        }
        next(cb);
    }

    private void next(ISingleMatchResult cb) {
        if (candidates.isEmpty()) {
            cb.onNotMatchIR();
            return;
        }
        List<RcTestRemoteKeyV3> group = new ArrayList<>();
        for (RcTestRemoteKeyV3 key : candidates) {
            if (key.rid == candidates.get(0).rid) {
                group.add(key);
            }
        }
        cb.onNextGroupKey(group);
    }
}
