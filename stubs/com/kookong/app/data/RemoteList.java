package com.kookong.app.data;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the Kookong IR SDK's list of remote ids of one brand and device type. */
public class RemoteList {
    public List<Integer> rids = new ArrayList<>();
}
