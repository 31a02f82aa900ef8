package com.kookong.app.data;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the Kookong IR SDK's IR code sets of one remote id. */
public class IrDataList {
    private List<IrData> irDataList = new ArrayList<>();

    public List<IrData> getIrDataList() {
        return irDataList;
    }
}
