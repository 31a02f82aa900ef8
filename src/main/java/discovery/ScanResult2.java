/*
 * Holder whose public list starts empty and is filled in place.
 */
package discovery;

import java.util.ArrayList;
import java.util.List;

/**
 * Every device one scan found, in reply order.
 */
public class ScanResult2 {
    public final List<DiscoveredDevice> devices = new ArrayList<>();
}
