/*
 * Shows a tip as a Material bottom sheet that opens at its full content height and is closed with
 * its OK button. The show listener installed in onCreateView runs after the sheet has been laid
 * out, which is what makes its measured height usable as the peek height.
 */
package www.romateck.com.x.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import www.romateck.com.x.R;
import www.thl.com.utils.ClickUtils;

public class ShareCodeTipDialog extends BottomSheetDialogFragment {

    public static String TAG = "ShareCodeTipDialog";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);

    }

    /**
     * getDialog is already non-null here, because a DialogFragment builds its dialog before it
     * inflates the content view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //弹出时按内容高度完整展开
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
                // design_bottom_sheet is the Material library's container that holds the inflated
                // content.
                FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                // Using the measured sheet height as the peek height makes the collapsed state
                // show all of the content, so a 600 px sheet peeks at its full 600 px instead of a
                // partial height.
                behavior.setPeekHeight(bottomSheet.getHeight());
                // Requests layout from the coordinator's parent so the new peek height is applied
                // right away.
                coordinatorLayout.getParent().requestLayout();
            }
        });
        View view = inflater.inflate(R.layout.dialog_share_code_tip, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ClickUtils.click(view.findViewById(R.id.btn_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
