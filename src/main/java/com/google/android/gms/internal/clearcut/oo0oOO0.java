/*
 * List-field strategy that reads the o00O00 stored at an offset of a message through oo0ooO. It
 * then either calls OooOOoo on that list or merges a source message's list into the target's list.
 */
package com.google.android.gms.internal.clearcut;

final class oo0oOO0 extends oo0o0O0 {

    oo0oOO0() {
    }

    /**
     * Unchecked cast, so the value stored at the offset is assumed to be an o00O00.
     */
    private static <E> o00O00<E> OooO0o0(Object message, long offset) {
        return (o00O00<E>) oo0ooO.Oooo0o(message, offset);
    }

    @Override
    final void OooO00o(Object message, long offset) {
        OooO0o0(message, offset).OooOOoo();
    }

    @Override
    final <E> void OooO0O0(Object target, Object source, long offset) {
        o00O00<E> targetList = OooO0o0(target, offset);
        o00O00<E> sourceList = OooO0o0(source, offset);
        int targetSize = targetList.size();
        int sourceSize = sourceList.size();
        o00O00<E> merged = targetList;
        // If the target is empty, the source list object itself is stored, and both messages then
        // share one list. If the source is empty, the target list is written back unchanged.
        if (targetSize > 0) {
            if (sourceSize > 0) {
                // Copy first if the target list cannot be modified.
                if (!targetList.OooOOo0()) {
                    // For example, with a target of 2 entries and a source of 3, the replacement
                    // list is requested with size 5 so it can hold both.
                    merged = targetList.OooOO0O(targetSize + sourceSize);
                }

                merged.addAll(sourceList);
            }
        }

        oo0ooO.OooO(target, offset, targetSize > 0 ? merged : sourceList);
    }
}
