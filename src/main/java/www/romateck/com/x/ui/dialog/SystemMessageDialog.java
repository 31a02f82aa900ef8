/*
 * Lists system messages in a bottom-sheet-themed dialog with a single confirm button that closes
 * it. setMessages stores the list, and onViewCreated hands it once to the inner adapter, so the
 * list must be set before the dialog is shown. Unlike the update log dialog, it stays cancelable
 * and has no store link. It renders rows with the same item layout and the same text handling.
 */
package www.romateck.com.x.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.SystemMessage;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class SystemMessageDialog extends DialogFragment {
    private RecyclerView recyclerView;
    private MessageAdpter messageAdapter;
    private List<SystemMessage> messages;

    /**
     * Chainable setter; the list is read only in onViewCreated, so calling this later does not
     * change a list that is already shown.
     */
    public SystemMessageDialog setMessages(List<SystemMessage> messages) {
        this.messages = messages;
        return SystemMessageDialog.this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must take effect before the dialog is created, so it is called in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.x_dialog_smessage, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The width is 85% of the display width, so a 1280 px screen gives 1088 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        recyclerView = view.findViewById(R.id.recyclerview);
        //设置recy大小固定
        recyclerView.setHasFixedSize(true);


        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        //设置适配器
        messageAdapter = new MessageAdpter(getActivity());
        recyclerView.setAdapter(messageAdapter);

        if (messageAdapter != null)
            messageAdapter.setData(messages);
        // The confirm button only dismisses the dialog. A back press also closes it, because
        // setCancelable is never called and the dialog keeps its default cancelable state.
        view.findViewById(R.id.btn_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Uses the same binding as the update log adapter, but typed to SystemMessage.
     */
    public class MessageAdpter extends SingleAdapter<SystemMessage> {
        public MessageAdpter(Context context) {
            super(context, R.layout.x_item_message);
        }

        @Override
        protected void bindData(SuperViewHolder holder, SystemMessage model, int position) {
            super.bindData(holder, model, position);
            TextView tv_title, tv_content, tv_time;
            tv_title = (TextView) holder.findView(R.id.tv_title);
            tv_content = (TextView) holder.findView(R.id.tv_content);
            tv_time = (TextView) holder.findView(R.id.tv_time);
            tv_title.setText(model.title);
            // Each "&&" in content becomes a newline, so "A&&B" is shown on two lines. content
            // must be non-null, since replace is called on it directly.
            tv_content.setText(model.content.replace("&&", "\n"));
            tv_time.setText(model.add_time);
        }
    }
}
